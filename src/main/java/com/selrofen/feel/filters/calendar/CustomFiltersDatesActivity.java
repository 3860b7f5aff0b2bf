/*
 * Lets the user choose, in a multi-selection MaterialCalendarView, which of the days passed in the
 * FILTERS_EXTRA_DATA extra stay selected, and returns a boolean array in the same order under
 * FILTERS_EXTRA_DATA_SELECTED. onCreate sizes the app bar from the screen height, reads the
 * extras, limits the calendar's date range, restores earlier choices, and adds decorators that
 * disable every other day and put a dot on each offered day. mCurrentDay follows the visible month
 * through onMonthChanged, so the select-all and unselect-all links act only on that month. The
 * toolbar check button returns the array, while back returns without it.
 */
package com.selrofen.feel.filters.calendar;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.selrofen.feel.R;
import com.selrofen.feel.filters.calendar.decorators.EventDecorator;
import com.selrofen.feel.filters.calendar.decorators.SelectorDecorator;
import com.selrofen.feel.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomFiltersDatesActivity extends BaseActivity implements OnMonthChangedListener {
	/**
	 * Offered days in the order of FILTERS_EXTRA_DATA; index i here matches index i of
	 * mSelectedDates and of the returned array.
	 */
	private ArrayList<CalendarDay> mCalendarDays;
	private CalendarDay        mCurrentDay;
	/**
	 * Read from FILTERS_EXTRA_REQUEST_CODE, or -1 when absent, and passed back to the caller as
	 * the result code.
	 */
	private int                mRequestCode;
	private MaterialCalendarView mWidget;
	private boolean[] mSelectedDates;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.title_toolbar)
	TextView mTitleToolbar;
	@BindView(R.id.toolbar_back_button)
	ImageView mToolbarBack;
	@BindView(R.id.toolbar_check_button)
	ImageView mToolbarCheck;
	@BindView(R.id.filter_date_content)
	NestedScrollView mFilterContent;

	private Unbinder mUnbinder;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filters_dates);
		mUnbinder = ButterKnife.bind(this);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;
		// On a display 1920 px tall this is 384 px, and the logo and toolbar buttons then get
		// floor(384 * 0.4) = 153 px.
		int heightAppBar = Double.valueOf(Math.floor(height * 0.2)).intValue();
		AppBarLayout appBarLayout = findViewById(R.id.filter_date_toolbar);
		appBarLayout.getLayoutParams().height = heightAppBar;
		int heightButton = Double.valueOf(Math.floor(heightAppBar * 0.4)).intValue();
		ImageView imageLogo = findViewById(R.id.toolbar_logo);
		imageLogo.getLayoutParams().height = heightButton;
		mToolbarBack.getLayoutParams().height = heightButton;
		mToolbarCheck.getLayoutParams().height = heightButton;
		mToolbarBack.setVisibility(View.VISIBLE);
		mToolbarCheck.setVisibility(View.VISIBLE);
		// Pull the content up so it overlaps the lower part of the app bar
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)mFilterContent.getLayoutParams();
		int marginTop = heightAppBar - heightButton;
		// marginTop / 2 is integer division before the floor. With 384 and 153 the difference is
		// 231, which gives -115 + 23 = -92 px.
		marginTop = -(int)Math.floor(marginTop / 2) + (int)Math.floor(marginTop * 0.1);
		params.setMargins(0, marginTop, 0, 0);
		mFilterContent.setLayoutParams(params);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		mWidget = findViewById(R.id.calendarView);
		mTitleToolbar.setText(getResources().getString(R.string.filtersDatesTitle));

		int primaryColor = getResources().getColor(R.color.redMercu);

		final Calendar instance = Calendar.getInstance();
		final Calendar instanceForMax = Calendar.getInstance();
		final Calendar instanceForMin = Calendar.getInstance();
		mCalendarDays = new ArrayList<>();

		if(getIntent() != null) {
			mSelectedDates = getIntent().getBooleanArrayExtra("FILTERS_EXTRA_DATA_SELECTED");
			mRequestCode = getIntent().getIntExtra("FILTERS_EXTRA_REQUEST_CODE", -1);
			primaryColor = getIntent().getIntExtra("FILTERS_EXTRA_COLORS", getResources().getColor(R.color.redMercu));
			// Each millisecond value becomes a CalendarDay through the shared Calendar, so
			// mCalendarDays keeps the order of the extra.
			long[] daysInMilliseconds = getIntent().getLongArrayExtra("FILTERS_EXTRA_DATA");
			if(daysInMilliseconds != null) {
				for(final long day : daysInMilliseconds) {
					final Date date = new Date(day);
					instance.setTime(date);
					mCalendarDays.add(CalendarDay.from(instance));
				}
				// Limit the calendar to the months spanned by the given days
				final CalendarDay firstDay = mCalendarDays.get(0);
				mWidget.setCurrentDate(firstDay);
				instanceForMax.setTime(mCalendarDays.get(0).getCalendar().getTime());
				instanceForMax.set(Calendar.DAY_OF_MONTH, instanceForMax.getActualMaximum(Calendar.DAY_OF_MONTH));
				instanceForMax.set(Calendar.HOUR_OF_DAY, 0);
				instanceForMax.set(Calendar.MINUTE, 0);
				instanceForMax.set(Calendar.SECOND, 0);
				instanceForMax.set(Calendar.MILLISECOND, 0);
				mWidget.state().edit()
						.setMaximumDate(instanceForMax.getTime())
						.commit();
				instanceForMin.setTime(mCalendarDays.get(mCalendarDays.size() - 1).getCalendar().getTime());
				instanceForMin.set(Calendar.DAY_OF_MONTH, instanceForMin.getActualMinimum(Calendar.DAY_OF_MONTH));
				instanceForMin.set(Calendar.HOUR_OF_DAY, 23);
				instanceForMin.set(Calendar.MINUTE, 59);
				instanceForMin.set(Calendar.SECOND, 59);
				instanceForMin.set(Calendar.MILLISECOND, 59);
				mWidget.state().edit().
						setMinimumDate(instanceForMin.getTime()).
						commit();
			}
			else{
				// No days given: limit the calendar to the current month
				instance.setTime(new Date());
				mWidget.setCurrentDate(instance);
				instance.set(Calendar.DAY_OF_MONTH, instance.getActualMinimum(Calendar.DAY_OF_MONTH));
				instance.set(Calendar.HOUR_OF_DAY, 0);
				instance.set(Calendar.MINUTE, 0);
				instance.set(Calendar.SECOND, 0);
				instance.set(Calendar.MILLISECOND, 0);
				mWidget.state().edit()
						.setMinimumDate(instance.getTime())
						.commit();
				instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
				instance.set(Calendar.HOUR_OF_DAY, 23);
				instance.set(Calendar.MINUTE, 59);
				instance.set(Calendar.SECOND, 59);
				instance.set(Calendar.MILLISECOND, 59);
				mWidget.state().edit().
						setMaximumDate(instance.getTime()).
						commit();
			}

			// The month shown when the screen opens; the select links compare against it until
			// onMonthChanged replaces it.
			mCurrentDay = mWidget.getCurrentDate();
		}

		// mSelectedDates must have at least as many entries as mCalendarDays, matched by index,
		// since it is read at every index of the list.
		if(mSelectedDates != null && mCalendarDays != null) {
			for(int i = 0; i < mCalendarDays.size(); i++) {
				mWidget.setDateSelected(mCalendarDays.get(i), mSelectedDates[i]);
			}
		}

		// SelectorDecorator disables every day that was not offered and EventDecorator dots each
		// offered day, so only dotted days can be selected.
		final SelectorDecorator selectorDecorator = new SelectorDecorator(mCalendarDays);
		mWidget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
		mWidget.setSelectionColor(primaryColor);
		mWidget.addDecorators(selectorDecorator, new EventDecorator(primaryColor, mCalendarDays));
		mWidget.setOnMonthChangedListener(this);
		TextView selectAll = findViewById(R.id.textViewSelectAllCalendar);
		selectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar calendar = Calendar.getInstance();
				for(CalendarDay calendarDay : mCalendarDays) {
					calendar.setTime(calendarDay.getDate());
					// Selects each offered day whose Calendar.MONTH equals that of the visible
					// month and leaves the other offered days as they are.
					if(mCurrentDay.getCalendar().get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
						mWidget.setDateSelected(calendarDay, true);
					}
				}
			}
		});
		TextView unSelectAll = findViewById(R.id.textViewUnSelectAllCalendar);
		unSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Calendar calendar = Calendar.getInstance();
				for(CalendarDay calendarDay : mCalendarDays) {
					calendar.setTime(calendarDay.getDate());
					// Same month test as select-all, but clears the selection instead of setting
					// it.
					if(mCurrentDay.getCalendar().get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
						mWidget.setDateSelected(calendarDay, false);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		mUnbinder.unbind();
		super.onDestroy();
	}

	/**
	 * The system back key and the toolbar back button both leave through onClickFiltersBack.
	 */
	@Override
	@OnClick(R.id.toolbar_back_button)
	public void onBackPressed() {
		onClickFiltersBack();
	}

	@OnClick(R.id.toolbar_check_button)
	public void onCheckPressed() {
		onClickFiltersValidate();
	}

	public void onClickFiltersBack() {
		// The intent carries no selection extra, so the caller receives no new choice.
		Intent data = new Intent();
		setResult(mRequestCode, data);
		finish();
	}

	public void onClickFiltersValidate() {
		final Intent data = new Intent();
		if(mCalendarDays != null) {
			final List<CalendarDay> selectedDates = mWidget.getSelectedDates();
			// One flag per offered day, true when the widget has that day selected; with days [A,
			// B, C] and only B selected the result is [false, true, false]. It uses the same key
			// as the input extra, so the caller can pass it back to restore the choice.
			boolean[] dates = new boolean[mCalendarDays.size()];
			for(int i = 0; i < mCalendarDays.size(); i++) {
				final CalendarDay currentDay = mCalendarDays.get(i);
				if(selectedDates.contains(currentDay)) {
					dates[i] = true;
				}
				else {
					dates[i] = false;
				}
			}
			data.putExtra("FILTERS_EXTRA_DATA_SELECTED", dates);
		}

		setResult(mRequestCode, data);
		finish();
	}

	@Override
	public void onMonthChanged(final MaterialCalendarView widget, final CalendarDay date) {
		mCurrentDay = date;
	}
}
