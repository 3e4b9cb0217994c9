/*
 * Loads a user's badges through BadgesInteractorImpl, which reports back to this object as its
 * listener. Badges, errors, loading state and unauthorized notices are forwarded to BadgesView.
 * Each forward checks the view for null, and onDestroy clears it, so callbacks arriving after
 * teardown are dropped.
 */
package com.jallerio.presenter.badges;

import android.content.Context;
import android.view.View;

import com.jallerio.data.interactor.badges.BadgesInteractor;
import com.jallerio.data.interactor.badges.BadgesInteractorImpl;
import com.jallerio.domain.models.badges.BadgesResponse;
import com.jallerio.contracts.BadgesView;

public class BadgesPresenter implements BadgesContract, BadgesInteractor.Listener {
    private BadgesInteractorImpl interactor;
    private BadgesView view;
    private Context context;

    public BadgesPresenter(Context context, BadgesView badgesView) {
        this.view = badgesView;
        this.context = context;
        this.interactor = new BadgesInteractorImpl();
    }

    @Override
    public void hideLoading() {
        if (this.view != null)
            this.view.hideLoading();
    }

    @Override
    public void loadBadges(long userId) {
        this.interactor.loadBadges(this.context, userId, this);
    }

    @Override
    public void showBadges(BadgesResponse badges) {
        if (this.view != null)
            this.view.showBadges(badges);
    }

    /**
     * Badges arrive through showBadges, so the generic result callback does nothing.
     */
    @Override
    public void showResult(Object result) {

    }

    @Override
    public void showMessage(String title, View.OnClickListener listener) {
        // The listener that comes with the title is handed to the view so it can offer a retry.
        if (this.view != null) this.view.showErrorWithRetry(title, listener);
    }

    @Override
    public void showLoading() {
        if (this.view != null) this.view.showLoading();
    }

    @Override
    public void onUnauthorized() {
        if (this.view != null) this.view.onUnauthorized();
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }


}
