/*
 * Measures with an AT_MOST height so large that the list reports the full height of every row,
 * leaving scrolling to the outer ScrollView.
 */
package com.example.administrator.kenaiya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//显示全部行，放在ScrollView里
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits a MeasureSpec leaves
        // beside its two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
