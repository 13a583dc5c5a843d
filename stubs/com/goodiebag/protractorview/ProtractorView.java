// Stand-in for the ProtractorView widget library, which no registry serves: a half-circle dial
// that turns a touch into a progress of 0 to 180 degrees and draws it.
package com.goodiebag.protractorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ProtractorView extends View {

    public interface OnProtractorViewChangeListener {
        void onProgressChanged(ProtractorView protractorView, int progress, boolean fromUser);

        void onStartTrackingTouch(ProtractorView protractorView);

        void onStopTrackingTouch(ProtractorView protractorView);
    }

    private int tickLength = 10;
    private int tickIntervals = 15;
    private int progress = 0;
    private OnProtractorViewChangeListener listener;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProtractorView(Context context) {
        this(context, null);
    }

    /**
     * Only View's own XML attributes are applied here: the arc and progress colours, stroke
     * widths, tick length and tick interval are fixed in code, whereas the ProtractorView library
     * reads them from its custom XML attributes.
     */
    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6);
        arcPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6);
        progressPaint.setColor(Color.RED);
        tickPaint.setStrokeWidth(2);
        tickPaint.setColor(Color.GRAY);
    }

    public int getTickLength() {
        return tickLength;
    }

    public void setTickIntervals(int tickIntervals) {
        this.tickIntervals = tickIntervals;
        invalidate();
    }

    public void setOnProtractorViewChangeListener(OnProtractorViewChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.max(0, Math.min(getWidth() / 2f, getHeight()) - tickLength - 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight();
        float r = radius();
        if (r <= 0) {
            return;
        }
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // Canvas angles run clockwise from the right end, so the upper half is 180..360.
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        canvas.drawArc(oval, 360 - progress, progress, false, progressPaint);
        if (tickIntervals > 0) {
            for (int a = 0; a <= 180; a += tickIntervals) {
                double rad = Math.toRadians(a);
                float cos = (float) Math.cos(rad);
                float sin = (float) Math.sin(rad);
                canvas.drawLine(cx + r * cos, cy - r * sin,
                        cx + (r + tickLength) * cos, cy - (r + tickLength) * sin, tickPaint);
            }
        }
        double rad = Math.toRadians(progress);
        canvas.drawLine(cx, cy, cx + r * (float) Math.cos(rad), cy - r * (float) Math.sin(rad), progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disallowIntercept(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateProgress(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                disallowIntercept(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void disallowIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void updateProgress(float x, float y) {
        // Centre at the bottom middle: right end 0, straight up 90, left end 180.
        double dx = x - getWidth() / 2f;
        double dy = getHeight() - y;
        int angle = (int) Math.round(Math.toDegrees(Math.atan2(Math.max(dy, 0), dx)));
        progress = Math.max(0, Math.min(180, angle));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }
}
