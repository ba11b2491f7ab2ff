/*
 * Glide wrapper that loads a URL into an ImageView.
 */
package com.dorvavio.smartbike.util.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    /** An empty or failed URL keeps the view's own picture (e.g. the layout's default avatar). */
    public static void load(Context context, String url, ImageView imageView) {
        // The drawable is captured before Glide replaces it, so the same picture serves as both
        // placeholder and error image.
        Drawable own = imageView.getDrawable();
        Glide.with(context).load(url).placeholder(own).error(own).into(imageView);
    }
}
