/*
 * Draws a round gauge with three layers. A grey track runs 270 degrees from a start of 135
 * degrees. A coloured arc over it has a sweep proportional to the value. The rounded value is
 * centred as text. setCurrentValues stores the value and invalidates, so the next onDraw repaints.
 * The paints are configured once in the constructor, and the oval is reused on every draw.
 */
package com.dorvavio.smartbike.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270 degree arc gauge: a grey track, a coloured arc for the current value out of 100 (a full
 * arc above that), and the value in the middle.
 */
public class ColorArcProgressBar extends View {

    private static final float MAX_VALUES = 100f;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private float currentValues;
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.LTGRAY);
        // Copies the track's stroke style, width and round cap so both arcs line up exactly; only
        // the colour set next differs.
        arcPaint.set(trackPaint);
        arcPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the square by the stroke width keeps the thick stroke, which is centred on the
        // oval's edge, inside the view.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // Clamps the value to 0..100 before scaling. For example, 50 gives 135 degrees of sweep,
        // 150 gives the full 270, and -5 gives none. The text below still shows the unclamped
        // value.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * Math.max(0, Math.min(currentValues, MAX_VALUES)) / MAX_VALUES, false, arcPaint);
        // Offsetting the baseline by half of descent plus ascent centres the glyphs vertically on
        // the view's middle.
        canvas.drawText(String.valueOf(Math.round(currentValues)), getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
