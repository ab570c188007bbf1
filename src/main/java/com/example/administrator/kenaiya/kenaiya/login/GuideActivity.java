/*
 * Intro pager of three full-size images with a row of dot indicators and a button that leaves for
 * MainActivity with "isFirst" set to true. onCreate builds the pages in initViewPager before
 * initPoint, which sizes the dot array from viewList, so the dots, the pages and imageIdArray all
 * have the same length. As pages change, onPageSelected highlights the matching dot and relabels
 * the button on the last page.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.kenaiya.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    private ViewPager vp;
    private List<View> viewList;
    private int[] imageIdArray;
    private ImageView iv_point;
    private ImageView[] ivPointArray;
    TextView jump;
    private LinearLayout.LayoutParams layoutParams;

    private ViewGroup vg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initViewPager();
        initPoint();
    }

    private void initPoint() {
        vg = findViewById(R.id.guide_ll_point);
        // One dot per page; with three images this holds three dots, which onPageSelected indexes
        // by page position.
        ivPointArray = new ImageView[viewList.size()];
        int length = viewList.size();
        for (int i = 0; i < length; i++) {
            iv_point = new ImageView(this);
            // Dots are 20 by 20 pixels. Only dots after the first get a 20-pixel left margin, so
            // the row starts flush and the gaps fall between dots.
            layoutParams = new LinearLayout.LayoutParams(20, 20);

            if (i == 0) {
                //给第一页设置选中的背景图片
                iv_point.setBackgroundResource(R.drawable.appcolor_point);
            } else {
                //设置点与点的边距
                layoutParams.leftMargin = 20;
                iv_point.setBackgroundResource(R.drawable.ddd_point);
            }
            iv_point.setLayoutParams(layoutParams);

            iv_point.setPadding(30, 0, 30, 0);

            //循环添加
            ivPointArray[i] = iv_point;
            vg.addView(ivPointArray[i]);
        }
    }

    private void initViewPager() {
        vp = findViewById(R.id.guide_vp);
        jump = findViewById(R.id.jump);
        jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks this screen for closing, so startActivity still runs, and the
                // guide is off the back stack once MainActivity shows.
                finish();
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                intent.putExtra("isFirst", true);
                startActivity(intent);
            }
        });
        //用于循环的imageIdArray数组
        imageIdArray = new int[]{R.mipmap.yindao1, R.mipmap.yindao2, R.mipmap.yindao3};
        viewList = new ArrayList<>();

        // Shadows the layoutParams field; these match-parent params are shared by all three page
        // views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        int length = imageIdArray.length;
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(this);
            //设置imageView的布局
            imageView.setLayoutParams(layoutParams);

            //给imageView填充内容
            imageView.setBackgroundResource(imageIdArray[i]);

            //添加到LIst中
            viewList.add(imageView);
        }
        GuidePageAdapter guidePageAdapter = new GuidePageAdapter(viewList);
        vp.setAdapter(guidePageAdapter);
        vp.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int length = imageIdArray.length;
        for (int i = 0; i < length; i++) {

            // Selects the current dot and resets every other one. For example, position 1 leaves
            // dot 1 highlighted and dots 0 and 2 plain.
            ivPointArray[position].setBackgroundResource(R.drawable.appcolor_point);

            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.ddd_point);
            }

        }
        // With three images, only position 2 is last and shows the first label; swiping back from
        // it restores the other label.
        if (position == imageIdArray.length -1){
            jump.setText("立即体验");
        }else
        {
            jump.setText("跳过");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
