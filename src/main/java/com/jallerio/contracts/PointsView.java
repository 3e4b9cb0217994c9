/*
 * Callbacks for a points screen: the awarding-system points, progress toggles and unauthorized
 * access.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.points.AwardingSystemPoints;

public interface PointsView extends ActionMessageView {

    void showPoints(AwardingSystemPoints awardingSystemPoints);

    void showProgress();

    void hideProgress();

    void onUnauthorized();
}
