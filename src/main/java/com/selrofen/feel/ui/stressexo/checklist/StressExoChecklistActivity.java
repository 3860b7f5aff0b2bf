/*
 * Shows a stress help checklist screen whose top bar is sized from the display height and which
 * closes when its back control is pressed. onCreate injects the presenter, sets the layout, binds
 * the views and attaches itself to the presenter, in that order. It then sizes the app bar, the
 * icons and the content offset, and finally reads the title and space extras. onDestroy detaches
 * and unbinds before the superclass teardown, and the static getIntent builds the starting Intent
 * carrying only the title extra.
 */
package com.selrofen.feel.ui.stressexo.checklist;

import android.content.Context;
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
import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.ui.base.BaseActivity;

import javax.inject.Inject;

public class StressExoChecklistActivity extends BaseActivity implements StressExoChecklistView {

	static final int END_OF_EXERCISE_REQUEST = 42;

	String title = "";
	Integer space = Constants.CHOICE_SPACE_ZEN;

	@Inject
	StressExoChecklistPresenter mPresenter;

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.title_toolbar)
	TextView mTitleToolbar;
	@BindView(R.id.toolbar_back_button)
	ImageView mToolbarBack;
	@BindView(R.id.checklist_content)
	NestedScrollView mContent;

	private Unbinder mUnbinder;
	private Integer mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivityComponent().inject(this);

		setContentView(R.layout.activity_stress_exo_checklist);

		mUnbinder = ButterKnife.bind(this);
		mPresenter.attachView(this);

		mToolbarBack.setImageResource(R.drawable.back_button_white);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The app bar height is 20% of the display height, floored; for example, a display 1920
		// pixels high gives 384.
		int height = Double.valueOf(Math.floor(size.y * 0.2)).intValue();
		AppBarLayout layout = findViewById(R.id.checklist_toolbar);
		layout.getLayoutParams().height = height;

		// The back button and the logo both get 40% of the bar height, floored, so a 384-pixel bar
		// gives 153.
		int logoHeight = Double.valueOf(Math.floor(height * 0.4)).intValue();
		mToolbarBack.getLayoutParams().height = logoHeight;
		findViewById(R.id.toolbar_logo).getLayoutParams().height = logoHeight;
		mToolbarBack.setVisibility(View.VISIBLE);

		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mContent.getLayoutParams();
		int diff = height - logoHeight;
		// The content is pulled up by half the spare bar height, using integer division, and
		// pushed back down by a tenth of it; with 384 and 153 the difference is 231, so the top
		// margin is -115 + 23 = -92.
		params.setMargins(0, -(int) Math.floor(diff / 2) + (int) Math.floor(diff * 0.1), 0, 0);
		mContent.setLayoutParams(params);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// The title must be present because it is upper-cased below, and intents from getIntent
		// supply it; space falls back to CHOICE_SPACE_ZEN when the extra is missing.
		title = getIntent().getStringExtra("title");
		space = getIntent().getIntExtra("space", Constants.CHOICE_SPACE_ZEN);

		mTitleToolbar.setText(title.toUpperCase());
	}

	@Override
	protected void onDestroy() {
		mPresenter.detachView();
		mUnbinder.unbind();

		super.onDestroy();
	}

	/**
	 * The toolbar back button is routed here as well, and both paths simply finish the activity.
	 */
	@Override
	@OnClick(R.id.toolbar_back_button)
	public void onBackPressed() { finish(); }

	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, StressExoChecklistActivity.class);
		intent.putExtra("title", context.getString(R.string.help_stress_title));
		return intent;
	}
}
