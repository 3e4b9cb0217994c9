/*
 * Screen for requesting a password reset by email: the send button hides the keyboard and passes
 * the typed address, untrimmed, to a ForgotPasswordPresenter, which reports back through the view
 * methods here. Progress is shown and hidden with LoadingDialog on this screen's fragment manager,
 * success opens an alert whose OK button closes the screen, errors become snackbars with a retry
 * action when one is given, and an unauthorized result shows the invalid-login message as a long
 * toast.
 */
package com.jallerio.presention.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.learningcurve.R;
import com.jallerio.ui.presenter.password.ForgotPasswordContract;
import com.jallerio.ui.presenter.password.ForgotPasswordPresenter;
import com.jallerio.contracts.CourseMembersView;
import com.jallerio.presention.ui.dialog.LoadingDialog;

public class ForgetPassWordActivity extends BaseActivity implements CourseMembersView {

    ForgotPasswordContract presenter ;
    EditText emailEditText ;
    Button sendEmailButton ;
    CoordinatorLayout containerLayout;
    @Override
    public void showResetEmailSent() {
        // Puts the address still in the field into the success text's placeholder, so the message
        // names the typed email.
        String successString = String.format(getString(R.string.forget_password_succes), emailEditText.getText().toString()) ;
        AlertDialog.Builder uiAlert = new AlertDialog.Builder(ForgetPassWordActivity.this);
        uiAlert.setMessage(successString);
        uiAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        uiAlert.create().show();
    }

    @Override
    public void showProgress() {
        LoadingDialog.show(getSupportFragmentManager()) ;
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener retryListener) {
        // A null listener means no retry, so a plain snackbar is used.
        if (retryListener != null) {
            showMessageSnackbar(message, retryListener);
        } else {
            showSnackbar(message);
        }
    }

    @Override
    public void onUnauthorized() {
        showLongToast(getString(R.string.msg_invalid_login)) ;
    }

    @Override
    public void hideProgress() {
        LoadingDialog.hide(getSupportFragmentManager()) ;
    }

    @Override
    protected View getSnackbarParentView() {
        // Null until onCreate finds the container view.
        return containerLayout ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);

        // The presenter receives this activity for both constructor parameters, and views are
        // looked up only after setContentView so findViewById can see them.
        presenter = new ForgotPasswordPresenter(this , this) ;
        containerLayout = findViewById(R.id.containerView) ;
        emailEditText = findViewById(R.id.emailView) ;
        sendEmailButton = findViewById(R.id.send_email) ;
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                presenter.sendReset(emailEditText.getText().toString());
            }
        });
    }
}
