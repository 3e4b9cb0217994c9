/*
 * Adds nothing to ExpandableListView besides its two standard constructors. The nested
 * CellPosition is a plain mutable holder of three indexes whose public fields callers read and
 * write directly.
 */
package com.jallerio.presention.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The list of a course's units: each unit opens onto its sessions, and an open session onto its
 * materials.
 */
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one layout inflation uses when the view is declared in
     * XML.
     */
    public SecondLevelExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A place in the course: unit, session and material indexes. Negative unit indexes stand for
     * the rows after the units (final assessment, feedback) or for no selection.
     */
    public static class CellPosition {
        public int unitIndex;
        public int sessionIndex;
        public int materialIndex;

        /** The same index at all three levels, e.g. a row after the units or no selection. */
        public CellPosition(int index) {
            this(index, index, index);
        }

        /**
         * No range check: any int values, negative ones included, are stored as given.
         */
        public CellPosition(int unitIndex, int sessionIndex, int materialIndex) {
            this.unitIndex = unitIndex;
            this.sessionIndex = sessionIndex;
            this.materialIndex = materialIndex;
        }

        /** The unit index, which tells a material apart from the final assessment and feedback rows. */
        public int selectedSectionType() {
            // Returns unitIndex unchanged; e.g. new CellPosition(-2) gives -2 and new
            // CellPosition(1, 0, 3) gives 1.
            return unitIndex;
        }
    }
}
