/*
 * Chart x-axis renderer that draws each label as two stacked lines below the y position the base
 * renderer passes in.
 */
package com.selrofen.feel.utils;

import android.graphics.Canvas;
import android.util.Log;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MercuXAxisRenderer extends XAxisRenderer {
    public MercuXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Log.d("MercuXAxisRenderer", "formattedLabel :"+formattedLabel);
        // Draws the label on two lines, split at the first space
        String[] labels = formattedLabel.split(" ");
        // Only the first two parts are drawn, at 20 and 55 canvas pixels below y, with the base
        // renderer's label paint. Labels must contain a space, since one without gives a
        // one-element array and labels[1] would throw.
        c.drawText(labels[0], x, y + 20, mAxisLabelPaint);
        c.drawText(labels[1], x, y + 55, mAxisLabelPaint);
    }
}
