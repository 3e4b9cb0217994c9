/*
 * Wires a MoreFragment's fragment_more layout into its fields and click methods. Each view is
 * looked up by id, cast to its field type and assigned, and the edit icon, profile image, points
 * text and settings button get listeners that call showEditProfilePic, onEditIconClicked,
 * showPoints and showSettings on the fragment. Every lookup is required, and the description
 * strings name the field or method so an absent view can be reported by name.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.learningcurve.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Runs against an inflated view, as MoreFragment.onCreateView does through ButterKnife.bind;
   * once it returns, every bound field holds a view.
   */
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", CoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'tvEmail'", TextView.class);
    View view;
    // One lookup serves as both the ivEditProfile field and the onEditIconClicked click target.
    view = Utils.findRequiredView(source, R.id.imageViewEdit, "field 'ivEditProfile' and method 'onEditIconClicked'");
    target.ivEditProfile = Utils.castView(view, R.id.imageViewEdit, "field 'ivEditProfile'", ImageView.class);
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on the icon opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewProfile, "field 'ivProfile' and method 'showEditProfilePic'");
    target.ivProfile = Utils.castView(view, R.id.imageViewProfile, "field 'ivProfile'", CircleImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEditProfilePic();
      }
    });
    target.spinnerRole = Utils.findRequiredViewAsType(source, R.id.spinnerRole, "field 'spinnerRole'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.textViewPoints, "field 'textViewPoints' and method 'showPoints'");
    target.textViewPoints = Utils.castView(view, R.id.textViewPoints, "field 'textViewPoints'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPoints();
      }
    });
    target.textViewJobTitle = Utils.findRequiredViewAsType(source, R.id.textViewJobTitle, "field 'textViewJobTitle'", TextView.class);
    target.textViewSchool = Utils.findRequiredViewAsType(source, R.id.textViewSchool, "field 'textViewSchool'", TextView.class);
    target.recyclerViewCertificates = Utils.findRequiredViewAsType(source, R.id.recyclerViewCertificates, "field 'recyclerViewCertificates'", RecyclerView.class);
    target.materialCardViewCertificates = Utils.findRequiredViewAsType(source, R.id.materialCardViewCertificates, "field 'materialCardViewCertificates'", MaterialCardView.class);
    target.textViewCertificates = Utils.findRequiredViewAsType(source, R.id.textViewCertificates, "field 'textViewCertificates'", TextView.class);
    // The settings button has no field; only its click is wired, to showSettings.
    view = Utils.findRequiredView(source, R.id.imageBtnSettings, "method 'showSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSettings();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
