/*
 * Holds index-aligned x and y lists for a line chart, filled from extractors.
 */
package com.selrofen.feel.graph;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LineGraph<X, Y> {

	private List<X> mXValues;
	private List<Y> mYValues;

	public LineGraph() {
		mXValues = new ArrayList<>();
		mYValues = new ArrayList<>();
	}

	/**
	 * Appends instead of replacing, so a second call doubles the points. The casts are unchecked,
	 * so a wrong X or Y type fails only when the lists are read.
	 */
	public void initWithDatas(List<GraphValuesExtractor> datas, int requestType) {
		Date date;
		Y yValue;
		for (GraphValuesExtractor extractor : datas) {
			date = extractor.getDate();
			yValue = (Y) extractor.getValueForType(requestType);
			mXValues.add((X) date);
			mYValues.add(yValue);
		}
	}


	public List<X> getXValues() {
		return mXValues;
	}

	public List<Y> getYValues() {
		return mYValues;
	}
}
