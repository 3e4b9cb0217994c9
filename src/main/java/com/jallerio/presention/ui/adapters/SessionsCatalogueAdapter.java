/*
 * Flattens a course outline into a two-level expandable list. Groups are the units, followed by up
 * to two extra rows for the final assessment and the feedback; these exist only when
 * completionCriterias holds them. A unit's children are its sessions, each open session with
 * loaded materials followed by those materials, and childAt maps a flat child position back to a
 * session and material. Session taps toggle the open state in each unit's expandedChildren. For an
 * enrolled user they also record the expanded position and ask the listener to refresh, and
 * setMaterials later stores the materials at that position. Bolding follows
 * listener.getSelectedPosition.
 */
package com.jallerio.presention.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jallerio.domain.controllers.listeners.CourseDetailsListener;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.SessionPreview;
import com.jallerio.domain.models.course_catalogue.CourseDetails.UnitPreview;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.presention.ui.activities.CourseDetailsCatalogActivity;
import com.jallerio.presention.ui.custom.SecondLevelExpandableListView.CellPosition;
import com.learningcurve.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's units as groups; under a unit, each session, followed by its materials while the
 * session is open. The final assessment and the feedback follow the units as rows of their own.
 */
public class SessionsCatalogueAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference; setMaterials and toggleSession change the unit and session objects inside
     * it.
     */
    private List<UnitPreview> units;
    private boolean enrolled;
    private final Context context;
    private final CourseDetailsListener listener;
    /**
     * Null until setCompletionCriterias is called, and while null there are no extra rows.
     */
    private CompletionCriterias completionCriterias;

    public SessionsCatalogueAdapter(ArrayList<UnitPreview> units, Boolean enrolled, Context context, CourseDetailsListener listener) {
        this.units = units;
        this.enrolled = enrolled;
        this.context = context;
        this.listener = listener;
    }

    public CompletionCriterias getCompletionCriterias() {
        return completionCriterias;
    }

    public void setCompletionCriterias(CompletionCriterias completionCriterias) {
        this.completionCriterias = completionCriterias;
        notifyDataSetChanged();
    }

    public void setEnrolled(Boolean enrolled) {
        this.enrolled = enrolled;
        notifyDataSetChanged();
    }

    public void setUnits(List<UnitPreview> units, Boolean enrolled) {
        this.units = units;
        this.enrolled = enrolled;
        notifyDataSetChanged();
    }

    /** The materials of the open session (the listener's expanded cell). */
    public void setMaterials(List<Material> materials) {
        CellPosition open = listener.getExpandedPosition();
        // Writes into the session that the expanded position names when this is called, so that
        // position must still point at the session these materials belong to.
        units.get(open.unitIndex).sessions.get(open.sessionIndex).materials = materials;
        notifyDataSetChanged();
    }

    public int getFinalAssessmentSelection() {
        // Returns the final-assessment section index when the criteria include one, otherwise the
        // none index, which extraRows treats as absent.
        return completionCriterias != null && completionCriterias.finalAssessment != null
                ? CourseDetailsCatalogActivity.indexHolder.finalAssessmentSection() : CourseDetailsCatalogActivity.indexHolder.getNoneIndex();
    }

    public int getFeedbackSelection() {
        return completionCriterias != null && completionCriterias.feedBack != null
                ? CourseDetailsCatalogActivity.indexHolder.feedbackSection() : CourseDetailsCatalogActivity.indexHolder.getNoneIndex();
    }

    /** The rows after the units, by their section index. */
    private List<Integer> extraRows() {
        List<Integer> rows = new ArrayList<>();
        // The order is fixed: final assessment first, then feedback. With both present and 3
        // units, groups 3 and 4 are these rows.
        if (getFinalAssessmentSelection() != CourseDetailsCatalogActivity.indexHolder.getNoneIndex()) rows.add(getFinalAssessmentSelection());
        if (getFeedbackSelection() != CourseDetailsCatalogActivity.indexHolder.getNoneIndex()) rows.add(getFeedbackSelection());
        return rows;
    }

    /** The session and material (-1 for the session's own row) shown at a child position of a unit. */
    private int[] childAt(UnitPreview unit, int childPosition) {
        int row = 0;
        for (int s = 0; s < unit.sessions.size(); s++) {
            if (row++ == childPosition) return new int[]{s, -1};
            List<Material> materials = unit.sessions.get(s).materials;
            if (unit.expandedChildren.contains(s) && materials != null) {
                // row is now one past the session's own row, so childPosition minus row is the
                // material index.
                if (childPosition < row + materials.size()) return new int[]{s, childPosition - row};
                row += materials.size();
            }
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getGroupCount() {
        return units.size() + extraRows().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= units.size()) return 0;
        UnitPreview unit = units.get(groupPosition);
        int count = 0;
        for (int s = 0; s < unit.sessions.size(); s++) {
            List<Material> materials = unit.sessions.get(s).materials;
            // Counts rows exactly the way childAt walks them, which keeps positions and items
            // aligned; for the example above it gives 1+2+1 = 4.
            count += 1 + (unit.expandedChildren.contains(s) && materials != null ? materials.size() : 0);
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition < units.size() ? units.get(groupPosition) : extraRows().get(groupPosition - units.size());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        UnitPreview unit = units.get(groupPosition);
        int[] at = childAt(unit, childPosition);
        SessionPreview session = unit.sessions.get(at[0]);
        return at[1] < 0 ? session : session.materials.get(at[1]);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift whenever a session opens or closes, so they are not
        // reported as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        if (groupPosition < units.size()) {
            view.setText(units.get(groupPosition).name);
            return view;
        }
        final int section = extraRows().get(groupPosition - units.size());
        view.setText(section == CourseDetailsCatalogActivity.indexHolder.finalAssessmentSection()
                ? R.string.label_final_assessment : R.string.label_course_feedback);
        // An extra row is bold when the selected position's unitIndex equals this row's section
        // index.
        view.setTypeface(null, listener.getSelectedPosition().unitIndex == section ? Typeface.BOLD : Typeface.NORMAL);
        view.setOnClickListener(v -> listener.selectMaterial(new CellPosition(section), null));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused and each call inflates a fresh row, so multiplying the default
        // padding below gives the same indent every time.
        TextView view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        final UnitPreview unit = units.get(groupPosition);
        int[] at = childAt(unit, childPosition);
        final int s = at[0];
        final int m = at[1];
        if (m < 0) {
            view.setText(unit.sessions.get(s).name);
            // Session rows are indented three times the default left padding and material rows
            // five times, which shows the nesting.
            view.setPadding(view.getPaddingLeft() * 3, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            view.setOnClickListener(v -> toggleSession(groupPosition, s));
            return view;
        }
        final Material material = unit.sessions.get(s).materials.get(m);
        CellPosition selected = listener.getSelectedPosition();
        // A material counts as selected only when the unit, session and material indexes all match
        // the listener's selected position.
        boolean isSelected = selected.unitIndex == groupPosition && selected.sessionIndex == s && selected.materialIndex == m;
        view.setText(material.title);
        view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        view.setPadding(view.getPaddingLeft() * 5, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        view.setOnClickListener(v -> listener.selectMaterial(new CellPosition(groupPosition, s, m), material));
        return view;
    }

    /** Opens or closes a session; opening it loads its materials for an enrolled user. */
    private void toggleSession(int unitIndex, int sessionIndex) {
        UnitPreview unit = units.get(unitIndex);
        // remove reports whether the session was open. Closing only hides its rows; loaded
        // materials stay on the session for the next time it opens.
        if (unit.expandedChildren.remove(sessionIndex)) {
            notifyDataSetChanged();
            return;
        }
        unit.expandedChildren.add(sessionIndex);
        // Already loaded materials appear at once. For a user who is not enrolled nothing is
        // fetched, so a session without materials shows no child rows.
        notifyDataSetChanged();
        if (enrolled) {
            // The listener's expanded position object is changed in place before refreshMaterials,
            // so that setMaterials finds this session; materialIndex restarts at 0.
            CellPosition open = listener.getExpandedPosition();
            open.unitIndex = unitIndex;
            open.sessionIndex = sessionIndex;
            open.materialIndex = 0;
            listener.refreshMaterials();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
