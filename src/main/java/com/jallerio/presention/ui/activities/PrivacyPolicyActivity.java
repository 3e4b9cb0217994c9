/*
 * Decides whether the current user must accept the privacy policy before reaching HomeActivity. A
 * user already marked as accepted is forwarded home before any layout is set; otherwise the page
 * waits for the accept button, whose request goes through DialogPresenter and comes back in
 * onPrivacyUpdated. Only an accepted result forwards home; the other presenter callbacks are left
 * empty.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.contracts.NotificationSettingsView;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.h.a.dialog.DialogPresenter;
import com.jallerio.presention.ui.dialog.LoadingDialog;

/**
 * Shows the privacy policy to a user who has not accepted it; accepting records it on the server
 * and goes home. A user who has accepted it goes straight home.
 */
public class PrivacyPolicyActivity extends BaseActivity implements NotificationSettingsView {

    private DialogPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo user = UserSession.getCurrentUserInfo();
        // Only an explicit FALSE status, or no current user, shows the page; a null status counts
        // as accepted, since !FALSE.equals(null) is true and the user goes home.
        if (user != null && !Boolean.FALSE.equals(user.privacyPolicyStatus)) {
            openHome();
            // Returning here skips setting the layout and creating the presenter, so presenter
            // stays null for this instance.
            return;
        }
        setContentView(R.layout.activity_privacy_policy);
        presenter = new DialogPresenter(this, this);
        findViewById(R.id.buttonAccept).setOnClickListener(v -> presenter.updatePrivacy(true));
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Passes every extra this activity was started with on to the home screen.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the user was forwarded home before a presenter was
        // made.
        if (presenter != null) presenter.onDestroy();
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getSupportFragmentManager());
    }

    @Override
    public void onPrivacyUpdated(boolean accepted) {
        if (accepted) openHome();
    }

    @Override
    public void onReactivated(boolean reactivated) {
    }

    @Override
    public void onProfileUpdated() {
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(this);
    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
        showMessageSnackbar(msg, onClickListener);
    }
}
