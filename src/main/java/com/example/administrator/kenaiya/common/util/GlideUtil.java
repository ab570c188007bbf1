/*
 * Wraps Glide loads into ImageViews: plain, with a placeholder used for both loading and errors,
 * with rounded corners, or cropped to a circle. Rounding goes through the private Round
 * transformation, where a negative radius selects the circle.
 */
package com.example.administrator.kenaiya.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.example.administrator.kenaiya.R;

public class GlideUtil {

    public static void image(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void image(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    //radius为圆角大小(dp)
    public static void image(int radius, Context context, String url, ImageView imageView) {
        // The radius goes through dp2px first, so 8 at density 3.0 draws 24 px corners.
        Glide.with(context).load(url).transform(new Round(context, DensityUtils.dp2px(context, radius))).into(imageView);
    }

    //头像，裁成圆形，默认头像占位
    public static void glideLoader(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.morentoux).error(R.drawable.morentoux)
                .transform(new Round(context, -1)).into(imageView);
    }

    public static void glideLoader(Context context, int resId, ImageView imageView) {
        // Local resources get the circle crop but no placeholder.
        Glide.with(context).load(resId).transform(new Round(context, -1)).into(imageView);
    }

    //居中裁剪后画成圆角，radius小于0时画成圆
    private static class Round extends BitmapTransformation {
        private final int radius;

        Round(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A circle needs a square, so both sides become the smaller target size; a 200x120
            // target gives 120x120.
            int width = radius < 0 ? Math.min(outWidth, outHeight) : outWidth;
            int height = radius < 0 ? width : outHeight;
            Bitmap cropped = TransformationUtils.centerCrop(null, toTransform, width, height);
            // Reuses a pooled bitmap of that size when one exists and otherwise allocates a new
            // one.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP only matters at the edges, because the cropped bitmap already has the output
            // size.
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // For a circle the corner radius is half the side, so 120 px gives 60 and the rounded
            // rectangle becomes a circle.
            float r = radius < 0 ? width / 2f : radius;
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius, so Glide caches each radius separately; both circle
            // loaders pass -1 and share one id.
            return "GlideUtil.Round" + radius;
        }
    }
}
