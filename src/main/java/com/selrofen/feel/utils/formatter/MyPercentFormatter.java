/*
 * Chart percent formatter that rounds each value to a whole number and appends " %", so 42.6f
 * becomes "43 %".
 */
package com.selrofen.feel.utils.formatter;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;

public class MyPercentFormatter extends PercentFormatter {

	private DecimalFormat mFormat;

	public MyPercentFormatter() {
		mFormat =  new DecimalFormat("0");
	}

	@Override
	public String getFormattedValue(float value) {
		return mFormat.format(value) + " %"; 
	}
}
