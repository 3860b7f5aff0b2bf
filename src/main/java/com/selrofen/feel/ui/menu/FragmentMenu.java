/*
 * Shows the side menu with a fixed version label and starts one of four activities when a row is
 * tapped. onCreate injects the presenter before onCreateView attaches the view and binds the click
 * handlers, and onDestroyView undoes both and removes the drawer listener. A tap registers this
 * fragment as the host drawer's listener, closes the drawer and starts the chosen activity with
 * CLEAR_TOP. When the drawer later reports opening, a key listener on the drawer view makes Back
 * close it.
 */
package com.selrofen.feel.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.account.AccountActivity;
import com.selrofen.feel.ui.base.BaseFragment;
import com.selrofen.feel.ui.faq.FaqListActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.parameters.ZenParametersActivity;

import javax.inject.Inject;

/**
 * Menu fragment
 * </p>
 * Shows the app version and allows the user to navigate to other activities.
 */
public class FragmentMenu extends BaseFragment implements FragmentMenuView, DrawerLayout.DrawerListener {

    @Inject
    FragmentMenuPresenter mPresenter;

    /**
     * Looked up in the host activity on each tap rather than at creation, so it stays null until
     * the first menu item is chosen.
     */
    private DrawerLayout mDrawer;
    private Intent mIntent;
    private User mUser;
    private Unbinder mUnbinder;
    private TextView version;

    public FragmentMenu() {
    }

    public static FragmentMenu newInstance() {
        FragmentMenu fragment = new FragmentMenu();
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection has to happen here, before onCreateView, because that method calls attachView
        // on mPresenter.
        getFragmentComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        mPresenter.attachView(this);
        // Attaches the debounced click listeners to the four menu rows; the returned Unbinder is
        // kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, rootView);
        version = rootView.findViewById(R.id.tv_version);
        version.setText("Version 1.6.6-RC1");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the row listeners before the presenter detaches; removing the drawer listener
        // below stops drawer callbacks into a fragment whose views are gone.
        mUnbinder.unbind();
        mPresenter.detachView();
        if (mDrawer != null) {
            mDrawer.removeDrawerListener(this);
        }
        super.onDestroyView();
    }

    @OnClick({R.id.relativeLayoutLateralStartActivity, R.id.relativeLayoutLateralMenuFaq, R.id.relativeLayoutLateralMenuAccount, R.id.relativeLayoutLateralMenuZen})
    public void onItemClicked(View view) {
        // Each row id maps to one target activity; any other id does nothing.
        switch (view.getId()) {
            case R.id.relativeLayoutLateralStartActivity:
                show(getContext(), ZenParametersActivity.class);
                break;
            case R.id.relativeLayoutLateralMenuFaq:
                show(getContext(), FaqListActivity.class);
                break;
            case R.id.relativeLayoutLateralMenuAccount:
                show(getContext(), AccountActivity.class);
                break;
            case R.id.relativeLayoutLateralMenuZen:
                show(getContext(), ZenActivity.class);
                break;
        }
    }


    private void show(Context context, Class activity) {
        // Uses the host activity's layout, so without a drawer_layout there the drawer steps are
        // skipped and the activity still starts.
        mDrawer = getActivity().findViewById(R.id.drawer_layout);
        if (mDrawer != null) {
            // Removed first so that repeated taps keep a single registration.
            mDrawer.removeDrawerListener(this);
            mDrawer.addDrawerListener(this);
            mDrawer.closeDrawer(Gravity.START);
        }
        mIntent = new Intent(context, activity);
        // If the target is already in the task, the activities above it are finished and it is
        // brought forward instead of stacking a copy.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }


    @Override
    public void loadUser(User user) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }


    @Override
    public void onDrawerOpened(View drawerView) {
        // Within this class the listener is only added in show after mDrawer is found, so mDrawer
        // is set when this runs. The key listener consumes only Back, closing the drawer instead
        // of letting the activity handle it, and is replaced on each opening.
        drawerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mDrawer.closeDrawer(Gravity.START);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
