package com.jallerio;

import com.learningcurve.R;

/**
 * The view ids the course details screen and its preview pane look up.
 */
public final class ViewIds {
    public static final int tab_layout = R.id.tab_layout;
    public static final int view_pager = R.id.view_pager;
    public static final int btn_enrollement = R.id.btn_enrollement;
    public static final int expandableList = R.id.expandableList;
    public static final int textViewMaterialTitle = R.id.textViewMaterialTitle;
    public static final int containerView = R.id.containerView;
    public static final int btn_view = R.id.btn_view;
    public static final int imageViewCourse = R.id.imageViewCourse;
    public static final int imageViewMaterial = R.id.imageViewMaterial;
    public static final int pbCourseProgress = R.id.pbCourseProgress;
    public static final int view_dimmed = R.id.view_dimmed;

    private ViewIds() {
    }
}
