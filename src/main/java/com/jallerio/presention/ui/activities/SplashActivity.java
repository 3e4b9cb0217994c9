/*
 * Shows a start screen with a version label, checks for a network and asks the presenter to load
 * content. When offline, a snackbar action lets the user retry. When the presenter calls
 * showCourse, a redirect runs after two seconds. Logged-in users go to the privacy policy screen,
 * carrying the FCM token and redirection URL this activity was started with. Other users go to the
 * how-it-works screen. Other presenter callbacks show update, login or license dialogs, or open
 * the privacy policy screen directly. onDestroy cancels a redirect that is still pending.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.contracts.CourseView;
import com.jallerio.presenter.course.Presenter;
import com.jallerio.presenter.course.PresenterImpl;

public class SplashActivity extends BaseActivity implements CourseView {
    @BindView(R.id.containerView)
    RelativeLayout containerView;
    @BindView(R.id.textView)
    TextView tvVersion;

    /**
     * Read from the launching intent, so it is null when the extra is absent.
     */
    private String redirectionUrl;
    private String fcmToken;


    /**
     * Created in onCreate, so it posts to the thread that created the activity.
     */
    private Handler handler;
    private Runnable redirectRunnable = new Runnable() {
        @Override
        public void run() {
            if (UserSession.getInstance().isLogin()) {
                Intent privacyIntent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                privacyIntent.putExtra("FCM",fcmToken);
                // A missing URL is passed on as the text "empty" instead of null.
                privacyIntent.putExtra("redirectionURL",redirectionUrl!=null?redirectionUrl:"empty");
                startActivity(privacyIntent);
            } else
                startActivity(new Intent(SplashActivity.this, HowItWorksActivity.class));
            // Finishing removes the splash screen, so Back from the next screen does not return
            // here.
            finish();
        }
    };

    private Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        tvVersion.setText("4.3.0");
        handler = new Handler();
        presenter = new PresenterImpl(this, this);
        redirectionUrl = getIntent().getStringExtra("redirectionURL");
        fcmToken = getIntent().getStringExtra("FCM");
        checkNetworkAndStart();
    }

    /**
     * Each retry tap checks the network again and shows another snackbar if it is still missing,
     * so the user can retry any number of times.
     */
    private void checkNetworkAndStart() {
        if (isNetworkAvailable(this)) presenter.loadContent();
        else showMessageSnackbar(getString(R.string.msg_general_error), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkAndStart();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Removing the pending redirect keeps it from starting a screen after this activity is
        // destroyed.
        handler.removeCallbacks(redirectRunnable);
    }

    @Override
    public void showCourse() {
        // The redirect runs 2000 ms after content loads, so the splash screen stays up for at
        // least that long.
        handler.postDelayed(redirectRunnable, 2000);
    }

    @Override
    public void showPrivacyPolicy() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
        finish();
    }

    @Override
    public void showErrorWithRetry(String message, final View.OnClickListener listener) {
        showMessageSnackbar(message, listener);
    }

    @Override
    protected View getSnackbarParentView() {
        return containerView;
    }

    @Override
    public void showUpdateRequired() {
        showForceUpdateDialog(this);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(this);
    }

    @Override
    public void showLicenseExpired() {
        showLicenseExpiredDialog(this);
    }

}
