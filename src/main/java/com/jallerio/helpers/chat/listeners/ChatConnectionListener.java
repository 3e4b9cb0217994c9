/*
 * Listens to the chat's Smack XMPP connection. A connection closed by an error shows an indefinite
 * snackbar, and a later authentication on the connection dismisses it. Only the latest snackbar is
 * kept, so each error replaces the stored reference.
 */
package com.jallerio.helpers.chat.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.learningcurve.R;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Tells the user when the chat connection is lost, until it is signed in again.
 */
public class ChatConnectionListener implements ConnectionListener {

    private final View snackbarParent;
    /**
     * The last snackbar shown; it stays null until the first error, which is why
     * reconnectionSuccessful checks it.
     */
    private Snackbar snackbar;

    public ChatConnectionListener(View snackbarParent) {
        this.snackbarParent = snackbarParent;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // LENGTH_INDEFINITE keeps the message up until reconnectionSuccessful dismisses it.
        snackbar = Snackbar.make(snackbarParent, R.string.msg_error_connection, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * After a reconnect the connection is signed in again.
     */
    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        // Smack calls this on every authentication, the first one too, when no snackbar exists
        // yet.
        reconnectionSuccessful();
    }

    public void reconnectionSuccessful() {
        // Without an earlier error there is nothing to dismiss.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
