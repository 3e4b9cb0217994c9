/*
 * Gives every screen shared helpers: snackbars in the view a subclass names through
 * getSnackbarParentView, toasts, keyboard hiding, opening files, the user's language and the
 * network check. It schedules and cancels a repeating alarm that broadcasts to
 * NotificationsReceiver. It also builds the blocking dialogs for a forced update, an expired
 * licence and signing in again. The sign-in dialog checks its fields, asks the server for a token,
 * stores it with a new device id in UserSession and restarts at SplashActivity. Its reactivate
 * button reports through ReactivateView into the dialog's error line.
 */
package com.jallerio.presention.ui.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.contracts.NotificationSettingsView;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.token.TokenResponse;
import com.jallerio.h.a.dialog.DialogPresenter;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.util.AppUtils;
import com.jallerio.util.ImageCache;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens: snackbars, the network check and the sign-in, update and licence
 * dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * One minute in the milliseconds AlarmManager takes: 60 × 1000 = 60000.
     */
    private static final long NOTIFICATIONS_INTERVAL = 60 * 1000;

    /**
     * Each screen names the view its snackbars attach to; every snackbar helper here calls it.
     */
    protected abstract View getSnackbarParentView();

    /**
     * Starts the unread-count poll: NotificationsReceiver asks the server now and then every minute.
     */
    public static void scheduleNotifications(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device, so a poll due during
        // sleep runs at the next wake. The first run is due at once. Since API 19 repeating alarms
        // are inexact, so the minute is a target.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                NOTIFICATIONS_INTERVAL, notificationsIntent(context));
    }

    public static void cancelNotifications(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // cancel matches an equal PendingIntent; notificationsIntent rebuilds the same one, so
        // this stops the alarm scheduleNotifications set.
        alarmManager.cancel(notificationsIntent(context));
    }

    private static PendingIntent notificationsIntent(Context context) {
        Intent intent = new Intent(context, NotificationsReceiver.class);
        // Request code 0 and the same Intent yield the same PendingIntent on every call, which
        // cancel relies on. FLAG_UPDATE_CURRENT updates an existing one instead of creating
        // another. A mutability flag such as FLAG_IMMUTABLE is required when targeting Android 12
        // and later.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public Snackbar showMessageSnackbar(String message, View.OnClickListener listener) {
        // Indefinite: the message stays until dismissed or replaced, and the caller gets the
        // snackbar to dismiss it.
        Snackbar snackbar = Snackbar.make(getSnackbarParentView(), message, Snackbar.LENGTH_INDEFINITE);
        // A null listener gives a plain message with no retry button.
        if (listener != null) snackbar.setAction(R.string.retry, listener);
        snackbar.show();
        return snackbar;
    }

    public void showSnackbar(String message) {
        // LENGTH_LONG, so unlike showMessageSnackbar this one hides by itself.
        Snackbar.make(getSnackbarParentView(), message, Snackbar.LENGTH_LONG).show();
    }

    public void showSnackbar(int messageRes) {
        showSnackbar(getString(messageRes));
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void hideKeyboard() {
        // The focused view supplies the window token; with no focus the call is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens a downloaded file with an app that views its type (the type is read from its URL). */
    public void openFile(String path, String url) {
        // AttachmentBaseActivity overrides this to open through a MIME type instead.
        ImageCache.openFile(this, path, url);
    }

    /** Shows the screen in the user's preferred language. */
    public void applyLocale() {
        UserInfo user = UserSession.getCurrentUserInfo();
        // A missing user, settings or language leaves the current locale as it is.
        if (user == null || user.settings == null || user.settings.prefferedLanguage == null) return;
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(new Locale(user.settings.prefferedLanguage));
        // Changes only resources read from now on; text already set on views stays, so this has to
        // run before the layout is inflated.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    public boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkConnected(context);
    }

    public void showForceUpdateDialog(final Activity activity) {
        // Not cancelable, and its only button finishes the given activity, so the user cannot go
        // on past it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_required_title)
                .setMessage(R.string.update_required_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> activity.finish())
                .show();
    }

    public void showLicenseExpiredDialog(final Activity activity) {
        // The same blocking shape as the update dialog, with the licence texts.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.license_expired_title)
                .setMessage(R.string.license_expired_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> activity.finish())
                .show();
    }

    /**
     * Asks for e-mail and password; a token from the server signs the user in and startup runs
     * again from the splash.
     */
    public void showLoginDialog(final Activity activity) {
        // Inflated with a null parent because the dialog supplies the window.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_login, null);
        final EditText email = view.findViewById(R.id.editTextEmail);
        final EditText password = view.findViewById(R.id.editTextPassword);
        final TextView error = view.findViewById(R.id.textViewLoginError);
        // The positive button gets a null listener here and its real one after show. A builder
        // listener always closes the dialog, and setting the listener afterwards keeps it open on
        // empty fields or a failed sign-in.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sign_in)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.sign_in, null)
                .show();
        // getButton returns null before show, so this must come after it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The e-mail is trimmed, while the password is kept exactly as typed.
            String mail = email.getText().toString().trim();
            String pass = password.getText().toString();
            // Empty fields stop here with a message, and no request is made.
            if (mail.isEmpty() || pass.isEmpty()) {
                error.setText(R.string.msg_empty_login);
                return;
            }
            signIn(activity, dialog, error, mail, pass);
        });
        // Opens the reset screen on top; the non-cancelable sign-in dialog stays behind it.
        view.findViewById(R.id.buttonForgotPassword).setOnClickListener(v ->
                activity.startActivity(new Intent(activity, ForgetPassWordActivity.class)));
        view.findViewById(R.id.buttonReactivate).setOnClickListener(v -> {
            String mail = email.getText().toString().trim();
            if (mail.isEmpty()) {
                error.setText(R.string.msg_empty_email);
                return;
            }
            // Builds a new DialogPresenter on each tap, reporting into the dialog's error line
            // through ReactivateView.
            new DialogPresenter(new ReactivateView(error), activity).reactivateAccount(mail);
        });
    }

    /**
     * Shows the outcome of reactivating an account in the sign-in dialog.
     */
    private class ReactivateView implements NotificationSettingsView {
        /**
         * The dialog's error line, reused for every outcome of reactivation.
         */
        private final TextView message;

        ReactivateView(TextView message) {
            this.message = message;
        }

        /**
         * Loading, privacy and profile callbacks have no place in the sign-in dialog and do
         * nothing.
         */
        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void onPrivacyUpdated(boolean accepted) {
        }

        @Override
        public void onReactivated(boolean reactivated) {
            message.setText(R.string.msg_account_reactivated);
        }

        @Override
        public void onProfileUpdated() {
        }

        @Override
        public void onUnauthorized() {
            // An unauthorized reply is shown as the general error text.
            message.setText(R.string.msg_general_error);
        }

        @Override
        public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
            message.setText(msg);
        }
    }

    private void signIn(final Activity activity, final AlertDialog dialog, final TextView error, String email, String password) {
        // Offline, the error shows in the dialog and no request is made; tapping sign in again
        // retries.
        if (!isNetworkAvailable(activity)) {
            error.setText(R.string.msg_error_connection);
            return;
        }
        ApiClientProvider.getInstance(activity).getController().getToken(email, password).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                // A successful status with an empty body counts as a failure and falls through to
                // the error text.
                if (response.isSuccessful() && response.body() != null) {
                    // Token, a new random device id and the logged-in flag are all saved before
                    // the dialog closes, so SplashActivity starts up with them.
                    UserSession.getInstance().saveAuthData(response.body());
                    UserSession.getInstance().saveDeviceUuid(UUID.randomUUID().toString());
                    UserSession.getInstance().setLoggedIn(true);
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, SplashActivity.class));
                    // Only the current activity is finished here; others below it in the task
                    // stay.
                    activity.finish();
                    return;
                }
                // The server's error text is preferred; a null, unreadable or empty body falls
                // back to the general message.
                String message = null;
                try {
                    // string() consumes the body, so it is read only once here.
                    if (response.errorBody() != null) message = response.errorBody().string();
                } catch (IOException ignored) {
                }
                error.setText(message == null || message.isEmpty() ? getString(R.string.msg_general_error) : message);
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // A network or conversion failure shows the connection message, and the dialog
                // stays open for another try.
                error.setText(R.string.msg_error_connection);
            }
        });
    }
}
