/*
 * Builds its whole layout in code: a black frame holding a ViewPager and a position label centred
 * at the bottom. The adapter creates one ImageView per URL on demand, loads it through GlideUtil
 * and removes it when the page leaves. A page-change listener keeps the label in step with the
 * current page.
 */
package com.example.administrator.kenaiya.common.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kenaiya.common.util.GlideUtil;

import java.util.List;

//大图浏览，从image_index开始左右翻看image_urls，点图片关闭
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra("image_urls");
        // With no index given, the viewer starts at the first image.
        int index = getIntent().getIntExtra("image_index", 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 0, 0, 40);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // The adapter and the label both read the same list, so the page count and the label total
        // always agree.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                GlideUtil.image(ImagePagerActivity.this, urls.get(position), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any image closes the viewer.
                        finish();
                    }
                });
                // The view must be added to the container here, because the pager only lays out
                // what instantiateItem attaches.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view balances the add in instantiateItem; without it, views of
                // pages that have left would stay in the pager.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        // setCurrentItem may not fire onPageSelected, for example at index 0, so the label is also
        // set directly; index 2 of 5 images shows 3/5.
        pager.setCurrentItem(index);
        indicator.setText((index + 1) + "/" + urls.size());
    }
}
