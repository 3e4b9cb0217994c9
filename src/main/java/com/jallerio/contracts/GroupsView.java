package com.jallerio.contracts;

/**
 * Creating, joining and leaving a group each confirm through their own callback.
 */
public interface GroupsView  extends ActionMessageView {

    void showEmpty();

    void showProgress();

    void hideProgress();

    void onGroupCreated();

    void onGroupJoined();

    void onGroupLeft();

    void onUnauthorized();
}
