/*
 * Shows a help screen listing two fixed categories, inside a layout with a side drawer. The first
 * row opens the tutorial list, and the second asks FaqListPresenter to fetch questions for its id.
 * A click stores the chosen category's tag, title and id in fields. showQuestions, called back by
 * the presenter on the main thread, later passes them with the fetched questions to
 * QuestionsListActivity. A progress dialog covers the wait between the click and that callback.
 * onCreate must inject and attach the presenter before any click, and onDestroy detaches it and
 * releases the view bindings.
 */
package com.selrofen.feel.ui.faq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.data.remote.models.question.Question;
import com.selrofen.feel.data.remote.models.question.Questions;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.menu.FragmentMenu;
import com.selrofen.feel.ui.tutorial.explicative.ExplicativeListTutorialActivity;
import com.selrofen.feel.utils.NetworkHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class FaqListActivity extends BaseActivity implements FaqListView {
    /**
     * Kept from ButterKnife.bind so onDestroy can clear the three bound views and the menu
     * button's click listener.
     */
    private Unbinder mUnbinder;
    private DrawerLayout drawer;

    /**
     * Package-visible rather than private because FaqListActivity_MembersInjector assigns it
     * directly; it stays null until onCreate calls inject.
     */
    @Inject
    FaqListPresenter mPresenter;

    private String[] values;

    ListView listViewFaqList;
    SimpleArrayAdapter adapter;

    private ProgressDialog progressDialog;
    Activity activity;

    /**
     * The order of this list is the row position used by the adapter and the click listener: index
     * 0 must stay the tutorials entry, because position 0 is handled without the network.
     */
    private ArrayList<FaqCat> categories;

    /**
     * Set on each accepted click and read later by showQuestions; a second click before the reply
     * overwrites them, so the opened screen carries the last clicked category.
     */
    private String categoryTag;
    private String categoryTitle;
    private int categoryTagId;

    @BindView(R.id.toolbar)                 Toolbar mToolbar;
    @BindView(R.id.title_toolbar)           TextView mTitleToolbar;
    @BindView(R.id.toolbar_menu_button)     ImageView mToolbarMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView two lines down, since mPresenter is null until
        // then.
        getActivityComponent().inject(this); //inject dagger2
        setContentView(R.layout.activity_faq_list);
        mPresenter.attachView(this);  //attach presenter to view
        // Binding fills mToolbar, mTitleToolbar and mToolbarMenu, which the toolbar setup below
        // dereferences, so it has to come first.
        mUnbinder = ButterKnife.bind(this);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawer.setDrawerListener(toggle);
        // The drawer icon is hidden; the menu button calls onClickMenuButton to open the drawer
        // instead.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        Display display = getWindowManager().getDefaultDisplay();
        Point windowSize = new Point();
        display.getSize(windowSize);
        // The app bar takes 20% of the screen height, rounded down: on a 1920-pixel-tall display
        // this is floor(384.0) = 384.
        int windowHeight = Double.valueOf(Math.floor(windowSize.y * 0.2)).intValue();

        AppBarLayout toolbarLayout = findViewById(R.id.faq_list_toolbar);
        toolbarLayout.getLayoutParams().height = windowHeight; //set toolbar height

        // The logo and menu button get 40% of that bar height, here floor(153.6) = 153 pixels.
        int logoViewHeight = Double.valueOf(Math.floor(windowHeight * 0.4)).intValue();
        ImageView toolbarLogo = findViewById(R.id.toolbar_logo);
        toolbarLogo.getLayoutParams().height = logoViewHeight;
        mToolbarMenu.getLayoutParams().height = logoViewHeight;
        mToolbarMenu.setVisibility(View.VISIBLE);

        mTitleToolbar.setText(R.string.helpFAQ);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Created once and reused for every load; it is shown on an online click and closed by
        // showQuestions or onDestroy.
        progressDialog = new ProgressDialog(this);

        // Kept for the click listener and showQuestions, which build their intents from its
        // application context.
        activity = this;
        categories = new ArrayList<>();
        // The tutorials row carries no image, tag or id because its click never reaches the
        // presenter.
        FaqCat explicativeCat = new FaqCat();
        explicativeCat.name = getString(R.string.tutorials);
        explicativeCat.imageResId = null;
        explicativeCat.tag = null;
        explicativeCat.id = 0;
        categories.add(explicativeCat);
        FaqCat feelCat = new FaqCat();
        feelCat.name = getString(R.string.faq_stress_control);
        feelCat.imageResId = R.drawable.coach_stress_doigt;
        feelCat.tag = "Feel";
        // This id is what loadQuestions receives, and the tag becomes the catTag extra.
        feelCat.id = 8;
        categories.add(feelCat);

        listViewFaqList = findViewById(R.id.listViewFaqList);
        // SimpleArrayAdapter reads categories directly, so both rows show as soon as the adapter
        // is attached.
        adapter = new SimpleArrayAdapter(this, new String[]{});
        listViewFaqList.setAdapter(adapter);

        listViewFaqList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equals the index in categories; row 0 opens the tutorials screen with
                // no network check.
                if(position == 0){
                    //Explicative
                    Intent explicativeListTutorialIntent = new Intent(activity.getApplicationContext(), ExplicativeListTutorialActivity.class);
                    // If the tutorials activity is already in the task, the activities above it
                    // are closed instead of another copy being stacked on top.
                    explicativeListTutorialIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(explicativeListTutorialIntent);
                }else{
                    // When offline, a non-cancelable dialog appears whose OK button only dismisses
                    // it; nothing is loaded and no progress dialog appears.
                    if(!NetworkHelper.isOnline(FaqListActivity.this)){
                        new AlertDialog.Builder(FaqListActivity.this)
                                .setMessage(R.string.error_check_network)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                    }else {
                        progressDialog.setMessage(getString(R.string.loading));
                        progressDialog.setIndeterminate(true);
                        progressDialog.show();

                        // These fields must be set before loadQuestions, because the reply arrives
                        // later in showQuestions, which reads them.
                        categoryTag = categories.get(position).tag;
                        categoryTitle = categories.get(position).name;
                        categoryTagId = categories.get(position).id;
                        mPresenter.loadQuestions(categoryTagId);
                    }
                }
            }
        });

        // Puts the menu fragment into content_panel; replace rather than add keeps a single menu
        // fragment in that container.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_panel, FragmentMenu.newInstance()).commit();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        // A load cancelled by the detach never reaches showQuestions, so the dialog is closed here.
        progressDialog.dismiss();
        // Clears the bound views and listener; it must run only once, because the binding throws
        // if unbind is called again.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.toolbar_menu_button)
    public void onClickMenuButton() {
        // The check avoids reopening a drawer that is already open.
        if(!drawer.isDrawerOpen(Gravity.START)) {
            drawer.openDrawer(Gravity.START);
        }
    }

    @Override
    public void showQuestions(Questions questions) {
        // Closed only if showing, so a reply that arrives after the dialog was dismissed leaves it
        // alone.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Intent questionsListIntent = new Intent(activity.getApplicationContext(), QuestionsListActivity.class);
        questionsListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A null result, which the presenter sends on error, becomes an empty list so the next
        // screen gets an array under questions either way.
        if(questions != null) {
            questionsListIntent.putParcelableArrayListExtra("questions", questions.getQuestions());
        }else{
            questionsListIntent.putParcelableArrayListExtra("questions", new ArrayList<Question>());
        }
        // The keys questions, catTag and title must match what QuestionsListActivity.onCreate
        // reads.
        questionsListIntent.putExtra("catTag", categoryTag);
        questionsListIntent.putExtra("title", categoryTitle);
        startActivity(questionsListIntent);
    }



    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it starts ZenActivity and finishes this
        // screen rather than returning to whatever opened it.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            Intent zenIntent = new Intent(getApplicationContext(), ZenActivity.class);
            startActivity(zenIntent);
            finish();
        }
    }

    /**
     * Adapter over categories: one row per entry, showing its name.
     */
    private class SimpleArrayAdapter extends BaseAdapter {

        private LayoutInflater mInflater;


        public SimpleArrayAdapter(Context context, String[] objects) {
            this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and sets only the category name.
            View view = mInflater.inflate(R.layout.list_item_faq_cat, parent, false);
            TextView textViewItemName = view.findViewById(R.id.textViewListFaq);
            // The size check covers an empty list; because getCount returns that same size, any
            // position the list asks for is in range.
            if(categories != null && categories.size() > 0) {
                textViewItemName.setText(categories.get(position).name);
            }
            return view;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click listener works from position, not from this id.
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return categories.get(i);
        }
    }

    /**
     * Holder for one category row: the display name, an optional image resource, the tag passed on
     * as catTag, and the id sent to loadQuestions.
     */
    private class FaqCat{
        public String name;
        public Integer imageResId;
        public String tag;
        public int id;
    }
}
