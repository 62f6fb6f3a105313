/*
 * Draws a round gauge sized by the view's width. It draws a 240-degree background arc, 13 major
 * ticks 20 degrees apart with a value label on every second one, and minor ticks every 2 degrees.
 * While maxValue is non-zero, it also draws a colored arc and a pointer for the current value,
 * with the value and unit text in the middle. setMaxValue sets the tick step and setCurValue
 * stores the reading. Colors come from styled attributes with resource defaults and can be
 * replaced through the setters.
 */
package com.privomex.light.meter.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.privomex.light.meter.R;

import java.util.Locale;

import androidx.core.content.ContextCompat;
import utils.AppUtils;

public class SpeedometerView extends View {
    public Paint arcPaint;

    /**
     * Background arc color; circleNormalColor fills the arc up to the current value.
     */
    public int circleBgColor;
    public int circleNormalColor;

    public Paint rulerPaint;
    /**
     * Length of major ticks; minor ticks use half of it.
     */
    public float rulerLength;

    public Paint tickTextPaint;
    public float textGap;

    public Paint pointerPaint;
    /**
     * Distance from the center at which the pointer line starts; the line runs out to the tick
     * ring.
     */
    public float pointerLength;

    public Paint valuePaint;
    public Paint unitPaint;

    /**
     * Reused to measure each string before drawing so that the text can be centered or offset.
     */
    public Rect textBounds;

    public float maxValue;
    /**
     * One twelfth of maxValue: the value step between adjacent major ticks.
     */
    public float tickValue;
    public float curValue;

    public float arcWidth;

    public int rulerActiveColor;

    public String unit = "LUX";

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SpeedometerView, 0, 0);

        try {
            // Attribute values override the color resource defaults; recycling in finally releases
            // the TypedArray even if a lookup throws.
            circleBgColor = a.getColor(R.styleable.SpeedometerView_circleBgColor, ContextCompat.getColor(context, R.color.ometer_circle_bg));
            circleNormalColor = a.getColor(R.styleable.SpeedometerView_circleNormalColor, ContextCompat.getColor(context, R.color.ometer_circle_normal));
            rulerActiveColor = a.getColor(R.styleable.SpeedometerView_rulerActiveColor, ContextCompat.getColor(context, R.color.white));
        } finally {
            a.recycle();
        }

        arcWidth = context.getResources().getDimensionPixelSize(R.dimen.__4sdp);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        rulerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rulerPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.__1sdp));
        rulerPaint.setColor(ContextCompat.getColor(context, R.color.ruler_line_inactive));
        rulerLength = context.getResources().getDimensionPixelSize(R.dimen.__8sdp);

        rulerPaint.setColor(rulerActiveColor);

        tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.__11ssp));
        tickTextPaint.setColor(rulerActiveColor);
        textGap = context.getResources().getDimensionPixelSize(R.dimen.__1sdp);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.__1sdp));
        pointerPaint.setColor(ContextCompat.getColor(context, R.color.ometer_value));

        textBounds = new Rect();
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One typeface loaded from the assets is shared by the value and unit paints.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/digital_regular.ttf");
        valuePaint.setTypeface(typeface);
        valuePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.__35ssp));
        valuePaint.setColor(ContextCompat.getColor(context, R.color.ometer_value));

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTypeface(typeface);
        unitPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.__13ssp));
        unitPaint.setColor(ContextCompat.getColor(context, R.color.ometer_value));

        pointerLength = context.getResources().getDimensionPixelSize(R.dimen.__50sdp);
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * The color setters only store the value. It shows on the next draw, because onDraw resets
     * paint colors from these fields each time.
     */
    public void setCirBgColor(int color) {
        this.circleBgColor = color;
    }

    public void setCirNormalColor(int color) {
        this.circleNormalColor = color;
    }

    public void setRulerColorActive(int color) {
        rulerActiveColor = color;
    }

    /**
     * Twelve steps span the 240 degrees, one per 20-degree major tick; a max of 1200 gives steps
     * of 100 and labels 0, 200, …, 1200.
     */
    public void setMaxValue(float max) {
        maxValue = max;
        tickValue = max / 12f;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Readings above maxValue are clamped to it so that the pointer stops at the arc's end; other
     * values are stored as given.
     */
    public void setCurValue(float cur) {
        if (cur > maxValue) {
            curValue = maxValue;
        } else {
            curValue = cur;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();

        // The geometry uses only the width: the arc rect is a w-by-w square centered at (w/2,
        // w/2).
        float radius = w;

        // The rect is inset by half the stroke width so that the thick arc stays within the view.
        RectF rect = new RectF(arcWidth / 2, arcWidth / 2, w - arcWidth / 2, w - arcWidth / 2);
        arcPaint.setColor(circleBgColor);
        // Android arc angles run clockwise from 3 o'clock, so starting at 150 and sweeping 240
        // spans from the lower left, over the top, to the lower right.
        canvas.drawArc(rect, 150, 240, false, arcPaint);

        // Ticks end just inside the arc at rulerR1; major ticks reach in to rulerR2, and minor
        // ticks to rulerR3, half as far.
        float rulerR1 = radius / 2 - arcWidth;
        float rulerR2 = rulerR1 - rulerLength;
        float rulerR3 = rulerR1 - rulerLength / 2;


        String text;
        // draw ruler
        for (int angle = 0, i = 0; i < 13; angle += 20, i++) {
            // draw a long line and draw text
            float stopX, stopY, startX, startY;

            // Subtracting cos and sin from the center equals adding them at angle + 150, so tick
            // angle 0 lands at the arc start: angle 0 gives -30 degrees, x = c - 0.87r and y = c +
            // 0.5r, the lower left.
            double a = Math.toRadians(angle - 30);

            stopX = (float) (radius / 2 - Math.cos(a) * rulerR1);
            stopY = (float) (radius / 2 - Math.sin(a) * rulerR1);

            startX = (float) (radius / 2 - Math.cos(a) * rulerR2);
            startY = (float) (radius / 2 - Math.sin(a) * rulerR2);

            rulerPaint.setColor(rulerActiveColor);
            canvas.drawLine(stopX, stopY, startX, startY, rulerPaint);

            if (i % 2 == 0) {
                // Labels are abbreviated: values from 1,000,000 are shown in millions (whole
                // numbers from 10M); from 10,000 in whole thousands; from 10 as whole numbers; and
                // below 10 with one decimal. With a max of 120000 the step is 10000, so i=2 prints
                // 20K and i=12 prints 120K.
                float value = i * tickValue;
                if (value >= 1000000) {
                    value /= 1000000;
                    if (value >= 10) {
                        text = String.format(Locale.US, "%.0fM", value);
                    } else {
                        text = String.format(Locale.US, "%.1fM", value);
                    }
                } else if (value >= 10000) {
                    value /= 1000;
                    text = String.format(Locale.US, "%.0fK", value);
                } else if (value >= 10) {
                    text = String.format(Locale.US, "%.0f", value);
                } else if (value == 0) {
                    text = "0";
                } else {
                    text = String.format(Locale.US, "%.1f", value);
                }

                tickTextPaint.getTextBounds(text, 0, text.length(), textBounds);

                tickTextPaint.setColor(rulerActiveColor);

                // Each label is offset from the tick's inner end to stay inside the dial. The
                // lowest left label sits to its right and the lowest right label to its left. The
                // labels between drop by the text height and shift left by a growing share of
                // their width as the ticks move right.
                switch (i) {
                    case 0:
                        canvas.drawText(
                                text,
                                startX + textGap,
                                startY,
                                tickTextPaint);
                        break;
                    case 2:
                        canvas.drawText(
                                text,
                                startX,
                                startY + textBounds.height() + textGap,
                                tickTextPaint);
                        break;

                    case 4:
                    case 6:
                        canvas.drawText(
                                text,
                                startX - (textBounds.width() / 2),
                                startY + textBounds.height() + textGap,
                                tickTextPaint);
                        break;

                    case 8:
                        canvas.drawText(
                                text,
                                startX - (textBounds.width() * 2 / 3),
                                startY + textBounds.height() + textGap,
                                tickTextPaint);
                        break;

                    case 10:
                        canvas.drawText(
                                text,
                                startX - (textBounds.width()),
                                startY + textBounds.height() + textGap,
                                tickTextPaint);
                        break;

                    case 12:
                        canvas.drawText(
                                text,
                                startX - textBounds.width() - textGap * 2,
                                startY,
                                tickTextPaint);
                        break;
                }
            }

            // draw a short line
            if (i != 12) {
                // Nine minor ticks fill each 20-degree gap at 2-degree steps; after the last major
                // tick there is no gap to fill.
                for (int k = 2, m = angle + k; k < 20; k += 2, m += 2) {
                    a = Math.toRadians(m - 30);
                    stopX = (float) (radius / 2 - Math.cos(a) * rulerR1);
                    stopY = (float) (radius / 2 - Math.sin(a) * rulerR1);

                    startX = (float) (radius / 2 - Math.cos(a) * rulerR3);
                    startY = (float) (radius / 2 - Math.sin(a) * rulerR3);

                    rulerPaint.setColor(rulerActiveColor);
                    canvas.drawLine(stopX, stopY, startX, startY, rulerPaint);
                }
            }
        }

        // The angle below divides by maxValue, so with no maximum set only the dial is drawn.
        if (maxValue == 0) {
            // wrong value
            return;
        }

        // display current value
        int cur = (int) (curValue * 240f / maxValue);
        // The reading maps linearly onto the 240 degrees and is cut to whole degrees: 300 of 1200
        // gives 60, the major tick with i=3.
        arcPaint.setColor(circleNormalColor);
        canvas.drawArc(rect, 150, cur, false, arcPaint);

        // draw pointer
        double a = Math.toRadians(cur - 30);
        // The pointer uses the same angle mapping as the ticks and spans from pointerLength out to
        // the tick ring.
        float stopX = (float) (radius / 2 - Math.cos(a) * rulerR1);
        float stopY = (float) (radius / 2 - Math.sin(a) * rulerR1);

        float startX = (float) (radius / 2 - Math.cos(a) * pointerLength);
        float startY = (float) (radius / 2 - Math.sin(a) * pointerLength);
        canvas.drawLine(stopX, stopY, startX, startY, pointerPaint);

        text = AppUtils.formatValue(curValue);
        valuePaint.getTextBounds(text, 0, text.length(), textBounds);
        // The value is centered horizontally with its baseline at the dial's center; the unit sits
        // below it, lowered by its own height plus half a tick length.
        canvas.drawText(text, w / 2 - textBounds.width() / 2, w / 2, valuePaint);

        unitPaint.getTextBounds(unit, 0, unit.length(), textBounds);
        canvas.drawText(unit, w / 2 - textBounds.width() / 2, w / 2 + textBounds.height() + rulerLength / 2, unitPaint);
    }
}
