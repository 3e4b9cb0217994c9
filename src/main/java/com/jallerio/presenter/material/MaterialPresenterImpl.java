/*
 * Sends video progress and seen-material reports through a MediaProgressPresenterImpl and passes
 * its results to a MaterialView. reportVideoProgress chooses between saving the current time and
 * marking the video completed, and markMaterialSeen forwards the material directly. Each call
 * passes the context and this object, so outcomes return through the callback methods here. Those
 * methods forward to the view unless onDestroy has cleared it.
 */
package com.jallerio.presenter.material;

import android.content.Context;
import android.view.View;

import com.jallerio.ui.mvp.media.MediaProgressPresenter;
import com.jallerio.ui.mvp.media.MediaProgressPresenterImpl;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.video.VideoRequestBody;
import com.jallerio.contracts.MaterialView;

public class MaterialPresenterImpl implements MaterialPresenter, MediaProgressPresenter.MediaProgressView {

    /**
     * Set to null by onDestroy; each callback checks it, so late results are dropped.
     */
    private MaterialView view;
    private Context context;

    /**
     * Created once in the constructor and shared by all three report calls.
     */
    private MediaProgressPresenter mediaProgressPresenter;

    public MaterialPresenterImpl(Context context, MaterialView view) {
        this.view = view;
        this.context = context;
        mediaProgressPresenter = new MediaProgressPresenterImpl();
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void reportVideoProgress(VideoRequestBody body) {
        // A set current time means a progress update; otherwise the video is reported as completed
        if (body.videoCurrentTime != null) {
            // body itself must not be null, because its field is read before either call.
            mediaProgressPresenter.saveVideoCurrentTime(context, body, this);
        } else {
            mediaProgressPresenter.markVideoCompleted(context, body, this);
        }
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener listener) {
        if (view != null) {
            view.showErrorWithRetry(msg, listener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void markMaterialSeen(Material material) {
        mediaProgressPresenter.markMaterialSeen(context, material, this);
    }

    @Override
    public void onVideoCompleted() {
        if (view != null) {
            view.onVideoCompleted();
        }
    }

    @Override
    public void onProgressSaved() {
        if (view != null) {
            view.onProgressSaved();
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
