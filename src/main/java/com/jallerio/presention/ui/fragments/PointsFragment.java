/*
 * Shows the user's points in a dialog: onCreateView builds the views and a PointsPresenter, then
 * asks it to load at once. The presenter answers through the PointsView callbacks: showProgress
 * and hideProgress toggle the spinner, showPoints fills the total and the award rows, and
 * showErrorWithRetry raises a snackbar. An unauthorized answer closes this dialog and opens the
 * host's login dialog. A new presenter is made each time the view is built, and onDestroy is
 * called on it when the view goes.
 */
package com.jallerio.presention.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.learningcurve.R;
import com.jallerio.contracts.PointsView;
import com.jallerio.domain.models.points.AwardingSystemPoints;
import com.jallerio.presentation.presenters.points.PointsPresenter;
import com.jallerio.presention.ui.activities.BaseActivity;

import java.util.Locale;

/**
 * The points page over the profile: the total and one row per award, from the server.
 */
public class PointsFragment extends DialogFragment implements PointsView {

    /**
     * Tag under which show adds the dialog to the FragmentManager.
     */
    private static final String TAG = "PointsFragment";

    private PointsPresenter presenter;
    private ProgressBar progressBar;
    private TextView textViewTotal;
    private LinearLayout linearLayoutAwards;

    public static void show(FragmentManager manager) {
        new PointsFragment().show(manager, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        textViewTotal = view.findViewById(R.id.textViewTotalPoints);
        linearLayoutAwards = view.findViewById(R.id.linearLayoutAwards);
        presenter = new PointsPresenter(this);
        presenter.loadPoints(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Called before super, so the presenter is told while the views it reports to are still in
        // place.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void showPoints(AwardingSystemPoints points) {
        // The total is formatted with the device locale into the str_points string, so digit
        // grouping follows the user's settings.
        textViewTotal.setText(String.format(Locale.getDefault(), getString(R.string.str_points), points.totalPoints));
        // Old rows are cleared first, so a second answer (after a retry, for example) replaces the
        // list instead of appending to it.
        linearLayoutAwards.removeAllViews();
        for (AwardingSystemPoints.Award award : points.awards) {
            // Inflated against the list for its layout params, but not attached, since addView
            // below attaches it.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_award, linearLayoutAwards, false);
            row.setText(getString(R.string.label_award, award.title, award.points));
            linearLayoutAwards.addView(row);
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onUnauthorized() {
        // The host is read before dismissing, so the login dialog does not depend on this fragment
        // still being attached.
        BaseActivity activity = (BaseActivity) getActivity();
        dismiss();
        activity.showLoginDialog(activity);
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        // The snackbar stays up until dismissed; the retry action is added only when a listener is
        // given.
        Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
        if (listener != null) snackbar.setAction(R.string.retry, listener);
        snackbar.show();
    }
}
