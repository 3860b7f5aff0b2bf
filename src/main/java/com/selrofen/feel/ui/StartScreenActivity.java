/*
 * Welcome screen for users who are not logged in, whose start button opens the finger stress-coach
 * tutorial.
 */
package com.selrofen.feel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.tutorial.TutorialActivity;

public class StartScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_start_screen);
    }

    /**
     * Passes Constants.STRESS_COACH_FINGER under the key "idx", so the receiver must read that
     * same key. This screen is not finished, so it stays below the tutorial.
     */
    public void onButtonStart(View view) {
        Intent intent = new Intent(getApplicationContext(), TutorialActivity.class);
        intent.putExtra("idx", Constants.STRESS_COACH_FINGER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
