/*
 * Hosts MoreFragment in R.id.frameLayout and hands the permission results it receives to whichever
 * fragment is in that container.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.learningcurve.R;
import com.jallerio.presention.ui.fragments.MoreFragment;

/**
 * Hosts the profile (MoreFragment), opened from the home screen.
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Only on first creation; after recreation the fragment manager restores the fragment
        // already there, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, MoreFragment.newInstance(false))
                    .commit();
        }
    }

    /**
     * The profile asks for the camera and storage through this activity; its answers go back to
     * the profile.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Looks up the fragment in the container at the time the result arrives, so the restored
        // instance gets it too.
        Fragment profile = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (profile != null) profile.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.frameLayout);
    }
}
