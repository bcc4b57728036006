/* Stand-in for MPAndroidChart's PieChart: a small View drawing the slices of its PieData in the data set's colours (no hole, values, description or legend). */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    private float phase = 1f;
    /**
     * These flags are only stored: this stub ignores touch, percent values, the hole and the
     * description colour, all of which the library's chart applies.
     */
    private boolean touchEnabled = true;
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private int descriptionColor;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Sweeps the slices in from zero over the longer of the two durations. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The library runs separate X and Y phases, each with its own duration; here one phase
        // scales every sweep.
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        for (PieDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            float total = 0;
            for (Entry e : entries) total += e.getVal();
            if (total <= 0) continue;
            int w = getWidth() - getPaddingLeft() - getPaddingRight();
            int h = getHeight() - getPaddingTop() - getPaddingBottom();
            float size = Math.min(w, h);
            float left = getPaddingLeft() + (w - size) / 2f;
            float top = getPaddingTop() + (h - size) / 2f;
            oval.set(left, top, left + size, top + size);
            float angle = 270f;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = entries.get(i).getVal() / total * 360f * phase;
                float drawn = sweep > set.getSliceSpace() ? sweep - set.getSliceSpace() : sweep;
                if (drawn > 0) {
                    paint.setColor(set.getColor(i));
                    canvas.drawArc(oval, angle, drawn, true, paint);
                }
                angle += sweep;
            }
        }
    }
}
