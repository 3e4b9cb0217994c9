/*
 * Adds loading a user's badges by numeric id to the DownloadContract operations.
 */
package com.jallerio.presenter.badges;

import com.jallerio.ui.presenter.DownloadContract;

public interface BadgesContract extends DownloadContract {
    void loadBadges(long userId);
}
