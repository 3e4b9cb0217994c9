// Stand-in for the RTLViewPager widget: a framework ViewPager, as far as the notifications screen uses it.
package com.dision.android.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages are never reversed for right-to-left layouts, unlike the real RTLViewPager.
 */
public class RTLViewPager extends ViewPager {

    public RTLViewPager(Context context) {
        super(context);
    }

    public RTLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
