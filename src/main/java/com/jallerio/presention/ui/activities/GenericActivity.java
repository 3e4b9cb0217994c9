/*
 * Hosts a single fragment picked by the string extra "GENERIC_ACTIVITY", placing it in frameLayout
 * and setting the toolbar title to match. Each recognized name reads the extras its fragment
 * needs, COURSE_ID_KEY, SPACE_ID_KEY or IS_CERTIFICATES_ENABLED, and passes them to that
 * fragment's newInstance method. The toolbar's navigation icon goes through onBackPressed, while
 * the home menu item finishes the screen directly.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.learningcurve.R;
import com.jallerio.contracts.SpacesView;
import com.jallerio.presention.ui.fragments.ActivitiesTabDetailsFragment;
import com.jallerio.presention.ui.fragments.BadgesFragment;
import com.jallerio.presention.ui.fragments.CourseCatalogueFragment;
import com.jallerio.presention.ui.fragments.EventsFragment;
import com.jallerio.presention.ui.fragments.MoreSettingsFragment;
import com.jallerio.presention.ui.fragments.SpaceWallFragment;

public class GenericActivity extends BaseActivity implements SpacesView {

    @BindView(R.id.textViewToolTitle) TextView textViewToolTitle ;
    @BindView(R.id.toolbar) Toolbar toolbar ;
    Intent activityIntent ;

    @Override
    protected View getSnackbarParentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_activity);
        // ButterKnife.bind needs the layout set first so the title and toolbar views exist when
        // setupToolbarNavigation uses them.
        ButterKnife.bind(this) ;
        setupToolbarNavigation() ;
        activityIntent = getIntent() ;
        // The intent must carry extras holding this key; a name matching none of the six branches
        // leaves the frame empty and the title as the layout sets it.
        String genericFragmentName = activityIntent.getExtras().getString("GENERIC_ACTIVITY") ;
        if (genericFragmentName.equals("MORE_FRAGMENT")) {
            // Each branch follows the same steps: open a transaction, replace frameLayout's
            // content with the new fragment, commit, then set the title.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
            transaction.replace(R.id.frameLayout, MoreSettingsFragment.newInstance(false)) ;
            transaction.commit() ;
            textViewToolTitle.setText(R.string.label_settings);
        }
        else if (genericFragmentName.equals("BADGES_FRAGMENT")) {
            // Bundle.getInt returns 0 when COURSE_ID_KEY is absent, so a missing id reaches
            // BadgesFragment as course 0.
            int courseId = activityIntent.getExtras().getInt("COURSE_ID_KEY");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
            transaction.replace(R.id.frameLayout, BadgesFragment.newInstance(courseId)) ;
            transaction.commit() ;
            textViewToolTitle.setText(R.string.label_awrads);
        }
        else if (genericFragmentName.equals("SPACE_WALL_FRAGMENT")) {
            // getString gives null when SPACE_ID_KEY is missing, and that null is passed to the
            // fragment.
            String spaceId = activityIntent.getExtras().getString("SPACE_ID_KEY");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
            transaction.replace(R.id.frameLayout, SpaceWallFragment.newInstance(spaceId, false)) ;
            transaction.commit() ;
            textViewToolTitle.setText(R.string.space_details_wall_tab_title);
        }
        else if (genericFragmentName.equals("ACTIVITIES_FRAGMENT")) {
            int courseId = activityIntent.getExtras().getInt("COURSE_ID_KEY");
            // A missing IS_CERTIFICATES_ENABLED reads as false.
            boolean certificatesEnabled = activityIntent.getExtras().getBoolean("IS_CERTIFICATES_ENABLED") ;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
            transaction.replace(R.id.frameLayout, ActivitiesTabDetailsFragment.newInstance(courseId, certificatesEnabled)) ;
            transaction.commit() ;
            textViewToolTitle.setText(R.string.activities);
        }
        else if (genericFragmentName.equals("COURSE_CATALOGUE")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
            transaction.replace(R.id.frameLayout, CourseCatalogueFragment.newInstance()) ;
            transaction.commit() ;
            // The catalogue shows an empty toolbar title.
            textViewToolTitle.setText("");
        }
        else if (genericFragmentName.equals("SPACE_EVENTS_FRAGMENT")) {
            String spaceId = activityIntent.getExtras().getString("SPACE_ID_KEY");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
            transaction.replace(R.id.frameLayout, EventsFragment.newInstance(spaceId)) ;
            transaction.commit() ;
            textViewToolTitle.setText(R.string.space_details_events_tab_title);
        }
    }

    /**
     * The toolbar's navigation icon behaves like the back key.
     */
    private void setupToolbarNavigation() {

        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener retryListener) {

    }

    /**
     * The home item finishes directly rather than going through onBackPressed as the navigation
     * icon does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
