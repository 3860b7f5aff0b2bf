/*
 * Pairs one date with one value and returns that same value for every requested type.
 */
package com.selrofen.feel.graph;

import java.util.Date;

public class ExtractedValues<T> implements GraphValuesExtractor<T> {

	private T mValue;
	private Date mDate;

	public ExtractedValues() {}

	public ExtractedValues(Date pDate, T pValue) {
		mDate = pDate;
		mValue = pValue;
	}

	public void setDate(Date pDate) {
		mDate = pDate;
	}

	public void setValue(T pValue) {
		mValue = pValue;
	}

	public Date getDate() {
		return mDate;
	}

	@Override
	public T getValueForType(int type) {
		return mValue;
	}

}
