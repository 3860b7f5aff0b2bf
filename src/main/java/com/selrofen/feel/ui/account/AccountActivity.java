/*
 * Profile screen that shows the user's details and their specialist's contact card, and offers
 * edit actions and a side menu. An injected AccountPresenter loads both records and calls loadUser
 * and loadSpecialist back on the main thread. The screen edits and reloads through
 * startActivityForResult with two request codes, and it also reloads both records on every
 * onResume. The app bar and its icons are sized from the screen height, and a FragmentMenu in the
 * drawer is rebuilt after each user load.
 */
package com.selrofen.feel.ui.account;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.selrofen.feel.data.local.model.database.Specialist;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.menu.FragmentMenu;
import com.selrofen.feel.ui.parameters.ZenParametersActivity;
import com.selrofen.feel.ui.register.RegisterActivity;
import com.selrofen.feel.ui.specialist.SpecialistActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class AccountActivity extends BaseActivity implements AccountView {

    /**
     * Distinct request codes let onActivityResult tell which editor returned and therefore which
     * record to reload.
     */
    private static final int COMPLETION_REQUEST_ACCOUNT = 9000;

    private static final int COMPLETION_REQUEST_SPECIALIST = 9001;

    private Unbinder mUnbinder;

    @Inject
    AccountPresenter mPresenter;

    @BindView(R.id.textViewMyAccountFirstName)
    TextView mTvFirstName;

    @BindView(R.id.textViewMyAccountLastName)
    TextView mTvLastName;

    @BindView(R.id.textViewMyAccountBirthday)
    TextView mTvBirthday;

    @BindView(R.id.textViewMyAccountSex)
    TextView mTvSex;

    @BindView(R.id.textViewMyAccountSpecialistName)
    TextView mTvSpecialistName;

    @BindView(R.id.textViewMyAccountSpecialistMail)
    TextView mTvSpecialistMail;

    @BindView(R.id.textViewMyAccountSpecialistPhone)
    TextView mTvSpecialistPhone;

    /**
     * Recreated on every loadUser call rather than once.
     */
    private SimpleDateFormat dateFormatter;

    /**
     * User
     */
    private User mUser;

    /**
     * Specialist
     */
    private Specialist mSpecialist;

    private DrawerLayout drawer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must precede attachView below, otherwise mPresenter would still be null.
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_account);
        // ButterKnife can only find the views after setContentView has inflated them. The returned
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);

        // The view must be attached before the loads, because loadUser and loadSpecialist check
        // for an attached view. Since onResume follows onCreate, both loads run twice when the
        // screen first opens.
        mPresenter.attachView(this);

        //load user
        mPresenter.loadUser();

        //load specialist
        mPresenter.loadSpecialist();

        // The app bar takes 20% of the screen height and each icon 40% of the bar, both floored.
        // For example, a height of 1920 gives floor(384.0) = 384 px for the bar and floor(153.6) =
        // 153 px for the icons.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        Double appBarLayoutHeight = Math.floor(height * 0.20);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.getLayoutParams().height = appBarLayoutHeight.intValue();

        Double iconHeight = Math.floor(appBarLayoutHeight * 0.40);
        ImageView profileMenuButton = findViewById(R.id.profile_menu_button);
        profileMenuButton.getLayoutParams().height = iconHeight.intValue();

        ImageView editProfileButton = findViewById(R.id.edit_profile_button);
        editProfileButton.getLayoutParams().height = iconHeight.intValue();

        ImageView lotusLogo = findViewById(R.id.profile_lotus_logo);
        lotusLogo.getLayoutParams().height = iconHeight.intValue();

        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // With the indicator disabled, the toolbar shows no drawer icon, and the drawer is opened
        // by profile_menu_button instead.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        refreshMenu();
    }

    /**
     * replace swaps out any FragmentMenu already in content_panel, so repeated calls from onCreate
     * and loadUser do not stack fragments.
     */
    private void refreshMenu() {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_panel, FragmentMenu.newInstance()).commit();
    }

    /**
     * Reloading here picks up changes made on screens opened with startActivity, which never
     * report a result.
     */
    @Override
    public void onResume() {
        super.onResume();

        //load user
        mPresenter.loadUser();

        //load specialist
        mPresenter.loadSpecialist();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the edit button, this opens RegisterActivity without EXTRA_STATUS, but both use
        // the account request code, so either one reloads the user.
        if (item.getItemId() == R.id.action_modify) {
            final Intent intent = new Intent(this, RegisterActivity.class);
            startActivityForResult(intent, COMPLETION_REQUEST_ACCOUNT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads happen only on RESULT_OK, so a cancelled editor leaves the screen as it was. The
        // account case returns without calling super, while the specialist and default cases pass
        // the result on.
        switch (requestCode) {
            case COMPLETION_REQUEST_ACCOUNT:
                if (resultCode == RESULT_OK) {
                    //load user
                    mPresenter.loadUser();
                }
                break;
            case COMPLETION_REQUEST_SPECIALIST:
                if (resultCode == RESULT_OK) {
                    //load specialist
                    mPresenter.loadSpecialist();
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // The fields are unbound first, then detachView unsubscribes pending loads so that no
        // result reaches the destroyed views.
        mUnbinder.unbind();
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Called on the main thread with the loaded user, and it refreshes every profile field.
     */
    @Override
    public void loadUser(User user) {
        this.mUser = user;
        mTvFirstName.setText(mUser.getFirstname());
        mTvLastName.setText(mUser.getName());
        // The French locale with pattern dd-MM-yyyy turns 5 March 1990 into "05-03-1990".
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
        mTvBirthday.setText(dateFormatter.format(mUser.getBirtdhay()));
        // Only the exact value "Homme" shows the male label; any other non-null value shows
        // female. A null gender throws a NullPointerException at equals.
        mTvSex.setText((mUser.getGender().equals("Homme")) ? this.getString(R.string.male) : this.getString(R.string.female));
        // Rebuilds the drawer menu after each user load.
        refreshMenu();
    }

    /**
     * Called on the main thread with the loaded specialist, and it fills the contact card and
     * decides which rows show.
     */
    @Override
    public void loadSpecialist(Specialist specialist) {
        this.mSpecialist = specialist;

        String titleTraduction = this.mSpecialist.getTitle();

        // The title "Aucun" shows the generic my-specialist label. The four known stored titles
        // map to localized strings, and any other title is shown exactly as stored.
        if (!this.mSpecialist.getTitle().equals("Aucun")) {

            if (titleTraduction.equals("Th\u00e9rapeute")) {
                titleTraduction = this.getString(R.string.therapist);
            } else if (titleTraduction.equals("Sophrologue")) {
                titleTraduction = this.getString(R.string.sophrologue);
            } else if (titleTraduction.equals("Coach")) {
                titleTraduction = this.getString(R.string.coach);
            } else if (titleTraduction.equals("Autre")) {
                titleTraduction = this.getString(R.string.other);
            }

            ((TextView) findViewById(R.id.textViewMyAccountSpecialistTitle)).setText(titleTraduction);
        } else {
            ((TextView) findViewById(R.id.textViewMyAccountSpecialistTitle)).setText(R.string.myspecialist);
        }

        // TextUtils.isEmpty is true for both null and "", so a missing value hides its whole row.
        if (TextUtils.isEmpty(this.mSpecialist.getName())) {
            findViewById(R.id.relativeLayoutMyAccountSpecialistName).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeLayoutMyAccountSpecialistName).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(this.mSpecialist.getMail())) {
            findViewById(R.id.relativeLayoutMyAccountSpecialistMail).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeLayoutMyAccountSpecialistMail).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(this.mSpecialist.getPhone())) {
            findViewById(R.id.relativeLayoutMyAccountSpecialistPhone).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeLayoutMyAccountSpecialistPhone).setVisibility(View.VISIBLE);
        }

        // Reads back the visibilities set just above. The "not" placeholder shows only when all
        // three rows are hidden; for example, a name of "", a mail of "a" and a null phone keep
        // the mail row and hide the placeholder.
        if(findViewById(R.id.relativeLayoutMyAccountSpecialistName).getVisibility() == View.GONE
                && findViewById(R.id.relativeLayoutMyAccountSpecialistMail).getVisibility() == View.GONE
                && findViewById(R.id.relativeLayoutMyAccountSpecialistPhone).getVisibility() == View.GONE) {

            findViewById(R.id.not).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.not).setVisibility(View.GONE);
        }


        // The texts are set even for hidden rows, so they are ready if a later load makes a row
        // visible.
        mTvSpecialistName.setText(mSpecialist.getName());
        mTvSpecialistMail.setText(mSpecialist.getMail());
        mTvSpecialistPhone.setText(mSpecialist.getPhone());
    }

    @OnClick(R.id.profile_menu_button)
    public void onProfileMenuButtonClick() {
        // Opens the left drawer, which is the only way to open it because the toolbar indicator is
        // disabled.
        drawer.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.edit_profile_button)
    public void onProfileEditButtonClick() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Passes status 1 to RegisterActivity; the action_modify menu item does not pass this
        // extra.
        intent.putExtra(RegisterActivity.EXTRA_STATUS, 1);
        startActivityForResult(intent, COMPLETION_REQUEST_ACCOUNT);
    }

    @OnClick(R.id.imageViewMyAccountSpecialistEdit)
    public void onSpecialistEditButtonClick() {
        Intent intent = new Intent(this, SpecialistActivity.class);
        // Passes id 0 under the key "id" and uses the specialist request code, so RESULT_OK
        // reloads only the specialist.
        intent.putExtra("id", 0);
        startActivityForResult(intent, COMPLETION_REQUEST_SPECIALIST);
    }

    @OnClick(R.id.button)
    public void onClickGoButton() {
        // Opens the parameters screen on top without finishing this one.
        startActivity(new Intent(this, ZenParametersActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it always opens ZenActivity and finishes
        // this screen, instead of returning to whatever was below it.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            Intent intent = new Intent(getApplicationContext(), ZenActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
