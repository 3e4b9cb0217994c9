/*
 * Builds the "more settings" screen: language choice, push-notification toggle, cache clearing,
 * password change, sign-out and links to terms, privacy, licence and help. onCreate reads the
 * disableSettings argument. onCreateView then binds views, creates the ProfilePresenter and
 * SettingsPresenter, and fills the views from the session's UserInfo. User actions go to the
 * presenters, which report back through the CertificateView and GroupsView callbacks
 * (showProgress, setPushEnabled, onProfileLoaded, restartApp and others). The shared fields
 * ignoreFirstSelection, progressDialog and imageUrl carry state between these callbacks.
 */
package com.jallerio.presention.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.learningcurve.R;
import com.jallerio.MyApplication;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.listeners.ConfirmListener;
import com.jallerio.domain.models.user_info.CertificateResponse;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.presenters.ProfilePresenter;
import com.jallerio.presenters.ProfileView;
import com.jallerio.contracts.CertificateView;
import com.jallerio.contracts.GroupsView;
import com.jallerio.h.a.settings.SettingsPresenter;
import com.jallerio.presention.ui.activities.ChangePassActivity;
import com.jallerio.presention.ui.custom.ConfirmDialog;
import com.jallerio.presention.ui.dialog.LoadingDialog;
import com.jallerio.util.ApiConfig;

public class MoreSettingsFragment extends BaseFragment implements CertificateView, GroupsView {

    @BindView(R.id.containerView)
    CoordinatorLayout containerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.textViewTerms)
    TextView tvTerms;
    @BindView(R.id.textViewPrivacy)
    TextView tvPrivacy;
    @BindView(R.id.textViewLicence)
    TextView tvLicence;
    @BindView(R.id.textViewHelp)
    TextView tvHelp;
    @BindView(R.id.linearLayoutPushNotifications)
    LinearLayout llPushNotifications;
    @BindView(R.id.switchPushNotifications)
    Switch notificationsSwitch;
    @BindView(R.id.spinnerLanguage)
    Spinner spinnerLang;
    @BindView(R.id.textViewVersion)
    TextView tvVersion;
    @BindView(R.id.textViewChangePass)
    TextView tvChangePass;
    /**
     * Copied from the "disableSettings" argument in onCreate, which runs before onCreateView, so
     * setupViews sees the final value.
     */
    private boolean settingsDisabled;
    /**
     * Read from UserSession in onCreateView just before setupViews, which dereferences
     * userInfo.settings without a null check.
     */
    private UserInfo userInfo;
    /**
     * Created lazily by showProgress on first use and reused afterwards; hideProgress and
     * onProfileLoaded only dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Starts true and is cleared by the first spinner callback; nothing in this class sets it back
     * to true.
     */
    private boolean ignoreFirstSelection = true;
    /**
     * Saved under "image_url" in onSaveInstanceState, restored in onViewStateRestored and cleared
     * by hideProgress.
     */
    private String imageUrl;
    private ProfileView presenter;
    private SettingsPresenter settingsPresenter;

    /**
     * Needs the bound views, presenter and userInfo, so onCreateView calls it only after all three
     * are set.
     */
    private void setupViews() {
        tvVersion.setText("4.3.0");
        if ("ar".equals(userInfo.settings.prefferedLanguage)) { // Arabic locale only
            tvHelp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_help_ar, 0);
        }

        showProfile();
        // Setup notification switch
        notificationsSwitch.setChecked(UserSession.getInstance().isPushNotificationRegistered());
        // The push row is hidden when the app configuration turns push notifications off, whatever
        // the session's registration state.
        if (!MyApplication.getInstance().getConfigurations().pushNotifications) {
            llPushNotifications.setVisibility(View.GONE);
        }

        // Setup language spinner
        spinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first callback comes from the initial selection, not from the user
                if (ignoreFirstSelection) {
                    ignoreFirstSelection = false;
                } else {
                    // The position i is passed to the presenter unchanged, so the presenter must
                    // read it in the same order as R.array.languages.
                    presenter.changeLanguage(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
        String[] langs = getActivity().getResources().getStringArray(R.array.languages);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_spinner_item, langs);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerLang.setAdapter(adapter);
        // Called after setAdapter because setSelection needs the adapter's items; the resulting
        // selection callback is the one that ignoreFirstSelection swallows.
        showSelectedLanguage();

        // Only the spinner and the push row are disabled; the other links and the sign-out button
        // stay active.
        if (settingsDisabled) {
            spinnerLang.setEnabled(false);
            llPushNotifications.setEnabled(false);
        }

        refreshLayout.setColorSchemeResources(R.color.refreshColor1, R.color.refreshColor2,
                R.color.refreshColor3, R.color.refreshColor4);
        // A swipe reloads the user info; onProfileLoaded is the callback that stops the spinner
        // again.
        refreshLayout.setOnRefreshListener(() -> {
            presenter.loadUserInfo(getContext());
        });
    }

    /**
     * Passes the flag through the argument Bundle so that it survives fragment re-creation;
     * onCreate reads it back under the same key.
     */
    public static MoreSettingsFragment newInstance(boolean disableSettings) {
        MoreSettingsFragment fragment = new MoreSettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean("disableSettings", disableSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideProgress() {
        // Clears imageUrl as well as dismissing the dialog, so the value is no longer saved after
        // a load ends.
        imageUrl = null;
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected View getContentView() {
        return containerView;
    }

    public void showClearCacheDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getContext(),
                R.string.label_remove_cache,
                R.string.dialog_msg_cahce,
                R.string.yes,
                R.string.no, new ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                presenter.clearDownloads();
            }
        });
        dialog.show();
    }


    public void showPushNotificationDialog() {
        // The message describes the opposite of the current switch state: a checked switch asks
        // about turning notifications off.
        int msg = notificationsSwitch.isChecked() ? R.string.msg_dialog_notification_off : R.string.msg_dialog_notification_on;
        ConfirmDialog dialog = new ConfirmDialog(getContext(),
                R.string.push_notifications,
                getString(msg),
                R.string.ok,
                R.string.cancel, new ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The switch is not toggled here; setPushEnabled is what changes it.
                if (notificationsSwitch.isChecked()) {
                    presenter.unsubscribeNotifications();
                } else {
                    presenter.subscribeNotifications();
                }
            }
        });
        dialog.show();
    }

    /**
     * Reuses one dialog instance, so repeated calls only show it again instead of stacking new
     * dialogs.
     */
    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.dialog_msg_loading));
            progressDialog.setIndeterminate(true);
            // With cancel disabled and the back key swallowed, only hideProgress or showError
            // can dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // Swallow the back key while loading
            DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            };
            progressDialog.setOnKeyListener(keyListener);
        }
        progressDialog.show();
    }


    @Override
    public void showCertificate(CertificateResponse certificateResponse) {
    }

    @Override
    public void showErrorWithRetry(String label, View.OnClickListener listener) {
        showSnackbarWithAction(label, listener);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(getActivity());
    }

    /**
     * Clears both loading indicators this screen uses: the child LoadingDialog and the refresh
     * spinner. It also dismisses progressDialog if one was created.
     */
    @Override
    public void onProfileLoaded() {
        LoadingDialog.hide(getChildFragmentManager());
        refreshLayout.setRefreshing(false);
        if (progressDialog != null)
            progressDialog.dismiss();

        refreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.textViewChangePass)
    public void changePass() {
        Intent intent = new Intent(getActivity(), ChangePassActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.linearLayoutPushNotifications)
    public void changePushNotification() {
        showPushNotificationDialog();
    }

    @OnClick(R.id.textViewCache)
    public void clearCache() {
        showClearCacheDialog();
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        notificationsSwitch.setChecked(enabled);
    }

    @Override
    public void onCacheCleared() {
        showMessage(getActivity().getString(R.string.msg_cache_success));
    }

    @OnClick(R.id.textViewHelp)
    public void showHelp() {
        openHelp(ApiConfig.HELP_URL);
    }

    @Override
    public void showProfile() {
    }

    @Override
    public void restartApp() {
        refreshScreen();
    }

    /**
     * Runs before onCreateView, so settingsDisabled is set before setupViews reads it. With no
     * arguments it stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            settingsDisabled = getArguments().getBoolean("disableSettings");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more_settings, container, false);
        ButterKnife.bind(this, view);
        Context context = view.getContext();
        // Created before setupViews because the spinner and refresh listeners set up there call
        // this presenter.
        presenter = new ProfilePresenter(this, context);
        this.userInfo = UserSession.getInstance().getUserInfo();
        setupViews();
        settingsPresenter = new SettingsPresenter(this, context);
        settingsPresenter.loadSettings();
        // Subscribes automatically on first open when push is enabled in the configuration and the
        // session has no registration yet.
        if (MyApplication.getInstance().getConfigurations().pushNotifications && !UserSession.getInstance().hasPushNotificationRegistration()) {
            presenter.subscribeNotifications();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        settingsPresenter.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // With request code 5 granted, opens the gallery picker for a result with request code
            // 4. A denial or an empty result array does nothing.
            case 5: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 4);
                }
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageUrl != null) {
            outState.putString("image_url", imageUrl);
        }
    }

    /**
     * Restores imageUrl only when the key is present, so a missing key leaves the current field
     * value in place.
     */
    @Override
    public void onViewStateRestored(Bundle state) {
        super.onViewStateRestored(state);
        if (state != null) {
            if (state.containsKey("image_url")) {
                imageUrl = state.getString("image_url");
            }
        }
    }

    @Override
    public void onCacheClearFailed() {
        showMessage(getActivity().getString(R.string.msg_general_error));
    }

    @OnClick(R.id.textViewLicence)
    public void showLicense() {
        // The licence, privacy and terms links each build their URL from the current getLanguage()
        // value.
        openUrl(ApiConfig.getLicenseUrl(getLanguage()));
    }

    @OnClick(R.id.textViewPrivacy)
    public void showPrivacy() {
        openUrl(ApiConfig.getPrivacyUrl(getLanguage()));
    }
    @OnClick(R.id.buttonSignOut)
    public void showSignOut() {
        ConfirmDialog dialog = new ConfirmDialog(getContext(),
                R.string.sign_out,
                R.string.dialog_msg_sign_out,
                R.string.yes,
                R.string.no, new ConfirmListener() {
            @Override
            public void onCancel() {
                // Cancelling sign-out only hides the LoadingDialog; confirming hands the sign-out
                // to the presenter.
                LoadingDialog.hide(getChildFragmentManager());
            }

            @Override
            public void onConfirm() {
                presenter.signOut();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * These two callbacks let SettingsPresenter show or hide the push row after loadSettings. They
     * can override the visibility set in setupViews.
     */
    @Override
    public void showNotificationsEnabled() {
        llPushNotifications.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNotificationsDisabled() {
        llPushNotifications.setVisibility(View.GONE);
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onHidden() {
    }

    @OnClick(R.id.textViewTerms)
    public void showTerms() {
        openUrl(ApiConfig.getTermsUrl(getLanguage()));
    }

    /**
     * Maps "en", "ar" and "es" to spinner positions 0, 1 and 2. Null or any other code leaves the
     * spinner at its current position.
     */
    @Override
    public void showSelectedLanguage() {
        String language = userInfo.settings.prefferedLanguage;
        if (language != null) {
            switch (language) {
                case "en":
                    spinnerLang.setSelection(0);
                    break;
                case "ar":
                    spinnerLang.setSelection(1);
                    break;
                case "es":
                    spinnerLang.setSelection(2);
                    break;
            }
        }
    }

}
