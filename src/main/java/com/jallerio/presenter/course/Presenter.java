/*
 * Two-call contract: loadContent starts loading, and onDestroy ends the presenter's use.
 */
package com.jallerio.presenter.course;

public interface Presenter {

    void loadContent();

    void onDestroy();

}
