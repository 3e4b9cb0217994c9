/*
 * Searches the course catalogue by text and category and pages through the results. onCreateView
 * sets up a wrapping category list, an empty course list and a presenter that loads the catalogue;
 * the search field stays disabled until showCategories builds the category adapter. A text change
 * or a category tap runs updateSearchState, which loads page 1 when there is text or a selected
 * category and switches the screen between its idle and active layouts. showCatalogue replaces or
 * appends results and installs a scroll listener that asks for the next page at the end of the
 * list. Tapping a course opens its details screen.
 */
package com.jallerio.presention.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.learningcurve.R;
import com.jallerio.domain.controllers.listeners.ObjectListener;
import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.domain.models.course_catalogue.CourseCategoriesResponse;
import com.jallerio.domain.models.course_catalogue.CourseDetails.Subject;
import com.jallerio.domain.models.course_catalogue.CoursesItem;
import com.jallerio.ui.presenters.catalogue.CourseCataloguePresenter;
import com.jallerio.contracts.CourseCatalogueView;
import com.jallerio.presention.ui.activities.CourseDetailsCatalogActivity;
import com.jallerio.presention.ui.adapters.SearchCategoriesAdapter;
import com.jallerio.presention.ui.adapters.SearchCoursesAdapter;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Locale;

public class SearchFragment extends BaseFragment implements CourseCatalogueView, ObjectListener, TextWatcher
{

    @BindView(R.id.searchSwipeContainerInfo)
    SwipeRefreshLayout searchSwipeContainerInfo;
    @BindView(R.id.rvSearchCourse)
    RecyclerView rvSearchCourse;
    @BindView(R.id.rvCourseCategories)
    RecyclerView rvCourseCategories;
    @BindView(R.id.bk_img_btn)
    ImageButton clearButton;
    @BindView(R.id.editTextSearch)
    EditText editTextSearch;

    /**
     * Created in onCreateView; every course request goes through it with the search text, the
     * selected category id and a page number that starts at 1.
     */
    com.jallerio.ui.presenters.catalogue.CourseCatalogueView presenter;
    private SearchCoursesAdapter coursesAdapter;
    private SearchCategoriesAdapter categoriesAdapter;
    /**
     * Pagination listener for the current results; replaced with each page and removed when the
     * search goes idle.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Kept so the idle state can return to the same wrapping category layout.
     */
    private FlowLayoutManager flowLayoutManager;


    public SearchFragment()
    {
    }

    public static SearchFragment newInstance()
    {
        return new SearchFragment();
    }

    @Override
    public void onItemSelected(Object object)
    {
        // A category tap reruns the state check with the adapter's current selection; a course tap
        // opens that course's details.
        if (object instanceof Subject)
        {
            updateSearchState();
        }
        else if (object instanceof CoursesItem)
        {
            CoursesItem courseItem = (CoursesItem) object;

            Intent intent = new Intent(getActivity(), CourseDetailsCatalogActivity.class);
            // Each extra is built by string concatenation, so a null value arrives as the text
            // "null".
            intent.putExtra("PARENT_ID", "" + courseItem.getParentId());
            intent.putExtra("COURSE_ID", "" + courseItem.getId());
            intent.putExtra("COURSE_NAME", "" + courseItem.getName());
            startActivity(intent);
        }
    }

    private void updateSearchState()
    {

        // Categories arrive asynchronously; until showCategories builds the adapter there is no
        // selection to search with, so changes are ignored.
        if (categoriesAdapter == null)
        {
            return;
        }
        // The search is active with any text or a chosen category; e.g. empty text with a category
        // selected still loads that category's courses from page 1.
        boolean activate = (!editTextSearch.getText().toString().isEmpty() || categoriesAdapter.getSelectedCategory() != null);

        // get courses with changed search criteria
        if (activate)
        {
            presenter.loadCourses(editTextSearch.getText().toString(), String.valueOf(categoriesAdapter.getSelectedCategoryId()), 1);
        }

        // button
        clearButton.setVisibility(activate ? View.VISIBLE : View.INVISIBLE);

        // status info swipe container
        searchSwipeContainerInfo.setVisibility(activate ? View.VISIBLE : View.GONE);

        // courses
        if (!activate)
        {
            // The idle state also drops the category selection, so a later tap starts from nothing
            // selected.
            categoriesAdapter.selectedCategory = null;
            categoriesAdapter.notifyDataSetChanged();

            // remove courses
            coursesAdapter.setItems(new ArrayList<>());

            // changing category position
            rvCourseCategories.setLayoutManager(flowLayoutManager);

            // remove on-scroll listener (pagination)
            if (scrollListener != null)
            {
                rvSearchCourse.removeOnScrollListener(scrollListener);
            }
        }
        else
        {
            // changing category position
            if (rvCourseCategories.getLayoutManager() instanceof FlowLayoutManager)
            {
                // The layout is switched only from the flow layout, so further typing keeps the
                // horizontal strip and its scroll position; the selected category is then scrolled
                // into view.
                rvCourseCategories.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                rvCourseCategories.scrollToPosition(categoriesAdapter.getSelectedPosition());
            }

        }
    }

    //*********************************************************************************************
    // BaseFragment
    //*********************************************************************************************

    @Override
    protected View getContentView()
    {
        return rvSearchCourse;
    }


    //*********************************************************************************************
    // TextWatcher
    //*********************************************************************************************

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        updateSearchState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }


    //*********************************************************************************************
    // CatalogueView
    //*********************************************************************************************

    @Override
    public void showProgress()
    {
        // The refresh indicator doubles as the loading flag that the pagination listener checks
        // before asking for another page.
        searchSwipeContainerInfo.setRefreshing(true);
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener)
    {
        showSnackbar(message, listener);
    }

    @Override
    public void showCategories(CourseCategoriesResponse response)
    {
        // Enables the search field that onCreateView disabled, once the adapter updateSearchState
        // depends on exists.
        categoriesAdapter = new SearchCategoriesAdapter(getContext(), response.categories, this);
        rvCourseCategories.setAdapter(categoriesAdapter);
        editTextSearch.setEnabled(true);
    }

    @Override
    public void hideProgress()
    {
        searchSwipeContainerInfo.setRefreshing(false);
    }

    @Override
    public void onUnauthorized()
    {
        showLoginDialog(getContext());
    }

    @Override
    public void showCatalogue(final CourseCatalogueResponse response)
    {
        // first content, or the next page below it
        if (response.getPage() > 1) coursesAdapter.addItems(response.getCourses());
        else coursesAdapter.setItems(response.getCourses());

        // content on-scroll listener
        if (scrollListener != null)
        {
            // The old listener holds the previous response's page number, so it is dropped before
            // a new one is made.
            rvSearchCourse.removeOnScrollListener(scrollListener);
        }

        // Asks for the page after this response once the last item is visible and nothing is
        // loading; e.g. with 20 items from page 1, showing position 19 requests page 2.
        scrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() == coursesAdapter.getItemCount() - 1
                        && !searchSwipeContainerInfo.isRefreshing())
                {
                    presenter.loadCourses(editTextSearch.getText().toString(), String.valueOf(categoriesAdapter.getSelectedCategoryId()), response.getPage() + 1);
                }
            }
        };

        // Attached only while the response reports more courses, so the last page leaves no
        // listener.
        if (response.isHasMoreCourses())
        {
            rvSearchCourse.addOnScrollListener(scrollListener);
        }
    }

    //*********************************************************************************************
    // Initialisation
    //*********************************************************************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);

        //*************************
        // Category layout
        //*************************

        flowLayoutManager = new FlowLayoutManager();
        // Categories are aligned to the right when the interface language is Arabic, otherwise to
        // the left.
        flowLayoutManager.setAlignment(
                getLanguageCode().equals(new Locale("ar").getLanguage()) ?
                        Alignment.RIGHT : Alignment.LEFT);
        flowLayoutManager.setAutoMeasureEnabled(true);

        rvCourseCategories.setLayoutManager(flowLayoutManager);

        //*************************
        // Course content
        //*************************

        coursesAdapter = new SearchCoursesAdapter(getContext(), new ArrayList<>(), this);
        rvSearchCourse.setAdapter(coursesAdapter);

        //*************************
        // Presenter for load content
        //*************************

        presenter = new CourseCataloguePresenter(getContext(), this);
        // The catalogue load delivers the categories; the search field stays disabled until
        // showCategories enables it.
        presenter.loadCatalogue();
        editTextSearch.setEnabled(false);

        searchSwipeContainerInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull to refresh reloads the first page with the current text and category.
                presenter.loadCourses(editTextSearch.getText().toString(), String.valueOf(categoriesAdapter.getSelectedCategoryId()), 1);
            }
        });

        editTextSearch.addTextChangedListener(this);

        return view;
    }

    @OnClick
    public void clearSearch()
    {
        // The category is cleared before the text, so the state check run by the text change finds
        // nothing selected and returns the screen to idle.
        categoriesAdapter.selectedCategory = null;
        editTextSearch.setText("");
    }

    @Override
    public void onDestroy()
    {
        // Detaches the fragment from the field it has been watching.
        editTextSearch.removeTextChangedListener(this);
        super.onDestroy();
    }
}
