/*
 * Shows a swipeable tutorial whose set of pages is chosen by an integer read from the launching
 * intent's "idx" extra. onCreate computes a header height of 20% of the screen and applies it to
 * the toolbar. It stores that height statically for the page fragments, starts an asynchronous
 * user load through the presenter, and attaches the pager adapter and a circle indicator. The
 * adapter maps the tutorial kind and page position to a layout, and each page fragment inflates
 * that layout, wires page-specific widgets and sizes its header. One button click asks the
 * presenter for the last stress coach record and, when it arrives, opens registration with the
 * clicked view's tag.
 */
package com.selrofen.feel.ui.tutorial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.selrofen.feel.FeelPreferenceHelper;
import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.register.RegisterActivity;
import com.viewpagerindicator.CirclePageIndicator;

import javax.inject.Inject;

/**
 * Tutorial activity
 */

public class TutorialActivity extends BaseActivity implements TutorialView {

    /**
     * Injected at the start of onCreate, before attachView uses it; attached to this view in
     * onCreate and detached in onDestroy.
     */
    @Inject TutorialPresenter mPresenter;

    private Unbinder mUnbinder;
    /**
     * Tutorial kind read from the "idx" extra, 0 when the extra is absent; both getItem and
     * getCount in the adapter branch on it.
     */
    private int provider;
    /**
     * Set asynchronously by loadUser(User) and null until the presenter delivers it, so pages the
     * adapter builds before then receive a null user.
     */
    private User mUser;

    /**
     * Tutorial kinds compared against provider; each comparison unboxes the Integer, so matching
     * is by value.
     */
    private static Integer PROVIDER_TUTO_STRESS_CONTROL = Constants.STRESS_COACH_FINGER;
    private static Integer PROVIDER_TUTO_FIRST_USE = Constants.FIRST_USE;
    private static Integer PROVIDER_TUTO_WHY_FEEL = Constants.CALL_TO_TUTO_WHY_FEEL;
    private static Integer PROVIDER_TUTO_HOW_TO_COHERENCE = Constants.CALL_TO_TUTO_HOW_TO_COHERENCE;
    private static Integer PROVIDER_TUTO_LEVEL_CHOICE = Constants.CALL_TO_TUTO_LEVEL_CHOICE;
    private static Integer PROVIDER_TUTO_HOW_TO_CONNECT = Constants.CALL_TO_TUTO_HOW_TO_CONNECT;
    private static Integer PROVIDER_TUTO_SONORITY = Constants.CALL_TO_TUTO_SONORITY;

    /** The pager widget, which handles animation and allows swiping horizontally to access previous
     and next wizard steps.*/
    private ViewPager pager;

    /**The pager adapter, which provides the pages to the view pager widget.*/
    private PagerAdapter pagerAdapter;

    /**
     * Only a true stressControl adds the "idx" extra; otherwise onCreate falls back to 0 for
     * provider.
     */
    public static Intent getIntent(Context context, boolean stressControl) {

        Intent intent = new Intent(context, TutorialActivity.class);

        if(stressControl) {
            intent.putExtra("idx", PROVIDER_TUTO_STRESS_CONTROL);
        }

        return intent;
    }

    @BindView(R.id.tutorial_toolbar)
    Toolbar mToolbar;

    /* Overriding methods */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede attachView below, which calls the injected presenter.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_tutorial);
        // Binding must follow setContentView so the toolbar exists; it fills mToolbar, which
        // setSupportActionBar uses below.
        mUnbinder = ButterKnife.bind(this);
        mPresenter.attachView(this);

        Intent i = getIntent();
        provider = i.getIntExtra("idx",0);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Header height is 20% of the screen height, rounded down; a 1920-pixel-tall screen gives
        // floor(384.0) = 384.
        Integer perc_header = Double.valueOf(Math.floor(size.y * 0.2)).intValue();

        // Stored in a static field before the adapter exists, so every page inflated later sizes
        // its header with this value.
        pageTutorial.setPercHeight(perc_header);

        Toolbar toolbar = findViewById(R.id.tutorial_toolbar);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // The height is written into the existing params object before the first layout pass.
        params.height = perc_header;

        ImageView imageView = findViewById(R.id.back_button);
        ViewGroup.LayoutParams logoParams = imageView.getLayoutParams();
        // Back button height is 40% of the header, rounded down: a 384-pixel header gives
        // floor(153.6) = 153.
        logoParams.height = Double.valueOf(Math.floor(perc_header * 0.4)).intValue();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first-use tutorial clears the first-launch preference when left through
                // this back button.
                if(provider == PROVIDER_TUTO_FIRST_USE){
                    FeelPreferenceHelper.setIsFirstLaunch(v.getContext(), false);
                }
                finish();
            }
        });

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set on the previous line, so it is non-null
        // here.
        actionBar.setDisplayShowTitleEnabled(false);

        // Asynchronous; the result arrives later through loadUser(User), possibly after the first
        // pages are built.
        mPresenter.loadUser();

        pager = findViewById(R.id.viewPagerTutorial);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.notifyDataSetChanged();
        pager.setAdapter(pagerAdapter);

        // bind the indicator to the pager
        CirclePageIndicator indicator = findViewById(R.id.circlePageIndicatorTuto);
        // The indicator takes its page count from the pager's adapter, so the adapter must be set
        // before this call.
        indicator.setViewPager(pager);
    }

    @Override
    protected void onDestroy() {
        // detachView also unsubscribes the presenter's pending loads, so no result is delivered to
        // this activity after it is destroyed.
        mUnbinder.unbind();
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Click handler that clears the first-launch preference and closes the tutorial whatever the
     * tutorial kind.
     */
    public void onClickButton(View v) {
        FeelPreferenceHelper.setIsFirstLaunch(v.getContext(), false);
        finish();
    }

    /**
     * Click handler that hands the view to the presenter, which calls handleClickValidate once the
     * last stress coach record is loaded.
     */
    public void onClickButton2(View v) {
        mPresenter.handleClick(v);
    }

    @Override
    public void loadUser(User user) {
        mUser = user;
    }

    @Override
    public void handleClickValidate(StressCoach stressCoach, View v) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), RegisterActivity.class);
        intent.putExtra(RegisterActivity.EXTRA_ADD_DEVICE, v.getTag().toString());
        intent.putExtra(RegisterActivity.EXTRA_STATUS, 0);
        // CLEAR_TOP finishes any activities above an existing RegisterActivity in the task instead
        // of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Pager Adapter
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps provider and position to a page layout; a position beyond a kind's listed cases
         * falls back to that kind's first layout.
         */
        @Override
        public Fragment getItem(int position) {

            if(provider == PROVIDER_TUTO_STRESS_CONTROL) {
                switch (position) {

                    case 0:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_1, mUser);

                    case 1:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_2, mUser);

                    case 2:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_3, mUser);

                    case 3:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_4, mUser);

                    default:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_1, mUser);

                }
            } else if(provider == PROVIDER_TUTO_FIRST_USE || provider == PROVIDER_TUTO_LEVEL_CHOICE) {
                switch (position) {

                    case 0:
                        return pageTutorial.newInstance(R.layout.tuto_first_1, mUser);

                    case 1:
                        return pageTutorial.newInstance(R.layout.tuto_first_2, mUser);

                    case 2:
                        return pageTutorial.newInstance(R.layout.tuto_first_3, mUser);

                    case 3:
                        // Only the level-choice kind uses the three-argument factory, which stores
                        // provider so the last page hides its start button.
                        if(provider == PROVIDER_TUTO_FIRST_USE) {
                            return pageTutorial.newInstance(R.layout.tuto_first_4, mUser);
                        } else {
                            return pageTutorial.newInstance(R.layout.tuto_first_4, mUser, provider);
                        }

                    default:
                        return pageTutorial.newInstance(R.layout.tuto_first_1, mUser);

                }
            } else if(provider == PROVIDER_TUTO_WHY_FEEL) {
                switch (position) {

                    case 0:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_1, mUser);

                    default:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_1, mUser);

                }
            } else if(provider == PROVIDER_TUTO_HOW_TO_COHERENCE) {
                switch (position) {

                    case 0:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_2, mUser);

                    case 1:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_3, mUser);

                    case 2:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_4, mUser);

                    default:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_2, mUser);

                }
            } else if(provider == PROVIDER_TUTO_HOW_TO_CONNECT) {
                switch (position) {

                    case 0:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_1, mUser);

                    default:
                        return pageTutorial.newInstance(R.layout.stresscontrol_tuto_1, mUser);

                }
            } else if(provider == PROVIDER_TUTO_SONORITY) {
                switch (position) {

                    case 0:
                        return pageTutorial.newInstance(R.layout.tuto_sonority, mUser);

                    default:
                        return pageTutorial.newInstance(R.layout.tuto_sonority, mUser);

                }
            }

            return null;
        }

        /**
         * Counts must match the cases in getItem: 4, 4, 1, 3, 1 and 1 pages per kind, and 4 when
         * provider matches no kind.
         */
        @Override
        public int getCount() {
            if(provider == PROVIDER_TUTO_STRESS_CONTROL) {
                return 4;
            } else if(provider == PROVIDER_TUTO_FIRST_USE || provider == PROVIDER_TUTO_LEVEL_CHOICE) {
                return 4;
            } else if(provider == PROVIDER_TUTO_WHY_FEEL) {
                return 1;
            } else if(provider == PROVIDER_TUTO_HOW_TO_COHERENCE) {
                return 3;
            } else if(provider == PROVIDER_TUTO_HOW_TO_CONNECT) {
                return 1;
            } else if(provider == PROVIDER_TUTO_SONORITY) {
                return 1;
            }

            return 4;
        }
    }

    /**
     * Page fragment for one tutorial layout. The layout id and user travel in the fragment
     * arguments, while the header height and provider sit in static fields shared by every page.
     */
    public static class pageTutorial extends Fragment {
        /**
         * The argument key for the layout resource this fragment inflates.
         */
        private static final String ARG_PARAM_RESOURCE_ID = "resourceId";
        public static final String ARG_PARAM_USER = "user";
        /**
         * Header height in pixels, set by the activity's onCreate before any page is created; 0
         * until then.
         */
        private static int perc_height;
        private User mUser;
        /**
         * Shared by all pages: the two-argument factory resets it to -1 and the three-argument one
         * sets it, so it holds the value from the most recent factory call.
         */
        private static int provider;

        /**
         * The layout resource this page inflates, read from the fragment arguments.
         */
        private int resourceId;

        /**
         * Factory method for this fragment class. Constructs a new fragment for the given layout resource.
         */
        public static pageTutorial newInstance(int resourceId, User user) {
            pageTutorial fragment = new pageTutorial();
            Bundle args = new Bundle();
            args.putInt(ARG_PARAM_RESOURCE_ID, resourceId);
            args.putParcelable(ARG_PARAM_USER, user);
            fragment.setArguments(args);
            // Resetting the shared provider means only a later three-argument call can make
            // onCreateView hide the start button.
            provider = -1;
            return fragment;
        }

        public static pageTutorial newInstance(int resourceId, User user, Integer providerParam) {
            pageTutorial fragment = new pageTutorial();
            Bundle args = new Bundle();
            args.putInt(ARG_PARAM_RESOURCE_ID, resourceId);
            args.putParcelable(ARG_PARAM_USER, user);
            fragment.setArguments(args);
            provider = providerParam;
            return fragment;
        }

        /**
         * Fragments are recreated through this no-argument constructor, so all state must come
         * from the arguments read in onCreate.
         */
        public pageTutorial() {
            // Required empty public constructor
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Without arguments resourceId stays 0 and mUser stays null.
            if (getArguments() != null) {
                resourceId = getArguments().getInt(ARG_PARAM_RESOURCE_ID);
                mUser = getArguments().getParcelable(ARG_PARAM_USER);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout resource that'll be returned
            final View v = inflater.inflate(this.getResources().getLayout(resourceId), container, false);

            // Each listed page layout wires its own widgets; any other layout gets only the header
            // sizing below.
            switch (resourceId) {
                case R.layout.stresscontrol_tuto_1:
                    final ImageButton youtube_button = v.findViewById(R.id.boutton_youtube);
                    youtube_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping swaps the button for the player container, then adds a
                            // player fragment to it as a child of this page.
                            v.findViewById(R.id.youtube_layout).setVisibility(View.VISIBLE);
                            youtube_button.setVisibility(View.GONE);
                            YouTubePlayerSupportFragment fragment = YouTubePlayerSupportFragment.newInstance();
                            getChildFragmentManager().beginTransaction()
                                    .add(R.id.youtube_layout, fragment).commit();
                            // The player is initialized after the add transaction is committed;
                            // the listener configures playback on success and reports the error on
                            // failure.
                            fragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                                @Override
                                public void onInitializationSuccess(
                                        YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                                    // Only a freshly created player is configured and started; a
                                    // restored player keeps its own state.
                                    if (!wasRestored) {
                                        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                                        youTubePlayer.setShowFullscreenButton(false);
                                        youTubePlayer.cueVideo("1V9nq0vTK0U");
                                        youTubePlayer.loadVideo("1V9nq0vTK0U");
                                        youTubePlayer.play();
                                    }
                                }

                                @Override
                                public void onInitializationFailure(
                                        YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                                    String errorMessage = youTubeInitializationResult.toString();
                                    // Error text is shown as a long toast and also logged at debug
                                    // level.
                                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                    Log.d("errorMessage:", errorMessage);
                                }
                            });
                        }
                    });
                    break;
                case R.layout.stresscontrol_tuto_4:
                    // Logged-in users do not get the create button. A page built before the user
                    // load has come back has no user and keeps it.
                    if(mUser != null && mUser.isLogged) {
                        Button buttonTutorialCreate = v.findViewById(R.id.buttonTutorialCreate);
                        buttonTutorialCreate.setVisibility(View.GONE);
                    }
                    break;

                case R.layout.tuto_first_4:
                    // Reads the static provider last set by a factory call; only the level-choice
                    // value hides the start button.
                    if(provider == PROVIDER_TUTO_LEVEL_CHOICE) {
                        Button buttonTutorialStart = v.findViewById(R.id.buttonTutorialStart);
                        buttonTutorialStart.setVisibility(View.GONE);
                    }
                    break;
            }

            // Header and logo sizing mirror the activity's toolbar: a 384-pixel header gives a
            // 153-pixel logo.
            RelativeLayout tuto_header = v.findViewById(R.id.tuto_header);
            ViewGroup.LayoutParams params = tuto_header.getLayoutParams();
            params.height = perc_height;

            ImageView imageView = v.findViewById(R.id.tuto_lotus_logo);
            ViewGroup.LayoutParams logoParams = imageView.getLayoutParams();
            logoParams.height = Double.valueOf(Math.floor(perc_height * 0.4)).intValue();

            return v;
        }

        /**
         * Must be called before pages inflate; the value applies to every page instance.
         */
        public static void setPercHeight(int perc_header) {
            perc_height = perc_header;
        }
    }
}
