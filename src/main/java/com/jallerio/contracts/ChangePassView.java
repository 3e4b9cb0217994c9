/*
 * Callbacks for a password-change screen: the change result, loading toggles and unauthorized
 * access, plus inherited error retry.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.change_pass.ChangePassResponse;

public interface ChangePassView extends ActionMessageView {

    void showChangePassResult(ChangePassResponse passResponse);

    void showLoading();

    void hideLoading();

    void onUnauthorized();
}
