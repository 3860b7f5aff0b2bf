/*
 * Shows a screen listing tutorials. onCreate sizes the app bar from the screen height, sets up the
 * toolbar, wires the adapter's row-click callback to the presenter, attaches the presenter and
 * then asks it for the list. The presenter replies through loadList, which hands the models to the
 * adapter, and through launchIntent, which starts the chosen screen. Injection must run before the
 * presenter or adapter is used, and view binding must follow setContentView. onDestroy detaches
 * the presenter before releasing the bound views.
 */
package com.selrofen.feel.ui.tutorial.explicative;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.ui.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

public class ExplicativeListTutorialActivity extends BaseActivity implements ExplicativeListTutorialView {

    private Unbinder mUnbinder;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_back_button)
    ImageView mToolbarBack;
    @BindView(R.id.title_toolbar)
    TextView mTitleToolbar;

    @BindView(R.id.recycler_view_tutorial)
    RecyclerView mRecyclerView;

    @Inject
    ExplicativeListTutorialPresenter mPresenter;
    @Inject
    ExplicativeListTutorialAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because mAdapter and mPresenter are used later in this method.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_explicative_list_tutorial);
        // Binding must follow setContentView, since the bound views are looked up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);

        // App bar takes 20% of the screen height; logo and back button take 40% of the app bar
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // On a 1920-pixel-tall display this gives floor(384.0) = 384 pixels, and the logo and
        // back-button height below becomes floor(0.4 * 384) = floor(153.6) = 153.
        Integer resultAppbarLayout = Double.valueOf(Math.floor(0.2 * size.y)).intValue();
        AppBarLayout appBarLayout = findViewById(R.id.tutorial_list_toolbar);
        // The height is written into the existing LayoutParams with no requestLayout call; it
        // still takes effect because the first layout pass has not run yet during onCreate.
        appBarLayout.getLayoutParams().height = resultAppbarLayout;
        Integer imageHeight = Double.valueOf(Math.floor(0.4 * resultAppbarLayout)).intValue();
        ImageView logoImageToolbar = findViewById(R.id.toolbar_logo);
        logoImageToolbar.getLayoutParams().height = imageHeight;
        mToolbarBack.getLayoutParams().height = imageHeight;
        // The back button is hidden by default in the layout's toolbar and is shown here; its
        // click finishes the activity through onBackButtonPressed.
        mToolbarBack.setVisibility(View.VISIBLE);

        setSupportActionBar(mToolbar);
        // The action bar's own up arrow, title and home button are turned off because the layout
        // supplies its own back button and title TextView.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        mTitleToolbar.setText(getString(R.string.tutorials));
        // A row click passes only the model's key on, and the presenter decides which screen that
        // key opens.
        mAdapter.setCallbackExplicativeTutorial(new ExplicativeListTutorialAdapter.CallbackExplicativeTutorial() {
            @Override
            public void onClickTutorial(ExplicativeListTutorialModel explicativeListTutorialModel) {
                mPresenter.loadTutorial(explicativeListTutorialModel.getKey());
            }
        });

        // attachView must precede loadTutorialList, because the presenter calls checkViewAttached
        // before delivering the list.
        mPresenter.attachView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // The presenter builds the list and calls loadList back before this call returns.
        mPresenter.loadTutorialList();

    }

    @OnClick(R.id.toolbar_back_button)
    public void onBackButtonPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops presenter calls from reaching this activity after its views are
        // unbound.
        mPresenter.detachView();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void loadList(List<ExplicativeListTutorialModel> explicativeListTutorialModels) {
        // The list is stored by reference, and notifyDataSetChanged redraws every row because no
        // per-item change is known.
        mAdapter.setExplicativeListTutorialModels(explicativeListTutorialModels);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void launchIntent(Intent intent) {
        // Starts whichever intent the presenter built for the clicked key.
        startActivity(intent);
    }
}
