/*
 * Lets the user view and edit one saved specialist contact: a title chosen from a five-entry
 * spinner, plus name, mail and phone. onCreate injects the presenter, binds the views, attaches
 * itself and asks the presenter for the stored record. That record comes back through
 * showSpecialistData, which fills the form and keeps the object in mSpecialist. The check button
 * copies the form into that same object, maps the spinner label to a fixed stored title, checks
 * the mail, asks the presenter to save, then either restarts at ZenActivity or closes. Presenter
 * and view bindings are released in onDestroy.
 */
package com.selrofen.feel.ui.specialist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.Specialist;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.main.ZenActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements SpecialistView so the presenter can push the loaded record into this form.
 */
public class SpecialistActivity extends BaseActivity implements SpecialistView {

    @Inject
    SpecialistPresenter mPresenter;
    private Unbinder mUnbinder;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_toolbar)
    TextView mTitleToolbar;
    @BindView(R.id.editTextSpecialistName)
    TextView mSpecialistName;
    @BindView(R.id.editTextSpecialistMail)
    TextView mSpecialistMail;
    @BindView(R.id.editTextSpecialistPhone)
    TextView mSpecialistPhone;
    @BindView(R.id.toolbar_back_button)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_check_button)
    ImageView mToolbarCheck;
    @BindView(R.id.toolbar_next_button)
    ImageView mToolbarNext;
    @BindView(R.id.spinnerSpecialistTitle)
    Spinner mSpecialistTitle;

    /**
     * Form values captured by the check button; they are reset to empty on each tap before being
     * read again.
     */
    private String title;
    private String mail;
    private String name;
    private String phone;
    /**
     * Record delivered by the presenter; it is edited in place and handed back for saving, so it
     * stays null until the load has delivered.
     */
    private Specialist mSpecialist;
    /**
     * Value of the "id" intent extra; 1 sends the user on to ZenActivity after saving, while
     * anything else, including a missing extra that leaves 0, just closes the screen.
     */
    private int id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //injection
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_specialist);

        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout; the returned Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);

        // The presenter calls checkViewAttached before each request, so attaching has to happen
        // before getSpecialist below.
        mPresenter.attachView(this);

        if (getIntent().hasExtra("id")){
            id = getIntent().getIntExtra("id", 0);
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Toolbar height is 20% of the display height, floored; for example a 1920 px tall display
        // gives 384 px.
        int height = (int) Math.floor(size.y*0.2);

        AppBarLayout appBar = findViewById(R.id.specialist_toolbar);
        appBar.getLayoutParams().height = height;
        // The logo and the back and check icons get 40% of the toolbar height, floored: 384 px
        // gives 153 px.
        int logoHeight = (int) Math.floor(height*0.4);

        ImageView logo = findViewById(R.id.toolbar_logo);
        logo.getLayoutParams().height = logoHeight;
        mToolbarBack.getLayoutParams().height = logoHeight;
        mToolbarCheck.getLayoutParams().height = logoHeight;


        mToolbarBack.setVisibility(View.VISIBLE);
        mToolbarCheck.setVisibility(View.VISIBLE);
        // The toolbar serves as the action bar with its own title and up arrow hidden; the visible
        // title goes into mTitleToolbar instead.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mTitleToolbar.setText(R.string.myspecialist_title);

        // The result is delivered through the main-thread scheduler after onCreate returns, so by
        // the time showSpecialistData selects an entry the spinner adapter set below is in place.
        mPresenter.getSpecialist();
        populateSpinnerStatus();
    }

    /**
     * Fills the title spinner with five labels whose order matters: showSpecialistData selects by
     * indexes 0 to 4, and index 0, the no-title entry, clears the form.
     */
    private void populateSpinnerStatus() {
        List<String> title = new ArrayList<>();
        title.add(getString(R.string.no_title));
        title.add(getString(R.string.therapist));
        title.add(getString(R.string.sophrologue));
        title.add(getString(R.string.coach));
        title.add(getString(R.string.other));


        ArrayAdapter<String> titleDataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, title){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // In the dropdown list, entry 0 is drawn in hint grey so the no-title choice
                // stands apart from the real titles.
                if (position == 0) {
                    tv.setTextColor(getResources().getColor(R.color.grayhint));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                return view;
            }
        };
        mSpecialistTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's first child is the view showing the current selection; it can be
                // null before layout, hence the null checks.
                final CheckedTextView selectedText =  ((CheckedTextView) parent.getChildAt(0));
                if (selectedText != null) {
                    selectedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    selectedText.setTextColor(getResources().getColor( position == 1 ? R.color.grayhint : R.color.dark_green_v2));
                }
                // Choosing no title empties name, mail and phone; after that the colour set above
                // is overridden, grey for position 0 and dark green for every other position.
                if (position == 0){
                    mSpecialistName.setText("");
                    mSpecialistMail.setText("");
                    mSpecialistPhone.setText("");
                    if (selectedText != null)
                        selectedText.setTextColor(getResources().getColor(R.color.grayhint));
                }else if (selectedText != null) {
                    selectedText.setTextColor(getResources().getColor(R.color.dark_green_v2));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpecialistTitle.setAdapter(titleDataAdapter);
    }

    @OnClick(R.id.toolbar_back_button)
    public void onClickBackButton(){
        // Leaves without saving anything.
        finish();
    }

    /**
     * Reads the form, converts the spinner label to its stored title and validates the mail; only
     * when the mail is acceptable and the record has loaded does it write the values into
     * mSpecialist, save and navigate.
     */
    @OnClick(R.id.toolbar_check_button)
    public void onClickCheckButton(){
        title = "";
        name = "";
        phone = "";
        mail = "";

        title = mSpecialistTitle.getSelectedItem().toString();
        // Name, phone and mail are read only when a real title is picked; with no title they stay
        // empty, so picking index 0 saves "Aucun" with three blank fields.
        if (!(title.equals(getString(R.string.no_title)))){
            name = mSpecialistName.getText().toString();
            phone = mSpecialistPhone.getText().toString();
            mail = mSpecialistMail.getText().toString();
        }

        //converting title correctly
        if (mSpecialistTitle.getSelectedItem().toString().equals(getString(R.string.no_title))){
            // Stored titles are fixed strings independent of the displayed labels; they must match
            // the ones tested in showSpecialistData, or a saved title will not reselect its
            // spinner entry.
            title = "Aucun";
        }else if (mSpecialistTitle.getSelectedItem().toString().equals(getString(R.string.therapist))){
            title = "Thérapeute";
        }else if (mSpecialistTitle.getSelectedItem().toString().equals(getString(R.string.sophrologue))){
            title = "Sophrologue";
        }else if (mSpecialistTitle.getSelectedItem().toString().equals(getString(R.string.coach))){
            title = "Coach";
        }else if (mSpecialistTitle.getSelectedItem().toString().equals(getString(R.string.other))){
            title = "Autre";
        }

        // An empty mail counts as valid; a non-empty one must match Patterns.EMAIL_ADDRESS, so a
        // value without an @ fails, turns the field red and shows an error.
        boolean correctEmail = true;

        // check if email is empty, check if the format is correct, if it's acceptable save the specialist
        if (!TextUtils.isEmpty(mail) && !Patterns.EMAIL_ADDRESS.matcher(mail).matches()){
            correctEmail = false;
            mSpecialistMail.setBackgroundColor(getResources().getColor(R.color.red));
            mSpecialistMail.setError(getString(R.string.wrong_format));
        }else{
            // Clearing the red background and the error on every valid tap undoes the marking left
            // by an earlier failed attempt.
            mSpecialistMail.setBackgroundColor(Color.TRANSPARENT);
            mSpecialistMail.setError(null);
        }
        // mSpecialist is delivered by showSpecialistData; a tap before it has come back does
        // nothing.
        if (correctEmail && mSpecialist != null){
            mSpecialist.setTitle(title);
            mSpecialist.setName(name);
            mSpecialist.setPhone(phone);
            mSpecialist.setMail(mail);
            // The save runs asynchronously, and the navigation below does not wait for it to
            // finish.
            saveSpecialist();

            if (id == 1){
                Intent intent = new Intent(getApplicationContext(), ZenActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK; combined, they drop every
                // activity in the current task, this one included, before ZenActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else{
                finish();
            }
        }


    }

    /**
     * Hands the edited mSpecialist to the presenter, which writes it on an IO thread.
     */
    public void saveSpecialist(){
        mPresenter.saveSpecialist(mSpecialist);
    }

    @Override
    protected void onDestroy() {
        // Detaching first lets the presenter cancel its pending subscription, so no result reaches
        // views that are about to be unbound.
        mPresenter.detachView();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showSpecialistData(Specialist specialist) {
        mSpecialist = specialist;
        // set the correct spinner item
        String titleSpecialist = specialist.getTitle();
        Log.i("SALOAD", titleSpecialist);
        if (titleSpecialist.equals("Aucun")){
            mSpecialistTitle.setSelection(0);
        }else if (titleSpecialist.equals("Thérapeute")){
            mSpecialistTitle.setSelection(1);
        }else if (titleSpecialist.equals("Sophrologue")){
            mSpecialistTitle.setSelection(2);
        }else if (titleSpecialist.equals("Coach")){
            mSpecialistTitle.setSelection(3);
        }else if (titleSpecialist.equals("Autre")){
            mSpecialistTitle.setSelection(4);
        }

        // Text fields are filled straight from the record, whatever its title is.
        mSpecialistName.setText(specialist.getName());
        mSpecialistMail.setText(specialist.getMail());
        mSpecialistPhone.setText(specialist.getPhone());
    }
}
