/*
 * Spinner adapter over school roles. It reuses ArrayAdapter's stock text row and replaces its text
 * with "role, school", both in the closed spinner and in the drop-down list.
 */
package com.jallerio.presention.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jallerio.domain.models.user_info.UserRolesSchool;

import java.util.List;

/**
 * One row per role the user has at a school: "role, school".
 */
public class RolesSpinnerAdapter extends ArrayAdapter<UserRolesSchool> {

    public RolesSpinnerAdapter(Activity activity, List<UserRolesSchool> roles) {
        super(activity, android.R.layout.simple_spinner_item, roles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super fills the row with the item's default text, and label then overwrites it. The cast
        // holds because the root of simple_spinner_item is a TextView.
        return label((TextView) super.getView(position, convertView, parent), getItem(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label((TextView) super.getDropDownView(position, convertView, parent), getItem(position));
    }

    private static TextView label(TextView view, UserRolesSchool role) {
        view.setText(role.roleName + ", " + role.schoolName);
        return view;
    }
}
