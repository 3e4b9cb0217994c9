/*
 * Prefills the first and last name fields from the current UserSession profile. On save, it sends
 * the trimmed names to a DialogPresenter. When onProfileUpdated arrives, it sets RESULT_OK and
 * closes. While the request runs, a blocking progress dialog is shown. The privacy and
 * reactivation callbacks of NotificationSettingsView have empty bodies here.
 */
package com.jallerio.presention.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.contracts.NotificationSettingsView;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.h.a.dialog.DialogPresenter;

/**
 * Edits the user's first and last name; the profile that started it (request 1) shows the new
 * name when it returns with RESULT_OK.
 */
public class EditNameActivity extends BaseActivity implements NotificationSettingsView {

    private DialogPresenter presenter;
    private EditText editTextFirstName;
    private EditText editTextLastName;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        editTextFirstName = findViewById(R.id.editTextFirstName);
        editTextLastName = findViewById(R.id.editTextLastName);
        // Needs a current user with profile info: both are dereferenced here without a null check.
        UserInfo.BasicProfileInfo profile = UserSession.getCurrentUserInfo().basicProfileInfo;
        editTextFirstName.setText(profile.firstName);
        editTextLastName.setText(profile.lastName);
        presenter = new DialogPresenter(this, this);
        // Leading and trailing spaces are trimmed, so "  Ann " is sent as "Ann". Empty names are
        // not blocked here.
        findViewById(R.id.buttonSave).setOnClickListener(v -> presenter.editProfile(
                editTextFirstName.getText().toString().trim(), editTextLastName.getText().toString().trim()));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onProfileUpdated() {
        // RESULT_OK is what the calling profile screen checks before showing the new name.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.dialog_msg_loading), true);
    }

    @Override
    public void hideLoading() {
        // progressDialog is still null if hideLoading comes before any showLoading, and the check
        // skips the dismiss then.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(this);
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        showMessageSnackbar(message, listener);
    }

    @Override
    public void onPrivacyUpdated(boolean enabled) {
    }

    @Override
    public void onReactivated(boolean enabled) {
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}
