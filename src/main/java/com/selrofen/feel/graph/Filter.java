/*
 * Describes one condition as an attribute, a relation and values, and renders it as SQL text with
 * single quotes doubled inside quoted values. It is parcelled in the order attribute, values,
 * relation.
 */
package com.selrofen.feel.graph;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Filter implements Parcelable {
	public static final Creator<Filter> CREATOR = new Creator<Filter>() {
		@Override
		public Filter createFromParcel(Parcel in) {
			return new Filter(in);
		}

		@Override
		public Filter[] newArray(int size) {
			return new Filter[size];
		}
	};
	private String mAttribute;
	private ArrayList<String> mValue;
	private String mRelation;

	public Filter(String pAttribute, ArrayList<String> pValues, String pRelation) {
		mAttribute = pAttribute;
		mValue = pValues;
		mRelation = pRelation;
	}


	protected Filter(Parcel in) {
		mAttribute = in.readString();
		mValue = in.createStringArrayList();
		mRelation = in.readString();
	}

	public ArrayList<String> getValue() {
		return mValue;
	}

	public String getFormattedFilter() {
		if (mValue == null)
			throw new IllegalArgumentException("mValues must be initialized");

		String request;

		// A null relation throws NullPointerException here. BETWEEN needs two values and appends %
		// to each bound: attribute x with values a and b gives x BETWEEN 'a%' AND 'b%'.
		if (mRelation.equals("BETWEEN")) {
			if (mValue.size() < 2)
				throw new IllegalArgumentException("mValues must have 2 elements to use relation Between");

			request = mAttribute + " " + mRelation + " '" + mValue.get(0).replace("'", "''") + "%' AND '" + mValue.get(1).replace("'", "''") + "%'";
		} else {
			// values containing a DATE( expression are inserted unquoted
			if(mValue.get(0).contains("DATE(")){
				request = mAttribute + " " + mRelation + " " + mValue.get(0);
			} else {
				// Other relations use only the first value, and an empty list has already thrown
				// IndexOutOfBoundsException at the DATE( check. Relation = with value it's gives x
				// = 'it''s'.
				request = mAttribute + " " + mRelation + " '" + mValue.get(0).replace("'", "''") + "'";
			}
		}

		return request;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mAttribute);
		dest.writeStringList(mValue);
		dest.writeString(mRelation);
	}
}
