/*
 * Accumulates SQL-style condition text, together with the Filter objects that contributed to it,
 * through a builder that can be parcelled between Android components. Callers chain addRequest,
 * addFilter, addInRequest and addLink in the order the text should read, then call build. Each
 * call only appends, and nothing checks that the result is well formed.
 */
package com.selrofen.feel.graph;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ComplexFilter {
	private String mRequest;
	private ArrayList<Filter> mFilterArrayList = new ArrayList<>();

	private ComplexFilter(String pRequest, ArrayList<Filter> pFilterArrayList) {
		mRequest = pRequest;
		mFilterArrayList = pFilterArrayList;
	}

	public static Builder builder() {
		return new Builder();
	}

	public String getRequest() {
		return mRequest;
	}

	public ArrayList<Filter> getFilterArrayList() {
		return mFilterArrayList;
	}

	public static class Builder implements Parcelable {
		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel in) {
				return new Builder(in);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};
		private String mRequest;
		private ArrayList<Filter> mFilterArrayList;

		public Builder() {
			mRequest = "";
			mFilterArrayList = new ArrayList<>();
		}


		/**
		 * Reads fields in the order writeToParcel writes them, the request string first and then
		 * the filter list. Changing only one side breaks the round trip.
		 */
		protected Builder(Parcel in) {
			mRequest = in.readString();
			mFilterArrayList = in.createTypedArrayList(Filter.CREATOR);
		}

		/**
		 * The trailing space separates this piece from the next one: addRequest("WHERE") followed
		 * by a filter rendering mood = 'x' gives "WHERE mood = 'x' ".
		 */
		public Builder addRequest(String request) {
			mRequest = mRequest + request + " ";
			return this;
		}

		public Builder addFilter(Filter filter) {
			mFilterArrayList.add(filter);
			mRequest = mRequest + filter.getFormattedFilter();
			mRequest = mRequest + " ";
			return this;
		}

		public Builder addInRequest(String attribute, ArrayList<String> values) {
			if(values.size() > 0){
				mRequest = mRequest + attribute + " IN (";

				for (String value : values){
					// escape quotes so a value cannot leave its SQL literal
					mRequest = mRequest + "'" + value.replace("'", "''") + "',";
				}

				// When the list is non-empty, the loop leaves a comma after every value, so the
				// last comma is always the trailing one. Values a and b give mood IN ('a','b').
				// Unlike the other appenders, this adds no trailing space.
				int index = mRequest.lastIndexOf(",");
				mRequest = mRequest.substring(0, index);

				mRequest = mRequest + ")";
			}
			return this;
		}

		public Builder addLink(String request) {
			mRequest = mRequest + request;
			mRequest = mRequest + " ";
			return this;
		}

		public Builder clear() {
			mRequest = "";
			mFilterArrayList = new ArrayList<>();
			return this;
		}

		public ComplexFilter build() {
			return new ComplexFilter(mRequest, mFilterArrayList);
		}


		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mRequest);
			dest.writeTypedList(mFilterArrayList);
		}
	}
}
