/*
 * Keeps one SpannableStringBuilder and the start offset of the latest piece; setSpan covers from
 * that offset to the current end. Setters therefore style only the last appended piece, and
 * several may be chained on it. create returns the live builder, not a copy.
 */
package com.dorvavio.smartbike.util.tools;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each append adds a piece, and the setters after it style
 * that piece.
 */
public class SpanUtils {

    private SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils append(CharSequence text) {
        // The offset is taken before appending, so a span covers exactly the new text. After "ab"
        // then "cd", start is 2 and a setter covers offsets 2 to 4.
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    public SpanUtils appendLine(CharSequence text) {
        // The newline belongs to the piece, so styles set next cover it as well.
        return append(new SpannableStringBuilder(text).append("\n"));
    }

    private SpanUtils setSpan(Object span) {
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public SpanUtils setBold() {
        return setSpan(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return setSpan(clickSpan);
    }

    public SpanUtils setAlign(Layout.Alignment alignment) {
        return setSpan(new AlignmentSpan.Standard(alignment));
    }

    /**
     * Size in pixels.
     */
    public SpanUtils setFontSize(int size) {
        return setSpan(new AbsoluteSizeSpan(size));
    }

    public CharSequence create() {
        return builder;
    }
}
