/*
 * Extends DownloadContract with two reporting calls: video progress for a material, and marking a
 * material seen.
 */
package com.jallerio.presenter.material;

import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.video.VideoRequestBody;
import com.jallerio.ui.presenter.DownloadContract;

public interface MaterialPresenter extends DownloadContract {

    void reportVideoProgress(VideoRequestBody body);

    void markMaterialSeen(Material material);
}
