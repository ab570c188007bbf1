/*
 * Lets the user drag its PullableScrollView child down at the top to refresh, or up at the bottom
 * to load more; the child and two hint texts move by translation only. A drag is intercepted only
 * past the touch slop, in a direction the child allows. Releasing beyond refreshDist holds the
 * content at that offset and calls the listener. The layout then ignores touches until
 * refreshFinish or loadmoreFinish shows a result and springs back after 500 ms.
 */
package com.example.administrator.kenaiya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

//包一个PullableScrollView：下拉刷新，上拉加载更多
public class PullToRefreshLayout extends FrameLayout {
    /**
     * Result code for the finish methods; any other value counts as failure.
     */
    public static final int SUCCEED = 0;
    private static final int INIT = 0;
    private static final int BUSY = 1;
    /**
     * INIT accepts drags; BUSY swallows touches while a refresh, a load or a result display is in
     * progress.
     */
    private int state = INIT;
    private OnRefreshListener listener;
    private PullableScrollView content;
    private TextView head;
    private TextView foot;
    private float downY;
    /**
     * Current offset, half the finger travel; positive pulls down and negative pulls up.
     */
    private float pullY;
    private final float refreshDist;
    private final int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Trigger distance and hint height, 60 dp in pixels; for example, 180 px at density 3.
        refreshDist = 60 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the hints are added, so the content must be the first XML child and of this
        // type, or the cast throws.
        content = (PullableScrollView) getChildAt(0);
        head = addHint(Gravity.TOP);
        foot = addHint(Gravity.BOTTOM);
        // At rest, the head sits just above and the foot just below the visible area.
        move(0, false);
    }

    private TextView addHint(int gravity) {
        TextView hint = new TextView(getContext());
        hint.setGravity(Gravity.CENTER);
        // Hints are as tall as refreshDist and are added after the content, so they draw on top of
        // it.
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist, gravity));
        return hint;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != INIT) {
            // While busy no drag is started, and the child keeps receiving its events.
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This downY is the origin for both the slop check and the pull distance in
            // onTouchEvent.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Takes over only for a clear vertical drag the child allows; for example, moving down
            // more than touchSlop while the scroll view is at its top.
            return dy > touchSlop && content.canPullDown() || dy < -touchSlop && content.canPullUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != INIT) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumes the down event, for example a touch on empty
                // space.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //拉动距离减半，手感更重
                pullY = (ev.getY() - downY) / 2;
                // Drops a pull in a direction the child can no longer go, for example when the
                // content scrolled away from the top during the drag.
                if (pullY > 0 && !content.canPullDown() || pullY < 0 && !content.canPullUp()) {
                    pullY = 0;
                }
                move(pullY, false);
                // With refreshDist 180 px, a 400 px finger move gives pullY 200 and switches the
                // head to the release text.
                head.setText(pullY >= refreshDist ? "释放立即刷新" : "下拉刷新");
                foot.setText(-pullY >= refreshDist ? "释放立即加载" : "上拉加载更多");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only one branch can match, since pullY cannot be both at least +refreshDist and
                // at most -refreshDist.
                if (pullY >= refreshDist) {
                    state = BUSY;
                    head.setText("正在刷新...");
                    // Holds the content at refreshDist, so the head hint stays fully visible while
                    // busy.
                    move(refreshDist, true);
                    if (listener != null) {
                        // Without a listener the layout stays BUSY, because only the finish
                        // methods reset state.
                        listener.onRefresh(this);
                    }
                } else if (-pullY >= refreshDist) {
                    state = BUSY;
                    foot.setText("正在加载...");
                    move(-refreshDist, true);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    move(0, true);
                }
                // Reset so a later release without movement cannot trigger from an old offset.
                pullY = 0;
                break;
        }
        // Always consumes, so the rest of the gesture keeps arriving here.
        return true;
    }

    public void refreshFinish(int result) {
        finish(head, result == SUCCEED ? "刷新成功" : "刷新失败");
    }

    //不是SUCCEED时表示没有更多数据
    public void loadmoreFinish(int result) {
        finish(foot, result == SUCCEED ? "加载成功" : "没有更多了");
    }

    //显示结果后回弹
    private void finish(TextView hint, String text) {
        hint.setText(text);
        // Stays busy through the 500 ms result display, so no new drag can start.
        state = BUSY;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = INIT;
                // Animated back to rest, with both hints ending outside the visible area.
                move(0, true);
            }
        }, 500);
    }

    /**
     * The content moves by y, the head stays one refreshDist above it and the foot one below. For
     * example, y=-180 with refreshDist 180 puts the foot at 0, fully visible at the bottom.
     */
    private void move(float y, boolean animate) {
        if (animate) {
            // Animated moves use the default ViewPropertyAnimator duration.
            content.animate().translationY(y);
            head.animate().translationY(y - refreshDist);
            foot.animate().translationY(y + refreshDist);
        } else {
            content.setTranslationY(y);
            head.setTranslationY(y - refreshDist);
            foot.setTranslationY(y + refreshDist);
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
