/*
 * Draws a dot in one color under each day from a given collection in a MaterialCalendarView. The
 * days are copied into a HashSet in the constructor, so later changes to the caller's list have no
 * effect, and lookups use CalendarDay equality.
 */
package com.selrofen.feel.filters.calendar.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EventDecorator implements DayViewDecorator {

	private int color;
	private HashSet<CalendarDay> dates;

	public EventDecorator(int color, Collection<CalendarDay> dates) {
		this.color = color;
		this.dates = new HashSet<>(dates);
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		return dates.contains(day);
	}

	@Override
	public void decorate(DayViewFacade view) {
		// 12 is the dot radius passed to DotSpan.
		view.addSpan(new DotSpan(12, color));
	}
}
