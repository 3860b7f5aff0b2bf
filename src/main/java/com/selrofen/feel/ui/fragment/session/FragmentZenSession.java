/*
 * Shows a list of stress coach sessions that can be narrowed by three filter builders (coherence,
 * reasons, dates) and put into edit mode to tick sessions for deletion. When its view is created
 * it attaches FragmentZenSessionPresenter and calls initView. The presenter answers with
 * setSessionModel, which calls drawList; drawList merges the three builders into one filter and
 * asks loadView for rows, and the presenter then calls showMainView to build the adapter. The
 * builders and flag arrays come from newInstance and are passed to ZenFiltersMenuActivity by
 * openFilterMenu. The edit-mode flag and the selected ID list are shared by the adapter, the click
 * handlers and the toolbar buttons owned by the host activity.
 */
package com.selrofen.feel.ui.fragment.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.Toolbar;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.SessionFilterModel;
import com.selrofen.feel.data.local.model.viewmodel.SessionModel;
import com.selrofen.feel.filters.ZenFiltersMenuActivity;
import com.selrofen.feel.graph.ComplexFilter;
import com.selrofen.feel.ui.base.BaseFragment;
import com.selrofen.feel.ui.detail.DetailZenActivity;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class FragmentZenSession extends BaseFragment implements FragmentZenSessionView {


    /**
     * Request code given to startActivityForResult in openFilterMenu, so the filter screen's
     * result can be told apart from other results.
     */
    public static final int ZEN_SESSION_REQUEST = 30;
    public static final String ZEN_SESSION_EXTRA_BUILDER_DATES = "ZEN_SESSION_EXTRA_BUILDER_DATES";
    public static final String ZEN_SESSION_EXTRA_BUILDER_REASONS = "ZEN_SESSION_EXTRA_BUILDER_REASONS";
    public static final String ZEN_SESSION_EXTRA_BUILDER_COHERENCES = "ZEN_SESSION_EXTRA_BUILDER_COHERENCES";
    /**
     * Keys under which openFilterMenu puts the coherence flags, the reason labels and flags, and
     * the date labels and flags.
     */
    public static final String ZEN_SESSION_EXTRA_CONSISTENCY = "ZEN_SESSION_EXTRA_CONSISTENCY";
    public static final String ZEN_SESSION_EXTRA_REASON = "ZEN_SESSION_EXTRA_REASON";
    public static final String ZEN_SESSION_EXTRA_REASON_CHECKED = "ZEN_SESSION_EXTRA_REASON_CHECKED";
    public static final String ZEN_SESSION_EXTRA_DATE = "ZEN_SESSION_EXTRA_DATE";
    public static final String ZEN_SESSION_EXTRA_DATE_SELECTED = "ZEN_SESSION_EXTRA_DATE_SELECTED";

    @Inject
    FragmentZenSessionPresenter mPresenter;
    private CheckBox mCheckboxAllSelect;
    private View mViewDates;
    private View mViewReasons;
    private View mViewConsistency;
    private View mView;
    /**
     * Selection flags for each filter criterion; the array objects passed to newInstance are kept
     * as they are, so clearing them in place also changes those same arrays.
     */
    private boolean[] mCoherence;
    private boolean[] mDatesSelected;
    private boolean[] mReasonsChecked;
    private ImageView mImageBack;
    private ImageView mImageEditMenu;
    private ImageView mImageMenu;
    private ImageView mImageTrashCan;
    private ListView mListView;
    private MyListAdapter mListAdapter;
    private SessionFilterModel mSessionFilterModel;
    private SessionModel mSessionModel;
    /**
     * Combined filter rebuilt from the three per-criterion builders on every drawList; no other
     * code edits it.
     */
    private ComplexFilter.Builder mComplexFilterBuilder = new ComplexFilter.Builder();
    // Filters for dates, reasons and consistency
    private ComplexFilter.Builder mComplexFilterBuilderDates = new ComplexFilter.Builder();
    private ComplexFilter.Builder mComplexFilterBuilderReasons = new ComplexFilter.Builder();
    private ComplexFilter.Builder mComplexFilterBuilderCoherence = new ComplexFilter.Builder();
    /**
     * True while rows show checkboxes instead of the green circle; toggled by a long press,
     * putEditMode and leaveEditMode.
     */
    private boolean mEditMode = false;
    /**
     * Session IDs, not list positions, ticked in edit mode; emptied whenever edit mode is left.
     */
    private ArrayList<Integer> mListItemSelectedID = new ArrayList<Integer>();
    /**
     * Runs when the user changes the select-all box: ticking fills the ID list with every session
     * in the filtered model, unticking empties it, and the redraw makes getView repaint each row's
     * checkbox. toggleItem detaches this listener while it syncs the box, so a change made by code
     * does not wipe or refill the selection.
     */
    private final CompoundButton.OnCheckedChangeListener mSelectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mListAdapter.selectAll();
            } else {
                mListItemSelectedID.clear();
            }
            mListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Stores the given builders and flag arrays by reference. A fragment made with the plain
     * constructor keeps empty builders and null arrays, and onCreateView then skips its first
     * drawList.
     */
    public static FragmentZenSession newInstance(ComplexFilter.Builder zenSessionBuilderDates, ComplexFilter.Builder zenSessionBuilderReasons, ComplexFilter.Builder zenSessionBuilderCoherence, boolean[] zenSessionCoherence, boolean[] zenSessionReasons, boolean[] zenSessionDates) {
        FragmentZenSession fragment = new FragmentZenSession();
        fragment.mComplexFilterBuilderDates = zenSessionBuilderDates;
        fragment.mComplexFilterBuilderReasons = zenSessionBuilderReasons;
        fragment.mComplexFilterBuilderCoherence = zenSessionBuilderCoherence;
        fragment.mCoherence = zenSessionCoherence;
        fragment.mReasonsChecked = zenSessionReasons;
        fragment.mDatesSelected = zenSessionDates;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before onCreateView, which uses mPresenter.
        getFragmentComponent().inject(this);
        // Required to enable Options Menu
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_zen_session, container, false);

        // Attached before initView below, since the presenter hands its results back to this view.
        mPresenter.attachView(this);

        mViewDates = mView.findViewById(R.id.relativeLayoutRowFilterSessionDate);
        mViewReasons = mView.findViewById(R.id.relativeLayoutRowFilterSessionReason);
        mViewConsistency = mView.findViewById(R.id.relativeLayoutRowFilterSessionCoherence);

        // These toolbar buttons belong to the host activity, not to this layout, so they outlive
        // the fragment's view; onDestroyView hides the edit-related ones.
        mImageBack = getActivity().findViewById(R.id.toolbar_back_button);
        mImageMenu = getActivity().findViewById(R.id.toolbar_menu_button);
        mImageTrashCan = getActivity().findViewById(R.id.toolbar_trash_can_button);
        mImageEditMenu = getActivity().findViewById(R.id.toolbar_edit_button);

        mCheckboxAllSelect = mView.findViewById(R.id.checkboxEditionBar);

        mView.findViewById(R.id.imageViewRowFilterSessionDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing a criterion resets its flags in place and empties its builder, and
                // drawList reloads without it; the row itself disappears only when showMainView
                // runs updateUiFilter after the reload.
                for (int i = 0; i < mDatesSelected.length; i++) {
                    mDatesSelected[i] = false;
                }
                // Erase filter:
                mComplexFilterBuilderDates.clear();
                drawList();
            }
        });

        mView.findViewById(R.id.imageViewRowFilterSessionCoherence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mCoherence.length; i++) {
                    mCoherence[i] = false;
                }
                // Erase filter:
                mComplexFilterBuilderCoherence.clear();
                drawList();
            }
        });

        mView.findViewById(R.id.imageViewRowFilterSessionReason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mReasonsChecked.length; i++) {
                    mReasonsChecked[i] = false;
                }
                // Erase filter:
                mComplexFilterBuilderReasons.clear();
                drawList();
            }
        });

        mListView = mView.findViewById(R.id.listViewZenSession);

        mCheckboxAllSelect.setOnCheckedChangeListener(mSelectAllListener);
        // Passes no filter; the SessionModel that comes back supplies the reason and date lists
        // for the filter menu, and its arrival starts the filtered load through setSessionModel.
        mPresenter.initView(null);

        updateUiFilter();
        // Loads at once only when newInstance supplied arrays; otherwise the first load waits for
        // setSessionModel.
        if (mDatesSelected != null)
            drawList();
        updateDisplayEdition();

        return mView;
    }

    /**
     * Needs setSessionModel to have run first, since the reason and date labels are read from
     * mSessionModel. The flag arrays are sent as they are, and the edited choices come back under
     * ZEN_SESSION_REQUEST.
     */
    public void openFilterMenu() {
        Intent menuFilter = new Intent(getActivity(), ZenFiltersMenuActivity.class);
        menuFilter.putExtra(ZEN_SESSION_EXTRA_CONSISTENCY, mCoherence);
        // List de strings:
        menuFilter.putExtra(ZEN_SESSION_EXTRA_REASON, mSessionModel.getReasons());
        // List de bool:
        menuFilter.putExtra(ZEN_SESSION_EXTRA_REASON_CHECKED, mReasonsChecked);
        // List de strings
        menuFilter.putExtra(ZEN_SESSION_EXTRA_DATE, mSessionModel.getDates());
        // List de bool
        menuFilter.putExtra(ZEN_SESSION_EXTRA_DATE_SELECTED, mDatesSelected);
        menuFilter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(menuFilter, ZEN_SESSION_REQUEST);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void leaveEditMode() {
        mEditMode = false;
        updateDisplayEdition();
    }

    public void putEditMode() {
        mEditMode = true;
        updateDisplayEdition();
    }

    /**
     * With nothing ticked, shows an info dialog only. Otherwise it asks for confirmation, then
     * removes each selected session through the presenter, reloads the list and leaves edit mode,
     * which also clears the selection.
     */
    public void deleteAll() {
        if (mListItemSelectedID.isEmpty()) {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.alert_Session_List_Empty)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.alert_Remove_Session_List)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (int idSession : mListItemSelectedID) {
                                mPresenter.removeSession(idSession);
                            }
                            // Reloads after the removals so the deleted rows drop out;
                            // leaveEditMode comes after the loop because it empties
                            // mListItemSelectedID.
                            drawList();
                            leaveEditMode();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching also cancels the presenter's pending loads, so no result reaches this view
        // after it is gone.
        mPresenter.detachView();
        // Hide the edition buttons of the toolbar
        mImageBack.setVisibility(View.GONE);
        mImageTrashCan.setVisibility(View.GONE);
        mImageEditMenu.setVisibility(View.GONE);
        super.onDestroyView();
    }

    /**
     * Returns false when the back press was used to leave edit mode, and true when this fragment
     * did nothing with it.
     */
    public boolean backPressed() {
        if (mEditMode) {
            leaveEditMode();
            return false;
        }
        return true;
    }

    /**
     * Each criterion row shows only when its own builder has a request, and the action area
     * holding the rows shows when at least one does. For example, with only a date filter the date
     * row and layoutActions are visible while the reason and coherence rows are gone.
     */
    private void updateUiFilter() {

        boolean isCoherence = !(mComplexFilterBuilderCoherence.build().getRequest().isEmpty());
        boolean isDate = !(mComplexFilterBuilderDates.build().getRequest().isEmpty());
        boolean isReasons = !(mComplexFilterBuilderReasons.build().getRequest().isEmpty());

        if (mComplexFilterBuilderCoherence.build().getRequest().isEmpty() && mComplexFilterBuilderDates.build().getRequest().isEmpty() && mComplexFilterBuilderReasons.build().getRequest().isEmpty()) {
            mView.findViewById(R.id.layoutActions).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.layoutActions).setVisibility(View.VISIBLE);
        }

        if (isDate) mViewDates.setVisibility(View.VISIBLE);
        else mViewDates.setVisibility(View.GONE);

        if (isCoherence) mViewConsistency.setVisibility(View.VISIBLE);
        else mViewConsistency.setVisibility(View.GONE);

        if (isReasons) mViewReasons.setVisibility(View.VISIBLE);
        else mViewReasons.setVisibility(View.GONE);
    }

    /**
     * Passes null rather than an empty filter when no criterion is set.
     */
    private void drawList() {
        updateBuilderFilter();
        if (!mComplexFilterBuilder.build().getRequest().isEmpty()) {
            mPresenter.loadView(mComplexFilterBuilder.build());

        } else {
            mPresenter.loadView(null);
        }
    }

    /**
     * Rebuilds the combined filter in the fixed order coherence, reasons, dates, putting AND only
     * between non-empty parts. Example: with coherence empty and reasons and dates set, the result
     * is reasons AND dates; with only dates set, no link is added at all.
     */
    private void updateBuilderFilter() {
        mComplexFilterBuilder.clear();
        if (!mComplexFilterBuilderCoherence.build().getRequest().isEmpty()) {
            mComplexFilterBuilder.addRequest(mComplexFilterBuilderCoherence.build().getRequest());
        }
        if (!mComplexFilterBuilderReasons.build().getRequest().isEmpty()) {
            if (!mComplexFilterBuilder.build().getRequest().isEmpty())
                mComplexFilterBuilder.addLink("AND");
            mComplexFilterBuilder.addRequest(mComplexFilterBuilderReasons.build().getRequest());
        }
        if (!mComplexFilterBuilderDates.build().getRequest().isEmpty()) {
            if (!mComplexFilterBuilder.build().getRequest().isEmpty())
                mComplexFilterBuilder.addLink("AND");
            mComplexFilterBuilder.addRequest(mComplexFilterBuilderDates.build().getRequest());
        }
    }

    /**
     * Called by the presenter when the model from initView arrives; keeps it for openFilterMenu
     * and starts the filtered load.
     */
    @Override
    public void setSessionModel(SessionModel sessionModel) {
        mSessionModel = sessionModel;
        drawList();
    }

    @Override
    public void showMainView(SessionFilterModel sessionFilterModel) {
        mSessionFilterModel = sessionFilterModel;
        // A new adapter is built on every load. Each key in the from array is read from every row
        // map and bound to the text view at the same index in the second array, so both arrays
        // must keep the same length and order.
        mListAdapter = new MyListAdapter(getActivity(), mSessionFilterModel.getListItem(), R.layout.fragment_zen_session_content, new String[]{"Date", "Minutes", "MinuteLabel", "Seconds", "SecondLabel", "AverageScore", "Cause"},
                new int[]{R.id.textViewZenSessionDate, R.id.textViewZenSessionDuration, R.id.textViewZenSessionDurationMinutes, R.id.textViewZenSessionTitleSec, R.id.textViewZenSessionDurationSeconds, R.id.textViewZenSessionAverageScore, R.id.textViewZenSessionCause});
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Log.d("Item_Short_Click", "  Short click =========");
                // The clicked position indexes getReverseSessions, so the row maps from
                // getListItem must be in the same order as that list.
                Integer idSession = mSessionFilterModel.getReverseSessions().get(position).getId();
                if (!mEditMode) {
                    Intent detailZen = new Intent(getActivity(), DetailZenActivity.class);
                    detailZen.putExtra("session_id", idSession);
                    detailZen.putExtra("provider", 1);
                    startActivity(detailZen);
                } else {
                    toggleItem(view, idSession);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("Item_Long_Click", "  Long click =========");
                // A long press flips edit mode: entering ticks only the pressed row, and leaving
                // clears every tick. Returning true consumes the press, so the short-click handler
                // does not also run.
                mEditMode = !mEditMode;
                mListItemSelectedID.clear();
                if (mEditMode)
                    mListItemSelectedID.add(mSessionFilterModel.getReverseSessions().get(position).getId());
                mListAdapter.notifyDataSetChanged();
                updateDisplayEdition();
                return true;
            }
        });
        // On an empty result the edit button is hidden, so edit mode cannot be entered from the
        // toolbar. The toolbar menu items are cleared in both branches, and the edit button
        // changes only when the host activity has that toolbar.
        if (mListView.getAdapter().isEmpty()) {
            mView.findViewById(R.id.textViewListEmpty).setVisibility(View.VISIBLE);
            Toolbar toolbarRight = getActivity().findViewById(R.id.toolbar);
            if (toolbarRight != null) {
                Menu menu = toolbarRight.getMenu();
                if (menu != null) {
                    menu.clear();
                }
                mImageEditMenu.setVisibility(View.GONE);
            }
        } else {
            mView.findViewById(R.id.textViewListEmpty).setVisibility(View.INVISIBLE);
            Toolbar toolbarRight = getActivity().findViewById(R.id.toolbar);
            if (toolbarRight != null) {
                Menu menu = toolbarRight.getMenu();
                if (menu != null) {
                    menu.clear();
                }
                mImageEditMenu.setVisibility(View.VISIBLE);
            }
        }

        // Runs after every load so the filter rows match the builders, including rows just cleared
        // by their buttons.
        updateUiFilter();
    }

    private void toggleItem(final View view, int idSession) {
        // The Integer cast makes remove drop the matching ID rather than the element at index
        // idSession.
        if (!mListItemSelectedID.contains(idSession))
            mListItemSelectedID.add(idSession);
        else
            mListItemSelectedID.remove((Integer) idSession);

        // The listener is detached around setChecked so syncing the box does not call selectAll or
        // clear the list. For example, with 3 sessions, ticking the third row checks the box and
        // keeps all 3 IDs.
        mCheckboxAllSelect.setOnCheckedChangeListener(null);
        mCheckboxAllSelect.setChecked(mListItemSelectedID.size()==mSessionFilterModel.getReverseSessions().size());
        mCheckboxAllSelect.setOnCheckedChangeListener(mSelectAllListener);

        updateDisplayItemSession(idSession, view);
    }

    /**
     * Paints one row's indicator. In edit mode it shows a ticked or unticked checkbox, with a
     * tinted background when ticked; outside edit mode it shows the green circle on a transparent
     * background.
     */
    private void updateDisplayItemSession(int idSession, View view) {
        if (mEditMode) {
            if (mListItemSelectedID.contains(idSession)) {
                ((ImageView) view.findViewById(R.id.imageViewActivityZenLevel)).setImageResource(R.drawable.checkbox_selected);
                view.findViewById(R.id.relativeLayoutActivityZenLevel).setBackgroundColor(getResources().getColor(R.color.feel_green_3_transparent));
            } else {
                ((ImageView) view.findViewById(R.id.imageViewActivityZenLevel)).setImageResource(R.drawable.checkbox_unselected);
                view.findViewById(R.id.relativeLayoutActivityZenLevel).setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            ((ImageView) view.findViewById(R.id.imageViewActivityZenLevel)).setImageResource(R.drawable.green_circle);
            view.findViewById(R.id.relativeLayoutActivityZenLevel).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Swaps the toolbar between the normal buttons and the edit buttons and shows or hides the
     * edition bar. Leaving edit mode also unticks select-all and drops every selected ID, and the
     * final redraw repaints the rows through getView. mListAdapter stays null until the first
     * showMainView, hence the check.
     */
    private void updateDisplayEdition() {

        if (mEditMode) {
            mImageMenu.setVisibility(View.GONE);
            mImageEditMenu.setVisibility(View.GONE);
            mView.findViewById(R.id.layoutEdition).setVisibility(View.VISIBLE);
            mImageBack.setVisibility(View.VISIBLE);
            mImageTrashCan.setVisibility(View.VISIBLE);
        } else {
            mImageMenu.setVisibility(View.VISIBLE);
            mImageEditMenu.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.layoutEdition).setVisibility(View.GONE);
            mImageBack.setVisibility(View.GONE);
            mImageTrashCan.setVisibility(View.GONE);
            mCheckboxAllSelect.setChecked(false);
            mListItemSelectedID.clear();
        }
        if (mListAdapter != null)
            mListAdapter.notifyDataSetChanged();
    }

    /**
     * Extends SimpleAdapter so each row gets its edit-mode indicator painted before SimpleAdapter
     * binds the text fields.
     */
    class MyListAdapter extends SimpleAdapter {
        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, String>> data;
        private int position;

        public MyListAdapter(Context context, ArrayList<HashMap<String, String>> d, int resource, String[] from, int[] to) {
            super(context, d, resource, from, to);
            this.data = d;
            mInflater = LayoutInflater.from(context);
        }

        public void swapDatas(ArrayList<HashMap<String, String>> newData) {
            this.data = newData;
            this.notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fragment_zen_session_content, null);
                this.position = position;
            }

            // Looks up the session at the same position as the row map, so the two lists must stay
            // in step.
            int idSession = mSessionFilterModel.getReverseSessions().get(position).getId();
            updateDisplayItemSession(idSession, convertView);

            // Given a non-null convertView, SimpleAdapter reuses it, so the indicator set above
            // stays on the returned row.
            return super.getView(position, convertView, parent);
        }

        /**
         * Fills the selection with every session ID in the current filtered model, replacing any
         * earlier ticks.
         */
        public void selectAll() {
            mListItemSelectedID.clear();
            for (StressCoachSession stressCoachSession : mSessionFilterModel.getReverseSessions()) {
                mListItemSelectedID.add(stressCoachSession.getId());
            }
        }
    }

}
