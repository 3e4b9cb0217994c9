/*
 * Reads the old, new and confirmation passwords from three fields and hands them to a
 * ChangePassPresenter, which answers through the ChangePassView callbacks. While the request runs,
 * a blocking progress dialog is shown. Any result toasts the server's message and closes the
 * screen. An unauthorized reply opens the login dialog, and other errors show a snackbar whose
 * action is the presenter's listener.
 */
package com.jallerio.presention.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.learningcurve.R;
import com.jallerio.contracts.ChangePassView;
import com.jallerio.domain.models.change_pass.ChangePassResponse;
import com.jallerio.presenter.changepass.ChangePassPresenter;

/**
 * Changes the password: the old one, the new one and its confirmation go to the server, which
 * checks them.
 */
public class ChangePassActivity extends BaseActivity implements ChangePassView {

    private ChangePassPresenter presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        presenter = new ChangePassPresenter(this);
        // The fields are read when the button is clicked, not at creation, so the presenter gets
        // whatever is typed then. Nothing is checked here, not even empty text.
        findViewById(R.id.buttonChangePassword).setOnClickListener(v -> presenter.changePassword(this,
                text(R.id.editTextOldPassword), text(R.id.editTextNewPassword), text(R.id.editTextConfirmPassword)));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the activity's own teardown in super.onDestroy.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showChangePassResult(ChangePassResponse passResponse) {
        // The message is taken straight from the reply, and the screen closes after every result
        // that reaches this method.
        Toast.makeText(this, passResponse.message, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showLoading() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.dialog_msg_loading), true);
    }

    @Override
    public void hideLoading() {
        // progressDialog is still null if hideLoading arrives before any showLoading, and the
        // check skips the dismiss in that case.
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
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}
