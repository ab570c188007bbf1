/*
 * Subclasses supply the actual loading; path is typed Object, so each subclass decides which kinds
 * of source it accepts.
 */
package com.example.administrator.kenaiya.common.util;

import android.content.Context;

import com.example.administrator.kenaiya.common.view.XCRoundRectImageView;

//把图片显示到圆角图片上
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, XCRoundRectImageView imageView);
}
