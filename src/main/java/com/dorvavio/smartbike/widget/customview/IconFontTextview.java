/*
 * A TextView whose typeface is the icon font from the app's assets, so glyph strings set as text
 * render as icons. Both constructors call init, which loads the font once into a static field
 * shared by all instances. Builder creates one view in code, sets text, colour and pixel size, and
 * build returns that same view.
 */
package com.dorvavio.smartbike.widget.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView drawn with the icon font (assets/iconfont.ttf), so the R.string.ic_* glyph strings
 * show as icons.
 */
public class IconFontTextview extends TextView {

    private static Typeface iconFont;

    public IconFontTextview(Context context) {
        super(context);
        init(context);
    }

    public IconFontTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (iconFont == null) {
            // The font is loaded only on the first init; every later view reuses the same static
            // Typeface.
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
        }
        setTypeface(iconFont);
    }

    public static class Builder {

        private IconFontTextview textView;

        public Builder(Context context) {
            textView = new IconFontTextview(context);
        }

        public Builder setText(String text) {
            textView.setText(text);
            return this;
        }

        public Builder setTextColor(int color) {
            textView.setTextColor(color);
            return this;
        }

        /**
         * Size in pixels.
         */
        public Builder setTextSize(float size) {
            // COMPLEX_UNIT_PX keeps the size from being scaled again as sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            return this;
        }

        public IconFontTextview build() {
            return textView;
        }
    }
}
