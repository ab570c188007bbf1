// Stand-in for MarqueeView (com.marquee.dingrui.marqueeviewlib): one line of text scrolling left without end.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MarqueeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private String content = "";
    private float distance;
    private float speed = density;
    private float offset;
    private boolean rolling;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            offset -= speed;
            invalidate();
            postDelayed(this, 16);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        setTextSize(14);
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        offset = 0;
        invalidate();
    }

    /** The gap between the end of the text and its next copy, in dp. */
    public void setTextDistance(int dp) {
        distance = dp * density;
        invalidate();
    }

    /** dp moved each 16 ms frame. */
    public void setTextSpeed(float speed) {
        this.speed = speed * density;
    }

    public void setTextColor(int colorResId) {
        paint.setColor(getResources().getColor(colorResId));
        invalidate();
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void stopRoll() {
        rolling = false;
        removeCallbacks(step);
    }

    public void continueRoll() {
        if (!rolling) {
            rolling = true;
            post(step);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float period = paint.measureText(content) + distance;
        if (period <= 0) {
            return;
        }
        offset %= period;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2;
        for (float x = getPaddingLeft() + offset; x < getWidth(); x += period) {
            canvas.drawText(content, x, baseline, paint);
        }
    }
}
