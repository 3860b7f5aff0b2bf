/*
 * Shows the heart exercise choice and forwards session goal extras to the parameters screen.
 * onCreate reads the daily goal, the consistency goal and the goal id from the starting intent.
 * onClick either closes the screen or starts ZenParametersActivity in heart-exercise mode with
 * those same three values.
 */
package com.selrofen.feel.ui.exercices;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.parameters.ZenParametersActivity;

public class Exercises extends BaseActivity implements View.OnClickListener{
    private String sessionGoalsDaily;
    private String sessionGoalsConsistency;
    private Integer sessionGoalsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_exercises);

        sessionGoalsDaily = getIntent().getStringExtra("session_goals_daily");
        sessionGoalsConsistency = getIntent().getStringExtra("session_goals_consistency");
        // A missing id becomes 0, while missing string extras stay null and are forwarded as null.
        sessionGoalsId = getIntent().getIntExtra("session_goals_id", 0);

        findViewById(R.id.relativeLayoutHearthExercise).setVisibility(View.VISIBLE);

        TextView textViewConsistency = findViewById(R.id.textViewConsistency);
        textViewConsistency.setText(Html.fromHtml(getString(R.string.do_consistency_exercice)));


        // Both listeners go to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.relativeLayoutHearthExercise).setOnClickListener(this);
        findViewById(R.id.imageButtonClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageButtonClose:
                finish();
                break;

            case R.id.relativeLayoutHearthExercise:
                Intent intent = new Intent(this, ZenParametersActivity.class);
                intent.putExtra("mode", Constants.EXERCICE_HEART);
                intent.putExtra("session_goals_daily", sessionGoalsDaily);
                intent.putExtra("session_goals_consistency", sessionGoalsConsistency);
                intent.putExtra("session_goals_id", sessionGoalsId);
                startActivity(intent);
                // Finishing after starting the next screen removes this one from the back stack,
                // so pressing back on the parameters screen does not return here.
                finish();
                break;

            default:
                break;
        }
    }
}
