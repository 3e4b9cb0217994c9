/*
 * Maps this app's layout resource ids to their generated binding classes. getDataBinder turns a
 * layout id into a local constant through layoutIdMap, checks that the root view's tag names the
 * same layout, and builds the matching binding. getLayoutId goes the other way, from a tag to the
 * resource id. collectDependencies returns the base adapters mapper as the one dependency.
 */
package com.jallerio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.learningcurve.R;
import com.jallerio.databinding.ActivityCourseDetailsCatalogBindingImpl;
import com.jallerio.databinding.FragmentCourseInfoBindingImpl;
import com.jallerio.databinding.SheetLeaveCourseBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    private static final int LAYOUT_ACTIVITYCOURSEDETAILSCATALOG = 1;
    private static final int LAYOUT_FRAGMENTCOURSEINFO = 2;
    private static final int LAYOUT_SHEETLEAVECOURSE = 3;
    /**
     * SparseIntArray.get returns 0 for a key it lacks, so the local constants start at 1 and 0
     * means the layout is not one of this app's.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(3);

    static {
        layoutIdMap.put(R.layout.activity_course_details_catalog, LAYOUT_ACTIVITYCOURSEDETAILSCATALOG);
        layoutIdMap.put(R.layout.fragment_course_info, LAYOUT_FRAGMENTCOURSEINFO);
        layoutIdMap.put(R.layout.sheet_leave_course, LAYOUT_SHEETLEAVECOURSE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout id gives 0, skips the switch and ends in the null return.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A binding can only be built from a view that carries its layout tag, so a view
                // without one fails at once instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYCOURSEDETAILSCATALOG: {
                    // The tag must match the layout exactly. A view inflated from a different
                    // layout but passed with this id throws and is not bound.
                    if ("layout/activity_course_details_catalog_0".equals(tag)) {
                        return new ActivityCourseDetailsCatalogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_course_details_catalog is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCOURSEINFO: {
                    if ("layout/fragment_course_info_0".equals(tag)) {
                        return new FragmentCourseInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_course_info is invalid. Received: " + tag);
                }
                case LAYOUT_SHEETLEAVECOURSE: {
                    if ("layout/sheet_leave_course_0".equals(tag)) {
                        return new SheetLeaveCourseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sheet_leave_course is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A tag is "layout/<name>_0"; the app's layouts are known by name.
        switch (tag) {
            case "layout/activity_course_details_catalog_0":
                return R.layout.activity_course_details_catalog;
            case "layout/fragment_course_info_0":
                return R.layout.fragment_course_info;
            case "layout/sheet_leave_course_0":
                return R.layout.sheet_leave_course;
        }
        // Any tag not listed here gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The app's layouts bind no variables.
        return null;
    }
}
