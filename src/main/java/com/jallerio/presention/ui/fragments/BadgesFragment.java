/*
 * The course id travels in the arguments set by newInstance; onCreateView inflates the layout,
 * creates a BadgesPresenter with this fragment as its view and starts the load at once. The
 * presenter answers through the BadgesView methods: showLoading and hideLoading toggle the
 * progress bar, showBadges fills the list, an error becomes a snackbar with a retry action, and an
 * unauthorized answer asks the host to sign in. The presenter is released in onDestroyView, so a
 * recreated view gets a new presenter and a new load.
 */
package com.jallerio.presention.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.learningcurve.R;
import com.jallerio.contracts.BadgesView;
import com.jallerio.domain.models.badges.BadgesResponse;
import com.jallerio.presenter.badges.BadgesPresenter;

/**
 * A course's badges from the server, those the user has earned marked so.
 */
public class BadgesFragment extends BaseFragment implements BadgesView {

    /**
     * Also the snackbar anchor, through getContentView.
     */
    private View contentView;
    private LinearLayout linearLayoutBadges;
    private BadgesPresenter presenter;

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_badges, container, false);
        linearLayoutBadges = contentView.findViewById(R.id.linearLayoutBadges);
        presenter = new BadgesPresenter(getContext(), this);
        // The arguments must come from newInstance; a bundle without the key gives getInt's
        // default of 0 as the course id.
        presenter.loadBadges(getArguments().getInt("COURSE_ID_KEY"));
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Released in the same view lifetime it was created in, in onCreateView.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void showBadges(BadgesResponse response) {
        // Clearing first lets a repeated load replace the rows instead of adding a second copy of
        // them.
        linearLayoutBadges.removeAllViews();
        for (BadgesResponse.Badge badge : response.badges) {
            View row = getLayoutInflater().inflate(R.layout.item_badge, linearLayoutBadges, false);
            ((TextView) row.findViewById(R.id.textViewBadgeName)).setText(badge.name);
            ((TextView) row.findViewById(R.id.textViewBadgeDescription)).setText(badge.description);
            // For a badge not earned the marker is GONE, so it takes no space in the row.
            row.findViewById(R.id.textViewBadgeEarned).setVisibility(badge.earned ? View.VISIBLE : View.GONE);
            linearLayoutBadges.addView(row);
        }
    }

    @Override
    public void showLoading() {
        contentView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentView.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onUnauthorized() {
        showLoginDialog(getActivity());
    }

    @Override
    public void showErrorWithRetry(String msg, View.OnClickListener onClickListener) {
        showSnackbar(msg, onClickListener);
    }

    /**
     * The course id goes into the arguments, which the system keeps when it recreates the
     * fragment.
     */
    public static BadgesFragment newInstance(int courseId) {
        BadgesFragment fragment = new BadgesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("COURSE_ID_KEY", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
