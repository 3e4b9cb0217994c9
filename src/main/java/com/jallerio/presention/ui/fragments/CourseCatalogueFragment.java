/*
 * A SearchFragment under its own type with a no-argument factory; all its behaviour is
 * SearchFragment's.
 */
package com.jallerio.presention.ui.fragments;

/**
 * The course catalogue: the search over the catalogue's categories and courses.
 */
public class CourseCatalogueFragment extends SearchFragment {

    public static CourseCatalogueFragment newInstance() {
        return new CourseCatalogueFragment();
    }
}
