/*
 * Shows the profile's certificates, one row each with course name and issue date, over the
 * caller's list held by reference. Layouts are inflated from the parent's context, so no context
 * is stored, and no clicks are handled.
 */
package com.jallerio.presention.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learningcurve.R;
import com.jallerio.domain.models.user_info.CertificateResponse.Certificate;

import java.util.List;

/**
 * The profile's certificates: course name and date of issue.
 */
public class ProfileCertificateAdapter extends RecyclerView.Adapter<ProfileCertificateAdapter.ViewHolder> {

    private final List<Certificate> certificates;

    public ProfileCertificateAdapter(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both values are shown as the certificate holds them; no date formatting happens here.
        holder.textViewCourse.setText(certificates.get(position).courseName);
        holder.textViewDate.setText(certificates.get(position).issueDate);
    }

    @Override
    public int getItemCount() {
        return certificates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewCourse;
        final TextView textViewDate;

        ViewHolder(View itemView) {
            super(itemView);
            // item_certificate must provide both ids; they are looked up once per holder.
            textViewCourse = itemView.findViewById(R.id.textViewCourse);
            textViewDate = itemView.findViewById(R.id.textViewDate);
        }
    }
}
