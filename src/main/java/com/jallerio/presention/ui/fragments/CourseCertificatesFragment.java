/*
 * newInstance stores the certificates in the arguments as a Serializable; onCreateView reads them
 * back and inflates one row per certificate, showing its name and issue date, into a LinearLayout.
 * The empty message shows only when the list has no entries. Rows are built each time the view is
 * created, from the list stored at construction.
 */
package com.jallerio.presention.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.learningcurve.R;
import com.jallerio.domain.models.unitsessionsandactivities.Certificate;

import java.util.ArrayList;

/**
 * The certificates page of a course's activities: one row per certificate the user earned there.
 */
public class CourseCertificatesFragment extends BaseFragment {

    private View contentView;

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_course_certificates, container, false);
        LinearLayout list = contentView.findViewById(R.id.linearLayoutCertificates);
        // The cast is unchecked because the bundle gives back only a Serializable; a fragment not
        // made by newInstance has no list here, and the loop below would throw.
        @SuppressWarnings("unchecked")
        ArrayList<Certificate> certificates = (ArrayList<Certificate>) getArguments().getSerializable("CERTIFICATES");
        for (Certificate certificate : certificates) {
            View row = inflater.inflate(R.layout.item_certificate, list, false);
            ((TextView) row.findViewById(R.id.textViewCourse)).setText(certificate.name);
            ((TextView) row.findViewById(R.id.textViewDate)).setText(certificate.issueDate);
            list.addView(row);
        }
        // An empty list shows only the empty message; otherwise the message is GONE.
        contentView.findViewById(R.id.textViewEmptyCertificates).setVisibility(certificates.isEmpty() ? View.VISIBLE : View.GONE);
        return contentView;
    }

    public static CourseCertificatesFragment newInstance(ArrayList<Certificate> certificates) {
        CourseCertificatesFragment fragment = new CourseCertificatesFragment();
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the list goes into the bundle and comes back when the
        // system recreates the fragment, as long as Certificate can be serialized too.
        bundle.putSerializable("CERTIFICATES", certificates);
        fragment.setArguments(bundle);
        return fragment;
    }
}
