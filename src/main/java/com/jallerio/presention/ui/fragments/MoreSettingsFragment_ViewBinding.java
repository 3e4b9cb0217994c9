/*
 * Binds the views of MoreSettingsFragment to its fields and wires its click handlers. The
 * constructor looks up each id in the inflated source view and assigns it straight to the
 * fragment's package-visible fields. For clickable views it also sets a listener that calls the
 * matching fragment method. The views bound here must exist in the fragment's layout.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.learningcurve.R;

public class MoreSettingsFragment_ViewBinding implements Unbinder {
  public MoreSettingsFragment_ViewBinding(final MoreSettingsFragment fragment, View source) {
    // findRequiredViewAsType fails when the id is missing from the layout or has another type. The
    // quoted text names the field in that error message.
    fragment.containerView = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.containerView, "field 'containerView'", CoordinatorLayout.class);
    fragment.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // One local view serves for each lookup: it is found, cast into the field, then given its
    // click listener before the next id reuses it.
    view = butterknife.internal.Utils.findRequiredView( source,R.id.textViewTerms, "field 'tvTerms' and method 'showTerms'");
    fragment.tvTerms = butterknife.internal.Utils.castView( view,R.id.textViewTerms, "field 'tvTerms'", TextView.class);
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens a link or dialog
    // only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        fragment.showTerms();
      }
    });
    view = butterknife.internal.Utils.findRequiredView( source,R.id.textViewPrivacy, "field 'tvPrivacy' and method 'showPrivacy'");
    fragment.tvPrivacy = butterknife.internal.Utils.castView( view,R.id.textViewPrivacy, "field 'tvPrivacy'", TextView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        fragment.showPrivacy();
      }
    });
    view = butterknife.internal.Utils.findRequiredView( source,R.id.textViewLicence, "field 'tvLicence' and method 'showLicense'");
    fragment.tvLicence = butterknife.internal.Utils.castView( view,R.id.textViewLicence, "field 'tvLicence'", TextView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        fragment.showLicense();
      }
    });
    view = butterknife.internal.Utils.findRequiredView( source,R.id.textViewHelp, "field 'tvHelp' and method 'showHelp'");
    fragment.tvHelp = butterknife.internal.Utils.castView( view,R.id.textViewHelp, "field 'tvHelp'", TextView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        fragment.showHelp();
      }
    });
    // Clicks on the whole push row, not on the switch, open the confirmation dialog. The switch
    // itself changes only through setPushEnabled.
    view = butterknife.internal.Utils.findRequiredView( source,R.id.linearLayoutPushNotifications, "field 'llPushNotifications' and method 'changePushNotification'");
    fragment.llPushNotifications = butterknife.internal.Utils.castView( view,R.id.linearLayoutPushNotifications, "field 'llPushNotifications'", LinearLayout.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        fragment.changePushNotification();
      }
    });
    // The switch, spinner and version text are bound without click handlers; the fragment sets
    // their state and listeners in setupViews.
    fragment.notificationsSwitch = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.switchPushNotifications, "field 'notificationsSwitch'", Switch.class);
    fragment.spinnerLang = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.spinnerLanguage, "field 'spinnerLang'", Spinner.class);
    fragment.tvVersion = butterknife.internal.Utils.findRequiredViewAsType( source,R.id.textViewVersion, "field 'tvVersion'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView( source,R.id.textViewChangePass, "field 'tvChangePass' and method 'changePass'");
    fragment.tvChangePass = butterknife.internal.Utils.castView( view,R.id.textViewChangePass, "field 'tvChangePass'", TextView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        fragment.changePass();
      }
    });
    // The cache row and sign-out button have no field in the fragment, so only their click
    // listeners are set.
    view = butterknife.internal.Utils.findRequiredView( source,R.id.textViewCache, "method 'clearCache'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        fragment.clearCache();
      }
    });
    view = butterknife.internal.Utils.findRequiredView( source,R.id.buttonSignOut, "method 'showSignOut'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
        fragment.showSignOut();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
