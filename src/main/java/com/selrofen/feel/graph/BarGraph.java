/*
 * Holds index-aligned x and y lists plus a list of color resource ids for a bar chart, usually
 * assembled through the nested builder. The builder collects values one at a time or from
 * extractors through withDatas, and build hands its own lists to the graph, so the i-th x value
 * and the i-th y value describe one bar.
 */
package com.selrofen.feel.graph;

import com.selrofen.feel.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarGraph<X, Y> {

	private List<X> mXValues;
	private List<Y> mYValues;
	private List<Integer> mColors;


	public BarGraph() {
		mXValues = new ArrayList<X>();
		mYValues = new ArrayList<Y>();
		mColors = new ArrayList<Integer>();

	}

	/**
	 * Keeps the given lists by reference, so later changes the caller makes to them show up in the
	 * graph.
	 */
	public BarGraph(List<X> xValues, List<Y> yValues, List<Integer> colors) {
		mXValues = xValues;
		mYValues = yValues;
		mColors = colors;

	}

	public List<X> getXValues() {
		return mXValues;
	}

	public List<Y> getYValues() {
		return mYValues;
	}


	public List<Integer> getColors() {
		return mColors;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder<X, Y> {

		private List<X> mXValues = new ArrayList<>();
		private List<Y> mYValues = new ArrayList<>();

		private List<Integer> mColors = new ArrayList<Integer>();


		public BarGraph.Builder addColor(Integer color) {
			mColors.add(color);
			return this;
		}

		public BarGraph.Builder addXValues(X xValue) {
			mXValues.add(xValue);
			return this;
		}

		public BarGraph.Builder addYValues(Y yValue) {
			mYValues.add(yValue);
			return this;
		}


		/**
		 * Appends one date and one value per extractor in list order, keeping x and y
		 * index-aligned behind any values already added. An empty list adds nothing. Calling it
		 * twice with type 11 adds the three colors twice.
		 */
		public BarGraph.Builder withDatas(List<GraphValuesExtractor> datas, int requestType) {
			if (datas == null)
				throw new IllegalArgumentException("Datas must be initialized");

			Date date;
			Y yValue;

			for (GraphValuesExtractor extractor : datas) {
				date = extractor.getDate();
				yValue = (Y) extractor.getValueForType(requestType);
				mXValues.add((X) date);
				mYValues.add(yValue);
			}

			switch (requestType) {
				// request type 11 gets the sleep phase colors
				case 11:{
					mColors.add(R.color.yellowMercu);
					mColors.add(R.color.lightSleep);
					mColors.add(R.color.deepSleep);
					break;
				}

			}

			return this;
		}


		/**
		 * The graph receives the builder's own lists, so anything added to the builder afterwards
		 * also changes this graph.
		 */
		public BarGraph<X, Y> build() {
			return new BarGraph<>(mXValues, mYValues, mColors);
		}
	}
}
