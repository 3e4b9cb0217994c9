// Stand-in for the sticky-headers list widget (a fork no registry serves): a plain ListView.
package com.itworx.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {
    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A plain list shows no headers, so there is nothing to keep sticky. */
    public void setAreHeadersSticky(boolean areHeadersSticky) {
    }
}
