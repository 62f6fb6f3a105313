package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

/**
 * Stand-in for MPAndroidChart's LineChart, which is not served here: only the members the app
 * calls. It draws the first data set as a plain line scaled to the axis maxima, with no labels,
 * grid or animation.
 */
public class LineChart extends View {
    private final AxisBase xAxis = new AxisBase();
    private final AxisBase axisLeft = new AxisBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.rgb(255, 193, 7));
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    /** Data changed; the next draw reads it again. */
    public void notifyDataSetChanged() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0 || xAxis.mAxisMaximum <= 0 || axisLeft.mAxisMaximum <= 0) {
            return;
        }
        DataSet set = data.getDataSetByIndex(0);
        Path path = new Path();
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry entry = set.getEntries().get(i);
            float x = entry.x / xAxis.mAxisMaximum * getWidth();
            float y = getHeight() - entry.y / axisLeft.mAxisMaximum * getHeight();
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
