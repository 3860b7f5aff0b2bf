/*
 * Shows a category's questions as an expandable list: each question title is a group, and its body
 * is the single child revealed when the group opens. onCreate reads the questions array, category
 * tag and title from the starting intent and sizes the toolbar. setListData then turns the
 * questions into the header list and title-keyed map that ExpandableListAdapter reads. The toolbar
 * back button and the home item both simply finish the screen.
 */
package com.selrofen.feel.ui.faq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.data.remote.models.question.Question;
import com.selrofen.feel.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionsListActivity extends BaseActivity {
    ExpandableListView listViewQuestionsList;
    List<String> listDataQuestion;
    HashMap<String, List<String>> listDataAnswer;
    ExpandableListAdapter listAdapter;
    ArrayList<Question> questions;
    String catTag;
    Activity activity;

    @BindView(R.id.toolbar)                 Toolbar mToolbar;
    @BindView(R.id.title_toolbar)           TextView mTitleToolbar;
    @BindView(R.id.toolbar_back_button)     ImageView mToolbarBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_list);
        ButterKnife.bind(this);

        activity = this;
        // A missing extra gives null, which is replaced by an empty list so setListData can loop
        // without a check.
        questions = getIntent().getParcelableArrayListExtra("questions");
        if(questions == null){
            questions = new ArrayList<Question>();
        }
        catTag = getIntent().getStringExtra("catTag");
        String title = getIntent().getStringExtra("title");

        setSupportActionBar(mToolbar);

        Display display = getWindowManager().getDefaultDisplay();
        Point windowSize = new Point();
        display.getSize(windowSize);
        // Same sizing as the FAQ screen: 20% of the screen height for the bar, for example 384 on
        // a 1920-pixel display, and 40% of that, 153, for the logo and back button.
        int windowHeight = Double.valueOf(Math.floor(windowSize.y * 0.2)).intValue();

        AppBarLayout toolbarLayout = findViewById(R.id.question_list_toolbar);
        toolbarLayout.getLayoutParams().height = windowHeight; //set toolbar height

        int logoViewHeight = Double.valueOf(Math.floor(windowHeight * 0.4)).intValue();
        ImageView toolbarLogo = findViewById(R.id.toolbar_logo);
        toolbarLogo.getLayoutParams().height = logoViewHeight;
        mToolbarBackButton.getLayoutParams().height = logoViewHeight;
        mToolbarBackButton.setVisibility(View.VISIBLE);


        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mTitleToolbar.setText(title);

        // setListData has to run before the adapter is built, because the adapter keeps the two
        // collections it creates.
        setListData();

        listViewQuestionsList = findViewById(R.id.listViewQuestionsList);
        listAdapter = new ExpandableListAdapter(this, listDataQuestion, listDataAnswer);
        listViewQuestionsList.setAdapter(listAdapter);
    }


    /**
     * Builds a header list and an answer map that line up: index i of listDataQuestion is question
     * i's title, and the map sends that title to a one-item list holding its body. Two questions
     * with the same title share one map entry, so both groups show the later body.
     */
    private void setListData(){
        listDataQuestion = new ArrayList<String>();
        listDataAnswer = new HashMap<String, List<String>>();

        // Adding child data
        for(int i = 0; i < questions.size(); i ++){
            listDataQuestion.add(questions.get(i).getTitle());
            List<String> answer = new ArrayList<String>();
            answer.add(questions.get(i).getBody());
            listDataAnswer.put(listDataQuestion.get(i), answer); // Header, Child data
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also finishes the screen, although the up arrow is switched off in
        // onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.toolbar_back_button)
    public void onBackButtonClick(){
        finish();
    }

    /**
     * Adapter over the header list and the title-keyed child map; a group's children are found by
     * looking up its title in the map.
     */
    private class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child data in format of header title, child title
        private HashMap<String, List<String>> _listDataChild;

        public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<String>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Looks up the group's title, then the child at childPosititon; with the data from
            // setListData, only child 0 exists.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);

            // A recycled row is reused, and only a new one is inflated, without a parent.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_item_faq_answer, null);
            }

            TextView txtListChild = convertView
                    .findViewById(R.id.textViewListAnswer);
            txtListChild.setText(childText);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // This is 1 for every group that setListData builds, since each title maps to a
            // one-item list.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_item_faq_question, null);
            }

            // The toggle image is set from the expanded state on every draw, so a recycled row
            // never keeps the previous group's icon.
            if(isExpanded){
                ((ImageView)convertView.findViewById(R.id.imageViewListQuestionToggle)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.moins));
            }else{
                ((ImageView)convertView.findViewById(R.id.imageViewListQuestionToggle)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.plus));
            }

            TextView lblListHeader = convertView
                    .findViewById(R.id.textViewListQuestion);
            lblListHeader.setText(headerTitle);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // The ids are just positions, so they are not declared stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
