/*
 * Declares the single action of requesting a password-reset email for an address.
 */
package com.jallerio.ui.presenter.password;

public interface ForgotPasswordContract {
    void sendReset(String email);
}
