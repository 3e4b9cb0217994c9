/*
 * Declares a presenter that reports media progress to the server: a material seen, a video
 * completed, or a video's current time. Its view is told when completion or saving finishes.
 */
package com.jallerio.ui.mvp.media;

import android.content.Context;

import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.video.VideoRequestBody;
import com.jallerio.mvp.BasePresenter;

public interface MediaProgressPresenter extends BasePresenter {
    void markMaterialSeen(Context context, Material material, MediaProgressPresenter.MediaProgressView mediaProgressView);

    void markVideoCompleted(Context context, VideoRequestBody videoRequestBody, MediaProgressPresenter.MediaProgressView mediaProgressView);

    void saveVideoCurrentTime(Context context, VideoRequestBody videoRequestBody, MediaProgressPresenter.MediaProgressView mediaProgressView);

    /**
     * Adds completion and save notifications to the shared load view.
     */
    interface MediaProgressView extends LoadView {
        void onVideoCompleted();

        void onProgressSaved();
    }
}
