/*
 * Shows a list of string options passed in the "values" extra under a title from "subject", and
 * returns the tapped one to the caller. Picking a row sets RESULT_OK with the text in "choice" and
 * its index in "choiceId", then finishes; back, by system key or toolbar button, finishes without
 * setting a result. The toolbar is sized from the screen height, and a help button that opens the
 * sound tutorial is shown only when the "fromSound" extra is true.
 */
package com.selrofen.feel.ui.choice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.tutorial.TutorialActivity;

public class ChoiceActivity extends BaseActivity {

    private Unbinder mUnbinder;

    @BindView(R.id.toolbar)         Toolbar mToolbar;
    @BindView(R.id.title_toolbar)          TextView mTitle;
    @BindView(R.id.toolbar_back_button)    ImageView mToolbarBack;
    @BindView(R.id.listViewChoice)         ListView mChoice;

    @BindView(R.id.imageButtonHelpSound)   ImageButton helpSound;

    private boolean isFromSound;

    ListView listViewChoice;
    /**
     * Read from the "space" extra, defaulting to Constants.CHOICE_SPACE_ZEN.
     */
    Integer space;
    String[] values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        space = getIntent().getIntExtra("space", Constants.CHOICE_SPACE_ZEN);

        setContentView(R.layout.activity_choice);
        mUnbinder = ButterKnife.bind(this);

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Toolbar height is 20% of the display height, rounded down: a 1920 px tall display gives
        // 384.
        int height = Double.valueOf(Math.floor(size.y * 0.2)).intValue();
        AppBarLayout appBarLayout = findViewById(R.id.choice_toolbar);
        ViewGroup.LayoutParams appLP = appBarLayout.getLayoutParams();
        appLP.height = height;

        ImageView titleImg = findViewById(R.id.toolbar_logo);
        // Logo and back button take 40% of the toolbar height, rounded down: 384 gives 153.6, so
        // 153.
        int heightTitle = Double.valueOf(Math.floor(height * 0.4)).intValue();
        ViewGroup.LayoutParams titleLP = titleImg.getLayoutParams();
        titleLP.height = heightTitle;

        ViewGroup.LayoutParams buttonLP = mToolbarBack.getLayoutParams();
        buttonLP.height = heightTitle;
        mToolbarBack.setVisibility(View.VISIBLE);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The action bar Up arrow stays off; the custom toolbar_back_button handles going back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        mTitle.setText(getIntent().getStringExtra("subject"));

        // Same ListView that ButterKnife already bound to mChoice.
        listViewChoice = findViewById(R.id.listViewChoice);

        // Row labels and the returned choice both come from this array by position, so it must
        // match what the caller wants shown.
        values = getIntent().getStringArrayExtra("values");
        isFromSound = getIntent().getBooleanExtra("fromSound", false);
        helpSound.setVisibility((isFromSound ? View.VISIBLE : View.GONE));

        SimpleChoiceArrayAdapter adapter = new SimpleChoiceArrayAdapter(this, values, getIntent().getIntExtra("id_type", 0));
        listViewChoice.setAdapter(adapter);

        listViewChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("choice", values[position]);
                // position is the zero-based row index: tapping the third row returns choiceId 2
                // with values[2] as the choice.
                returnIntent.putExtra("choiceId", Integer.valueOf(position));
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });
    }

    /**
     * Also bound to the toolbar back button; both paths only finish, so the caller gets
     * RESULT_CANCELED unless a row was picked.
     */
    @OnClick(R.id.toolbar_back_button)
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.imageButtonHelpSound)
    public void onClickSoundHelp() {
        // Opens the tutorial at the sonority entry; this screen stays on the back stack
        // underneath.
        Intent i = new Intent(getApplicationContext(), TutorialActivity.class);
        i.putExtra("idx", Constants.CALL_TO_TUTO_SONORITY);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Inflates a fresh list_item_choice row for every position, without reusing convertView, and
     * sets its label to values[position].
     */
    private class SimpleChoiceArrayAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] values;
        private final int type;

        public SimpleChoiceArrayAdapter(Context context, String[] values, int type) {
            super(context, R.layout.list_item_choice, values);
            this.context = context;
            this.values = values;
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_choice, parent, false);

            TextView textLabel = rowView.findViewById(R.id.textViewListItemChoice);
            textLabel.setText(values[position]);

            return rowView;
        }

    }
}
