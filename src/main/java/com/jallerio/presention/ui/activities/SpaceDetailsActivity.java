/*
 * Builds a tabbed screen for one space. onCreate reads the Space from the intent and sets the
 * toolbar title from it. It then fills a SpacePagesAdapter with five fragments (info, wall,
 * photos, resources, events), each built from that space or its id, and binds the pager to the tab
 * strip. The tab order is the order of the addPage calls, and each tab's label is the title passed
 * with its page.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.learningcurve.R;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.presention.ui.adapters.SpacePagesAdapter;
import com.jallerio.presention.ui.fragments.EventsFragment;
import com.jallerio.presention.ui.fragments.SpaceInfoFragment;
import com.jallerio.presention.ui.fragments.SpaceWallFragment;
import com.jallerio.presention.ui.fragments.SpacesPhotosFragment;
import com.jallerio.presention.ui.fragments.SpacesResFragment;

/**
 * A space's pages, one tab each, for the space in the "SPACE_KEY" extra. A page that joins or
 * leaves the space finishes this screen with RESULT_OK.
 */
public class SpaceDetailsActivity extends BaseActivity {

    /**
     * Read once in onCreate and used only there; every page below is created from it.
     */
    private Space space;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_details);
        // The extra must be present: the title and every page dereference space, so a missing
        // extra fails in onCreate.
        space = getIntent().getParcelableExtra("SPACE_KEY");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run first; before it, getSupportActionBar has no toolbar to
        // return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(space.getName());
        toolbar.setNavigationOnClickListener(v -> finish());

        SpacePagesAdapter pages = new SpacePagesAdapter(getSupportFragmentManager());
        pages.addPage(getString(R.string.space_details_info_tab_title), SpaceInfoFragment.newInstance(space, false));
        // The wall page gets the membership flag as it stood when this screen opened.
        pages.addPage(getString(R.string.space_details_wall_tab_title), SpaceWallFragment.newInstance(space.getSpaceId(), space.isIsMember()));
        pages.addPage(getString(R.string.space_details_photos_tab_title), SpacesPhotosFragment.newInstance(space.getSpaceId()));
        pages.addPage(getString(R.string.space_details_res_tab_title), SpacesResFragment.newInstance(space.getSpaceId()));
        pages.addPage(getString(R.string.space_details_events_tab_title), EventsFragment.newInstance(space.getSpaceId()));

        ViewPager viewPager = findViewById(R.id.viewPager);
        // setupWithViewPager builds the tabs from the adapter already set, so the adapter has to
        // be attached before that call.
        viewPager.setAdapter(pages);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}
