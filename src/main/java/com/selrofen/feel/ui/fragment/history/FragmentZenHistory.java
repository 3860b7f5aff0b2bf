/*
 * History screen, the view half of a presenter pair: onCreate injects the presenter, and
 * onCreateView binds views, attaches itself, wires the day, week and month filters to reLoadData
 * with 0, 1 and 2, forwards date-pager page changes to handleChangeViewPager, narrows the pager,
 * and finally calls loadData. The presenter answers through resetVisibleFilter, enableButton,
 * updateUi, setDatas, setStressFactors and showNoData, which toggle visibility and put new child
 * fragments into container views. Filter codes 0, 1 and 2 match the day, week and month controls
 * throughout. The date pager shows up to three labels through a private state-pager adapter whose
 * pages are rebuilt on every label change.
 */
package com.selrofen.feel.ui.fragment.history;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.ui.base.BaseFragment;
import com.selrofen.feel.ui.fragment.history.averageconsistency.FragmentAverageConsistency;
import com.selrofen.feel.ui.fragment.history.dailygoals.FragmentZenDailyGoals;
import com.selrofen.feel.ui.fragment.history.evoconsistency.FragmentZenEvoConsistency;
import com.selrofen.feel.ui.fragment.history.stressfactor.FragmentZenStressFactor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FragmentZenHistory extends BaseFragment implements FragmentZenHistoryView {

    /**
     * Set in onCreate, before onCreateView uses it.
     */
    @Inject
    FragmentZenHistoryPresenter mPresenter;

    /**
     * Released in onDestroyView so bound views are not held after the view is gone.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.imageButtonZenHistoryBack)
    ImageButton mImageButtonBack;

    @BindView(R.id.imageButtonZenHistoryNext)
    ImageButton mImageButtonNext;

    @BindView(R.id.bloc_viewpager)
    RelativeLayout mBlocHeader;

    @BindView(R.id.bloc_filter_day_week_month)
    RelativeLayout mBlocFilter;

    /**
     * Kept so later presenter callbacks can find views by id.
     */
    private View rootView;
    private ViewPager pagerDate;
    private PagerAdapter adapterDate;
    private ImageView mImageViewDay;
    private ImageView mImageViewWeek;
    private ImageView mImageViewMonth;

    /**
     * Each filter listener passes its index to the presenter, which reloads that period; the same
     * indices are used by resetVisibleFilter and setDatas.
     */
    private View.OnClickListener mOnClickListenerDay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.reLoadData(0);
        }
    };

    private View.OnClickListener mOnClickListenerWeek = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.reLoadData(1);
        }
    };

    private View.OnClickListener mOnClickListenerMonth = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.reLoadData(2);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here so mPresenter exists before onCreateView attaches it.
        getFragmentComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zen_history, container, false);
        // Binding must precede any use of the @BindView fields, such as mBlocFilter on the next
        // lines.
        mUnbinder = ButterKnife.bind(this, rootView);
        // Attached before loadData at the end so the presenter's callbacks have a view to reach.
        mPresenter.attachView(this);

        // Hidden until updateUi shows it, so filters stay invisible while nothing is loaded or
        // after showNoData.
        mBlocFilter.setVisibility(View.GONE);

        TextView textViewFilterDay = rootView.findViewById(R.id.textViewFilterHistoDay);
        mImageViewDay = rootView.findViewById(R.id.imageViewBottomDay);
        textViewFilterDay.setOnClickListener(mOnClickListenerDay);

        TextView textViewFilterWeek = rootView.findViewById(R.id.textViewFilterHistoWeek);
        mImageViewWeek = rootView.findViewById(R.id.imageViewBottomWeek);
        textViewFilterWeek.setOnClickListener(mOnClickListenerWeek);

        TextView textViewFilterMonth = rootView.findViewById(R.id.textViewFilterHistoMonth);
        mImageViewMonth = rootView.findViewById(R.id.imageViewBottomMonth);
        textViewFilterMonth.setOnClickListener(mOnClickListenerMonth);

        pagerDate = rootView.findViewById(R.id.viewPagerZenHistoryDate);
        pagerDate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position's meaning depends on which labels updateUi put in the adapter.
                mPresenter.handleChangeViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // Pager takes 80% of the screen width, rounded down; a 1080 px wide display gives
        // floor(864.0) = 864.
        pagerDate.getLayoutParams().width =  Double.valueOf(Math.floor(width*0.80)).intValue();

        mPresenter.loadData();
        return rootView;
    }

    @Override
    public void onDataLoad() {

    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound view references as the view is torn down.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space so the header layout does not shift.
     */
    private void enableImageButtonBack(boolean show) {
        if (show)
            mImageButtonBack.setVisibility(View.VISIBLE);
        else
            mImageButtonBack.setVisibility(View.INVISIBLE);
    }

    private void enableImageButtonNext(boolean show) {
        if (show)
            mImageButtonNext.setVisibility(View.VISIBLE);
        else
            mImageButtonNext.setVisibility(View.INVISIBLE);
    }

    /**
     * Same index as selecting the first pager page; the right arrow below passes 2, the third
     * page.
     */
    public void onClickLeftPager(View view) {
        mPresenter.handleChangeViewPager(0);
    }

    public void onClickRightPager(View view) {
        mPresenter.handleChangeViewPager(2);
    }

    @Override
    public void resetVisibleFilter(int filter) {
        // Any value other than 0, 1 or 2 leaves the indicators unchanged.
        switch (filter) {
            case 0:
                mImageViewDay.setVisibility(View.VISIBLE);
                mImageViewWeek.setVisibility(View.INVISIBLE);
                mImageViewMonth.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mImageViewDay.setVisibility(View.INVISIBLE);
                mImageViewWeek.setVisibility(View.VISIBLE);
                mImageViewMonth.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mImageViewDay.setVisibility(View.INVISIBLE);
                mImageViewWeek.setVisibility(View.INVISIBLE);
                mImageViewMonth.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void enableButton(boolean enableButtonBack, boolean enableButtonNext) {
        enableImageButtonBack(enableButtonBack);
        enableImageButtonNext(enableButtonNext);
    }

    @Override
    public void showNoData() {
        enableImageButtonBack(false);
        enableImageButtonNext(false);
        rootView.findViewById(R.id.layoutZenHistoryContainer).setVisibility(View.GONE);
        rootView.findViewById(R.id.textViewListEmpty).setVisibility(View.VISIBLE);
    }

    @Override
    public void updateUi(String smallDate, String period, String bigDate) {
        mBlocHeader.setVisibility(View.VISIBLE);
        mBlocFilter.setVisibility(View.VISIBLE);

        // Labels go in the order smaller, period, bigger, and null neighbours are skipped, so the
        // array holds one to three items; with smallDate null, ["period", "big"] puts the period
        // at index 0.
        ArrayList<String> labels = new ArrayList<>();
        if (smallDate != null)
            labels.add(smallDate);
        if (period != null)
            labels.add(period);
        if (bigDate != null)
            labels.add(bigDate);
        String[] arrayLabels = labels.toArray(new String[labels.size()]);
        // The first call creates the adapter and selects the last label; later calls reuse it.
        if (pagerDate.getAdapter() == null) {
            adapterDate = new PagerAdapter(getChildFragmentManager(), arrayLabels);
            pagerDate.setAdapter(adapterDate);
            pagerDate.setCurrentItem(arrayLabels.length - 1);
        } else {
            // After swapping, the period is at index 0 when smallDate is null and index 1
            // otherwise, and that index is selected.
            adapterDate.swapItems(arrayLabels);
            if (smallDate == null) {
                pagerDate.setCurrentItem(0);
            } else {
                pagerDate.setCurrentItem(1);
            }
        }
    }

    @Override
    public void setDatas(int filter, List<StressCoachSession> datas) {

        // An empty list shows the empty message instead of the content container.
        if (datas.size() > 0) {
            // The presenter must pass an ArrayList; any other List implementation throws
            // ClassCastException here.
            final ArrayList<StressCoachSession> datasList = (ArrayList) datas;
            rootView.findViewById(R.id.layoutZenHistoryContainer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.textViewListEmpty).setVisibility(View.GONE);

            // The day filter shows daily goals plus average consistency; week and month show the
            // evolution fragment, which receives the filter code.
            if (filter == 0) {
                rootView.findViewById(R.id.fragmentZenEvoConsistency).setVisibility(View.GONE);
                rootView.findViewById(R.id.fragmentZenDailyGoals).setVisibility(View.VISIBLE);

                FragmentZenDailyGoals fragmentZenDailyGoals = FragmentZenDailyGoals.newInstance(datasList);
                // Each call builds a new child fragment and replaces the old one; commit only
                // schedules the transaction, so the swap happens asynchronously.
                getChildFragmentManager().beginTransaction().replace(R.id.fragmentZenDailyGoals, fragmentZenDailyGoals).commit();

                rootView.findViewById(R.id.fragmentAverageConsistency).setVisibility(View.VISIBLE);
                final FragmentAverageConsistency fragmentAverageConsistency = FragmentAverageConsistency.newInstance(datasList,"fragmentHistory");
                getChildFragmentManager().beginTransaction().replace(R.id.fragmentAverageConsistency, fragmentAverageConsistency).commit();

            } else {
                rootView.findViewById(R.id.fragmentZenDailyGoals).setVisibility(View.GONE);
                rootView.findViewById(R.id.fragmentAverageConsistency).setVisibility(View.GONE);
                rootView.findViewById(R.id.fragmentZenEvoConsistency).setVisibility(View.VISIBLE);

                FragmentZenEvoConsistency fragmentZenEvoConsistency = FragmentZenEvoConsistency.newInstance(filter, datasList);
                getChildFragmentManager().beginTransaction().replace(R.id.fragmentZenEvoConsistency, fragmentZenEvoConsistency).commit();
            }

        } else {
            rootView.findViewById(R.id.layoutZenHistoryContainer).setVisibility(View.GONE);
            rootView.findViewById(R.id.textViewListEmpty).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setStressFactors(int filter, String date, ReasonsCount reasonsCount) {
        // Stays empty when date is null or filter is not 0 to 2, and the stress-factor fragment
        // then gets an empty string.
        String textDate = "";
        if (date != null) {
            switch (filter) {
                case 0:
                    textDate += String.format(getString(R.string.histo_zen_day_between), date);
                    break;
                case 1:
                    textDate += String.format(getString(R.string.histo_zen_week_between), date).toLowerCase();
                    break;
                case 2:
                    // A date starting with A or O takes the d_apostrophe string as the connector,
                    // others take the de string; the whole formatted text is then lowercased.
                    if (date.matches("^[Aa,Oo].*$"))
                        textDate += String.format(getString(R.string.histo_zen_month_between), getString(R.string.d_apostrophe), date).toLowerCase();
                    else
                        textDate += String.format(getString(R.string.histo_zen_month_between), getString(R.string.de), date).toLowerCase();
                    break;
            }
        }

        FragmentZenStressFactor fragmentZenStressFactor = FragmentZenStressFactor.newInstance(textDate, reasonsCount);
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentZenStressFactor, fragmentZenStressFactor).commit();
    }

    /**
     * One pager page showing a single label; the label travels through the argument Bundle so it
     * is restored when the fragment is recreated.
     */
    public static class Item extends Fragment {
        private static final String ARG_LABEL = "ARG_LABEL";
        private String label;

        public static Item newInstance(String label) {
            Item fragment = new Item();
            Bundle args = new Bundle();
            args.putString(ARG_LABEL, label);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments the label stays null and the TextView shows nothing.
            if (getArguments() != null) {
                label = getArguments().getString(ARG_LABEL);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_date_item, container, false);
            TextView textView = view.findViewById(R.id.textViewItem);
            textView.setText(label);
            return view;
        }
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        String[] items;

        public PagerAdapter(FragmentManager fm, String[] items) {
            super(fm);
            this.items = items;
        }

        /**
         * Together with getItemPosition returning POSITION_NONE, this makes the pager destroy
         * every existing page and rebuild it from the new labels.
         */
        public void swapItems(String[] items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the pager needs to create a page, so each page gets a fresh Item
            // for the current label at that index.
            return Item.newInstance(items[position]);
        }

        @Override
        public int getCount() {
            return items.length;
        }


        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Returning null and ignoring restoreState means no page state is kept; pages are rebuilt
         * from items after recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
    }

}
