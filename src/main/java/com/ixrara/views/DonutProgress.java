/*
 * The setters store the value and call invalidate, so onDraw recomputes all sizes from the current
 * view size on each draw.
 */
package com.ixrara.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise to progress/max, with the percentage in its centre.
 */
public class DonutProgress extends View {

    private int max = 100;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private int getPercent() {
        // The percent is an integer and is truncated: 37 of 80 gives 46. A max of 0 or less gives
        // 0 instead of dividing by zero.
        return max > 0 ? progress * 100 / max : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is an eighth of the shorter side. The stroke is centred on the oval, so
        // insetting by a full stroke leaves half a stroke of margin.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        ringPaint.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(46, 125, 50));
        canvas.drawArc(ring, -90, 360f * getPercent() / 100, false, ringPaint);
        textPaint.setTextSize(stroke * 1.5f);
        // The baseline sits at the centre plus a quarter of the text size, which places the digits
        // near the middle. A 200-pixel view gives a stroke of 25, text size 37.5 and a baseline at
        // 109.375.
        canvas.drawText(getPercent() + "%", getWidth() / 2f, (getHeight() + textPaint.getTextSize() / 2) / 2f, textPaint);
    }
}
