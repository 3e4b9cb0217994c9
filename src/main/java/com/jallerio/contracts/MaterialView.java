package com.jallerio.contracts;

/**
 * onVideoCompleted and onProgressSaved are the outcomes of MaterialPresenter.reportVideoProgress.
 */
public interface MaterialView extends ActionMessageView{

    void showProgress();

    void hideProgress();

    void onUnauthorized();

    void onVideoCompleted();

    void onProgressSaved();

}
