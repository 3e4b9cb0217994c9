package com.jallerio.contracts;

/**
 * onVideoCompleted and onProgressSaved are the two outcomes of MaterialPresenterImpl.loadVideo.
 */
public interface MaterialView extends ActionMessageView{

    void showProgress();

    void hideProgress();

    void onUnauthorized();

    void onVideoCompleted();

    void onProgressSaved();

}
