/*
 * Stand-in for MPAndroidChart, which no registry here serves. Written from the app's callers, not
 * the library's code: the chart's touch matrix (zoom and pan), which
 * linked charts copy between each other.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private float mMinScaleX = 1f;
    private float mMinScaleY = 1f;

    /** The matrix holding the current zoom (MSCALE_X/Y) and pan (MTRANS_X/Y). */
    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /**
     * Takes the values of newMatrix as the touch matrix, raising a scale below the minimum, and
     * with invalidate set asks the chart to redraw.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitScale();
        if (invalidate) {
            chart.invalidate();
        }
        return mMatrixTouch;
    }

    /** Back to no zoom and no pan, within the minimum scales. */
    public void fitScreen() {
        mMatrixTouch.reset();
        limitScale();
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = xScale;
        limitScale();
    }

    public void setMinimumScaleY(float yScale) {
        mMinScaleY = yScale;
        limitScale();
    }

    public float getMinScaleX() {
        return mMinScaleX;
    }

    public float getMinScaleY() {
        return mMinScaleY;
    }

    public float getScaleX() {
        return getValue(Matrix.MSCALE_X);
    }

    public float getScaleY() {
        return getValue(Matrix.MSCALE_Y);
    }

    public float getTransX() {
        return getValue(Matrix.MTRANS_X);
    }

    private float getValue(int index) {
        float[] values = new float[9];
        mMatrixTouch.getValues(values);
        return values[index];
    }

    private void limitScale() {
        float[] values = new float[9];
        mMatrixTouch.getValues(values);
        if (values[Matrix.MSCALE_X] >= mMinScaleX && values[Matrix.MSCALE_Y] >= mMinScaleY) {
            return;
        }
        values[Matrix.MSCALE_X] = Math.max(values[Matrix.MSCALE_X], mMinScaleX);
        values[Matrix.MSCALE_Y] = Math.max(values[Matrix.MSCALE_Y], mMinScaleY);
        mMatrixTouch.setValues(values);
    }
}
