/*
 * Shows the course's units as expandable groups in a list, using an adapter the host owns. The
 * adapter is passed in when the fragment is created, or taken from the host activity when the
 * system rebuilds the fragment. After the adapter is set, the unit the host reports as expanded is
 * opened.
 */
package com.jallerio.presention.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.jallerio.domain.controllers.listeners.CourseDetailsListener;
import com.jallerio.presention.ui.activities.CourseDetailsCatalogActivity;
import com.jallerio.presention.ui.adapters.SessionsCatalogueAdapter;
import com.learningcurve.R;

/**
 * The course details' "Sessions" tab: the course's units, sessions and materials.
 */
public class SessionsFragment extends BaseFragment {

    /**
     * Held as a plain field, not in the arguments, so it is lost when the system recreates the
     * fragment.
     */
    private SessionsCatalogueAdapter adapter;
    private ExpandableListView list;

    /**
     * The adapter is shared with the host, so data the host loads into it shows in this list.
     */
    public static SessionsFragment newInstance(SessionsCatalogueAdapter adapter) {
        SessionsFragment fragment = new SessionsFragment();
        fragment.adapter = adapter;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sessions, container, false);
        list = view.findViewById(R.id.expandableList);
        // A fragment the system recreates shows its host's list again
        if (adapter == null) adapter = ((CourseDetailsCatalogActivity) getActivity()).getAdapter();
        list.setAdapter(adapter);
        // The course may have arrived before this list existed: the current unit opens here
        int unit = ((CourseDetailsListener) getActivity()).getExpandedPosition().unitIndex;
        if (unit >= 0 && unit < adapter.getGroupCount())
            list.expandGroup(unit, true);
        return view;
    }

    @Override
    protected View getContentView() {
        return list;
    }
}
