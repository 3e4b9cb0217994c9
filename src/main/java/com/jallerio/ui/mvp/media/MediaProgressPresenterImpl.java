/*
 * Sends three kinds of progress update through the shared API controller. Each sends the same
 * header string, the session's auth header, role id and school id, plus its own payload, and is
 * stored so onDestroy can cancel it. Marking a material seen is silent and only sets the
 * material's seen flag on status 200. Completing a video shows progress, then reports success,
 * unauthorized, or a connection error. Saving the current time shows progress and reports
 * onProgressSaved whether the call succeeds or fails.
 */
package com.jallerio.ui.mvp.media;

import android.content.Context;
import android.util.Log;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.video.VideoRequestBody;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaProgressPresenterImpl implements MediaProgressPresenter {

    /**
     * Each field holds only the latest call of its kind; calling a method again replaces the
     * field, so onDestroy cancels only that latest call.
     */
    private Call<ResponseBody> materialSeenCall;
    private Call<ResponseBody> videoCompletedCall;
    private Call<ResponseBody> currentTimeCall;

    @Override
    public void markMaterialSeen(final Context context, final Material material, final MediaProgressView view) {
        materialSeenCall = ApiClientProvider.getInstance(context).getController().setMaterialSeen(
                "WinjigoTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                material.materialId
        );
        materialSeenCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exact 200 updates the material in place; other codes, including other 2xx
                // codes, change nothing and tell the view nothing.
                switch (response.code()) {
                    case 200:
                        material.isMaterialSeenByCurrentUser = true;
                        break;
                    case 401:
                        view.onUnauthorized();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //ignore error here
            }
        });
    }

    @Override
    public void markVideoCompleted(final Context context, final VideoRequestBody videoRequestBody, final MediaProgressView view) {
        // Progress is shown here and hidden by the response or the failure.
        view.showProgress();
        videoCompletedCall = ApiClientProvider.getInstance(context).getController().setVideoCompleted(
                "WinjigoTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                videoRequestBody
        );
        videoCompletedCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideProgress();
                if (response.isSuccessful()) {
                    view.onVideoCompleted();
                } else {
                    // Any non-2xx status other than 401 is only logged with its error body, and
                    // the view gets nothing beyond the hidden progress.
                    if (response.code() == 401) {
                        view.onUnauthorized();
                    } else {
                        try {
                            Log.e("VideoCompletion", "Error: " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A call canceled by onDestroy returns here before touching the view.
                if (call.isCanceled()) return;
                view.hideProgress();
                view.showErrorWithRetry(context.getString(R.string.msg_error_connection), null);
            }
        });
    }

    @Override
    public void saveVideoCurrentTime(final Context context, final VideoRequestBody videoRequestBody, final MediaProgressView view) {
        view.showProgress();
        currentTimeCall = ApiClientProvider.getInstance(context).getController().setVideoCurrentTime(
                "WinjigoTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                videoRequestBody
        );
        currentTimeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any response counts as saved, error statuses included.
                view.hideProgress();
                view.onProgressSaved();
            }

            // A failure also counts as saved; unlike onResponse, this path does not call
            // hideProgress.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //ignore error here
                view.onProgressSaved();
            }
        });
    }

    @Override
    public void onDestroy() {
        // A call is canceled only if its method ran at least once; Retrofit then delivers
        // onFailure with isCanceled true.
        if (materialSeenCall != null) materialSeenCall.cancel();
        if (videoCompletedCall != null) videoCompletedCall.cancel();
        if (currentTimeCall != null) currentTimeCall.cancel();
    }
}
