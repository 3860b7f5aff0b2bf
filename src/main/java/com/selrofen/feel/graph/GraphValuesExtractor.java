/*
 * Supplies the date and the value, chosen by an integer type, for one graph point.
 */
package com.selrofen.feel.graph;

import java.util.Date;

public interface GraphValuesExtractor<T> {
	public Date getDate();
	public T getValueForType(int type);
}
