/*
 * Disables every calendar day that is not in the given collection, so only those days can be
 * tapped. The activity pairs it with EventDecorator, so the days left enabled also show a dot.
 */
package com.selrofen.feel.filters.calendar.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class SelectorDecorator implements DayViewDecorator {

	private HashSet<CalendarDay> dates;

	public SelectorDecorator(Collection<CalendarDay> dates) {
		this.dates = new HashSet<>(dates);
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		return dates != null && !dates.contains(day);
	}

	@Override
	public void decorate(DayViewFacade view) {
		view.setDaysDisabled(true);
	}
}
