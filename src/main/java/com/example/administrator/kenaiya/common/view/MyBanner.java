/*
 * Shows image URLs as ViewPager pages, loading each into a new rounded image view through
 * GlideUtil, and reports page taps by list index. Once startAutoPlay is called, it advances one
 * page every 3 seconds. The urls list is shared by the adapter and the autoplay runnable.
 * setImagesUrl replaces the list and forces every page to be rebuilt. Autoplay stops when the view
 * leaves the window and does not restart on reattach.
 */
package com.example.administrator.kenaiya.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.administrator.kenaiya.common.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

//轮播图，position为图片在列表中的下标
public class MyBanner extends FrameLayout {
    /**
     * Auto-advance interval in milliseconds.
     */
    private static final long DELAY = 3000;
    private final ViewPager viewPager;
    private final List<String> urls = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // With zero or one image nothing moves, but the runnable still keeps rescheduling
            // itself.
            if (urls.size() > 1) {
                // Wraps from the last page to the first; with 3 images, page 2 goes to (2+1)%3=0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
            }
            postDelayed(this, DELAY);
        }
    };

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the image view itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new view is built for every page; destroyItem only removes it, and nothing is
                // recycled.
                XCRoundRectImageView imageView = new XCRoundRectImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.image(getContext(), urls.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // position is fixed when the page is built; rebuilding every page
                            // after setImagesUrl keeps it in step with urls.
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            //换图时重建页面
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    //替换原有图片
    public void setImagesUrl(List<String> imagesUrl) {
        // Copies the given items, so later changes to imagesUrl do not reach the banner; a null
        // argument makes addAll throw.
        urls.clear();
        urls.addAll(imagesUrl);
        viewPager.getAdapter().notifyDataSetChanged();
        // Returns to the first page without animation.
        viewPager.setCurrentItem(0, false);
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending runnable, so repeated calls do not speed up the
        // rotation.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-rescheduling runnable; after reattaching, startAutoPlay must be called
        // again.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
