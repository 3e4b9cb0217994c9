/*
 * Plays a single video in a VideoView with the platform's media controller. The material, URL and
 * round id travel in the fragment's arguments and are read back in onCreate. The listener is
 * passed in directly, or taken from the host in onAttach. When the user leaves, and again at the
 * end of playback, a MaterialPresenter is asked to report progress. Its onVideoCompleted callback
 * marks the material seen and has the listener reload the round.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jallerio.contracts.MaterialView;
import com.jallerio.domain.controllers.listeners.CourseDetailsListener;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.video.VideoRequestBody;
import com.jallerio.presenter.material.MaterialPresenter;
import com.jallerio.presenter.material.MaterialPresenterImpl;
import com.learningcurve.R;

/**
 * Plays a video material (or the course's cover video). For a material, the time reached is saved
 * when the player pauses, and watching to the end completes it: the course then moves on.
 */
public class VideoFragment extends BaseFragment implements MaterialView {

    /**
     * Null when only a URL is played; no progress is reported then.
     */
    private Material material;
    private String videoUrl;
    private String roundId;
    private CourseDetailsListener listener;
    private MaterialPresenter presenter;
    private VideoView videoView;

    /**
     * Plays the material's own URL and keeps the material so that progress can be reported for it.
     */
    public static VideoFragment newInstance(Material material, String roundId, CourseDetailsListener listener) {
        return init(new VideoFragment(), material, material.url, roundId, listener);
    }

    public static VideoFragment newInstance(String videoUrl, String roundId, CourseDetailsListener listener) {
        // Plays a URL with no material, so nothing is reported.
        return init(new VideoFragment(), null, videoUrl, roundId, listener);
    }

    // The values travel in the arguments, so a fragment the system recreates has them again
    static <T extends VideoFragment> T init(T fragment, Material material, String videoUrl, String roundId, CourseDetailsListener listener) {
        VideoFragment video = fragment;
        Bundle args = new Bundle();
        args.putSerializable("material", material);
        args.putString("videoUrl", videoUrl);
        args.putString("roundId", roundId);
        video.setArguments(args);
        video.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates takes its host as the listener again
        if (listener == null) listener = (CourseDetailsListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are always set by init, so these keys are present, though material may be
        // null.
        material = (Material) getArguments().getSerializable("material");
        videoUrl = getArguments().getString("videoUrl");
        roundId = getArguments().getString("roundId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // A new presenter is made with each view, and onDestroyView ends it.
        presenter = new MaterialPresenterImpl(getContext(), this);
        videoView = view.findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setVideoURI(Uri.parse(videoUrl));
        // At completion a body with no time is sent for a material. This differs from onPause,
        // which sends the position reached.
        videoView.setOnCompletionListener(player -> {
            if (material != null) presenter.reportVideoProgress(new VideoRequestBody(material.materialId, roundId, null));
        });
        return view;
    }

    @Override
    public void onPause() {
        // The position is read before pause() and reported only if playback has moved. It is in
        // milliseconds, and integer division gives whole seconds: 95500 ms is sent as 95.
        if (material != null && videoView.getCurrentPosition() > 0) {
            presenter.reportVideoProgress(new VideoRequestBody(material.materialId, roundId, videoView.getCurrentPosition() / 1000));
        }
        // The video is paused after the position is read, so the report matches where the user
        // stopped.
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected View getContentView() {
        return videoView;
    }

    /**
     * No loading indicator is shown; the player gives its own feedback.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(getContext());
    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
        showSnackbar(msg, onClickListener);
    }

    @Override
    public void onVideoCompleted() {
        // The material's flag is updated in place before the round is reloaded with true.
        material.isMaterialSeenByCurrentUser = true;
        listener.reloadRound(roundId, true);
    }

    @Override
    public void onProgressSaved() {
    }
}
