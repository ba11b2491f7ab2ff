// Stand-in for AVLoadingIndicatorView (com.wang.avi): a loading mark (a three-quarter ring) that
// names its indicator in its content description.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** The name of the indicator's class, e.g. "BallRotateIndicator". */
    public void setIndicator(String indicatorName) {
        setContentDescription(indicatorName);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // This draws the same still arc whatever indicator is set, whereas the library draws and
        // animates the indicator named in setIndicator.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 270, false, paint);
    }
}
