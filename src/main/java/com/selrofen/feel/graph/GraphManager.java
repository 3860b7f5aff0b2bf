/*
 * Lines raw extractor data up against the dates that DateHelper.getFakeDatesBetween returns for a
 * filter's range, producing one result per date in that order. The range comes from the filter's
 * first two values, read as epoch milliseconds. A data point matches a date when their week of
 * year and day of week agree; the year is not compared. One method keeps a single value per date,
 * and the other groups every matching point and passes the group to aggregatedValues.
 */
package com.selrofen.feel.graph;

import android.app.Activity;

import com.selrofen.feel.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GraphManager {

	public static  ArrayList<GraphValuesExtractor> getDataSourceWithFakeDatesForDatas(List<GraphValuesExtractor> pDatas, final Filter pFilter, int pRequestType) {

		// Non-numeric values throw NumberFormatException, and fewer than two values throw
		// IndexOutOfBoundsException.
		Date startDate = new Date(Long.valueOf(pFilter.getValue().get(0)));
		Date endDate = new Date(Long.valueOf(pFilter.getValue().get(1)));

		ArrayList<Date> dates = DateHelper.getFakeDatesBetween(startDate, endDate);

		ArrayList<GraphValuesExtractor> results = new ArrayList<>();

		int index = 0;
		Calendar calT = Calendar.getInstance();
		Calendar calFake = Calendar.getInstance();

		for (Date dateT : dates) {
			calFake.setTime(dateT);
			// Each date starts at 0. Because index always equals the size of results, this call
			// appends. When several points match, the last one in pDatas wins, since each match
			// overwrites the entry.
			results.add(index, new ExtractedValues(dateT, 0));
			for (int i = 0; i < pDatas.size(); i++) {
				calT.setTime(pDatas.get(i).getDate());

				if ((calT.get(Calendar.WEEK_OF_YEAR) == calFake.get(Calendar.WEEK_OF_YEAR) && (calT.get(Calendar.DAY_OF_WEEK) == calFake.get(Calendar.DAY_OF_WEEK)))) {
					results.set(index, new ExtractedValues(dateT, pDatas.get(i).getValueForType(pRequestType)));
				}
			}

			index++;
		}

		return results;
	}

	public static  ArrayList<GraphValuesExtractor> aggregateValuesFromDatas(List<GraphValuesExtractor> pDatas, final Filter pFilter, int pRequestType, final Activity activity) {
		Date startDate = new Date(Long.valueOf(pFilter.getValue().get(0)));
		Date endDate = new Date(Long.valueOf(pFilter.getValue().get(1)));
		ArrayList<GraphValuesExtractor> results = new ArrayList<>();

		ArrayList<Date> dates = DateHelper.getFakeDatesBetween(startDate, endDate);

		Calendar calT = Calendar.getInstance();
		Calendar calFake = Calendar.getInstance();

		ExtractedValues extractedValues;
		ArrayList<GraphValuesExtractor> aggregatedValues = new ArrayList<>();

		for (Date dateFake : dates) {
			calFake.setTime(dateFake);

			for (GraphValuesExtractor data : pDatas) {
				calT.setTime(data.getDate());

				if ((calT.get(Calendar.WEEK_OF_YEAR) == calFake.get(Calendar.WEEK_OF_YEAR) && (calT.get(Calendar.DAY_OF_WEEK) == calFake.get(Calendar.DAY_OF_WEEK)))) {
					aggregatedValues.add(data);
				}
			}

			if(aggregatedValues.size() > 0){
				extractedValues = aggregatedValues(aggregatedValues, pRequestType, dateFake, activity);
				results.add(extractedValues);
			} else {
				// -1 marks a date with no matching data, unlike the 0 placeholder in the method
				// above.
				results.add(new ExtractedValues(dateFake, -1));
			}

			// One list is reused for every date, so aggregatedValues must not keep a reference to
			// it.
			aggregatedValues.clear();
		}

		return results;
	}


	public static  ArrayList<GraphValuesExtractor> aggregateValuesFromDatas(List<GraphValuesExtractor> pDatas, final Filter pFilter, int pRequestType) {
		return aggregateValuesFromDatas(pDatas, pFilter, pRequestType, null);
	}


	public static ExtractedValues aggregatedValues(ArrayList<GraphValuesExtractor> pDatas, int pRequestType, Date date, final Activity activity) {
		return null;
	}

}
