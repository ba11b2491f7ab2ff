// Stand-in for FlowViewHorizontal (com.xyz.step): a row of numbered steps joined by a line, each
// titled below; the steps up to the current one (0-based) are drawn in the accent colour.
package com.xyz.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FlowViewHorizontal extends View {

    private static final int DONE = 0xFF3F51B5;
    private static final int TODO = Color.LTGRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String[] titles = new String[0];
    private int current;

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(2 * density);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        invalidate();
    }

    /** Sets the current step; titles, when not null, replace the step titles. */
    public void setProgress(int current, String[] titles) {
        this.current = current;
        if (titles != null) {
            this.titles = titles;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titles.length;
        float step = (float) getWidth() / Math.max(count, 1);
        float radius = 10 * density;
        float cy = getPaddingTop() + radius + 2 * density;
        for (int i = 0; i < count; i++) {
            float cx = step * i + step / 2;
            paint.setColor(i <= current ? DONE : TODO);
            if (i > 0) {
                canvas.drawLine(cx - step + radius, cy, cx - radius, cy, paint);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            canvas.drawText(titles[i], cx, cy + radius + 16 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy + 4 * density, paint);
        }
    }
}
