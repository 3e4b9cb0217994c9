/*
 * Callbacks for a badges screen: the badges response, loading toggles and unauthorized access.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.badges.BadgesResponse;

public interface BadgesView extends ActionMessageView {

    void showBadges(BadgesResponse response);

    void showLoading();

    void hideLoading();

    void onUnauthorized();
}
