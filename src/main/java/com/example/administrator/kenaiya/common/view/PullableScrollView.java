/*
 * Reports whether the scroll position is at the top or the bottom; PullToRefreshLayout checks this
 * before starting a pull.
 */
package com.example.administrator.kenaiya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

//PullToRefreshLayout的内容，在顶部可下拉，在底部可上拉
public class PullableScrollView extends ScrollView {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    public boolean canPullUp() {
        // With no child it counts as at the bottom; otherwise it is at the bottom once the
        // viewport end reaches the child height.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }
}
