/*
 * Connects the search fragment to its layout: four views are found by id and cast into its fields,
 * and the clear button is also wired to clearSearch.
 */
package com.jallerio.presention.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class SearchFragment_ViewBinding implements Unbinder
{

  public SearchFragment_ViewBinding(final SearchFragment target, View source)
  {
    target.searchSwipeContainerInfo = Utils.findRequiredViewAsType(source, R.id.searchSwipeContainerInfo, "field 'searchSwipeContainerInfo'", SwipeRefreshLayout.class);
    target.rvSearchCourse = Utils.findRequiredViewAsType(source, R.id.rvSearchCourse, "field 'rvSearchCourse'", RecyclerView.class);
    target.rvCourseCategories = Utils.findRequiredViewAsType(source, R.id.rvCourseCategories, "field 'rvCourseCategories'", RecyclerView.class);

    // The clear button is looked up once as a plain view so the same instance can be cast into the
    // field and given the click handler; a missing id raises an error naming both.
    View clear = Utils.findRequiredView(source, R.id.bk_img_btn, "field 'clearButton' and method 'clearSearch'");
    target.clearButton = Utils.castView(clear, R.id.bk_img_btn, "field 'clearButton'", ImageButton.class);
    // The debouncing listener ignores clicks that arrive in quick succession, so one double tap
    // does not run clearSearch twice.
    clear.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.clearSearch();
      }
    });

    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
  }

  @Override
  public void unbind()
  {
  }
}
