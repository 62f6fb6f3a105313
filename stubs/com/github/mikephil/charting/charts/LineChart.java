package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Axis;

import p2.d_2;
import p2.e_2;
import p2.f_2;

/**
 * Stand-in for MPAndroidChart's LineChart, which is not served here: only the members the app
 * calls. It draws the first data set as a plain line scaled to the axis maxima, with no labels,
 * grid or animation.
 */
public class LineChart extends View {
    private final Axis xAxis = new Axis();
    private final Axis axisLeft = new Axis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private f_2 data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.rgb(255, 193, 7));
    }

    public f_2 getData() {
        return data;
    }

    public void setData(f_2 data) {
        this.data = data;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Axis getAxisLeft() {
        return axisLeft;
    }

    /** Data changed; the next draw reads it again. */
    public void d() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.c() == 0 || xAxis.w <= 0 || axisLeft.w <= 0) {
            return;
        }
        d_2 set = data.b(0);
        Path path = new Path();
        for (int i = 0; i < set.o.size(); i++) {
            e_2 entry = set.o.get(i);
            float x = entry.x / xAxis.w * getWidth();
            float y = getHeight() - entry.y / axisLeft.w * getHeight();
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
