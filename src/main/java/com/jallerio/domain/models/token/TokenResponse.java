/*
 * Holds the access token a successful sign-in returns; BaseActivity.signIn hands it to
 * UserSession.
 */
package com.jallerio.domain.models.token;

public class TokenResponse {
    public String accessToken;
}
