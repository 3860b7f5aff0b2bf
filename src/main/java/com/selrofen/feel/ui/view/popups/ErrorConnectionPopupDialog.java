/*
 * Configurable full-screen popup with an optional icon, a title, up to three text lines and up to
 * two buttons, all described by the arguments Bundle that newInstance builds. After the base class
 * binds the views, unpackBundle reads those arguments back and shows or hides each view. It also
 * swaps '@' markers in the texts for an inline icon and wires the buttons and optional
 * outside-touch dismissal to a PopupButtonsEventListener. The listener travels inside the
 * arguments, which is why its type is Serializable. When no listener is given, a placeholder that
 * only logs takes its place.
 */
package com.selrofen.feel.ui.view.popups;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.common.base.CharMatcher;
import com.selrofen.feel.R;

import timber.log.Timber;

public class ErrorConnectionPopupDialog extends BaseDialog{

    /**
     * Argument keys shared by newInstance and unpackBundle; both sides must use the same key for
     * each value.
     */
    public static final String INTENT_EXTRA_TITLE = "INTENT_EXTRA_TITLE";
    public static final String INTENT_EXTRA_TEXT1 = "INTENT_EXTRA_TEXT1";
    public static final String INTENT_EXTRA_TEXT2 = "INTENT_EXTRA_TEXT2";
    public static final String INTENT_EXTRA_TEXT3 ="INTENT_EXTRA_TEXT3";
    public static final String INTENT_EXTRA_BUTTON_TOP ="INTENT_EXTRA_BUTTON_TOP";
    public static final String INTENT_EXTRA_BUTTON_BOTTOM ="INTENT_EXTRA_BUTTON_BOTTOM";
    public static final String INTENT_EXTRA_ICON ="INTENT_EXTRA_ICON";
    public static final String INTENT_EXTRA_EVENT_LISTENER ="INTENT_EXTRA_EVENT_LISTENER";
    public static final String INTENT_EXTRA_ALLOW_TOUCH_OUTSIDE_DISMISS ="INTENT_EXTRA_ALLOW_TOUCH_OUTSIDE_DISMISS";
    public static final String INTENT_EXTRA_INLINE_ICON = "INTENT_EXTRA_INLINE_ICON";

    /**
     * Marker character in the texts that is replaced by the inline icon image.
     */
    private static final char REPLACEMENT_CHAR = '@';

    @BindView(R.id.helmet_popup_container) ConstraintLayout helmetPopupContainer;
    @BindView(R.id.iv_helmet_popup_icon) ImageView mPopupIcon;
    @BindView(R.id.tv_helmet_popup_title) TextView mPopupTitle;
    @BindView(R.id.tv_helmet_popup_text1) TextView mPopupText1;
    @BindView(R.id.ll_text2_container) LinearLayout mPopupText2Container;
    @BindView(R.id.tv_helmet_popup_text2) TextView mPopupText2;
    @BindView(R.id.tv_helmet_popup_text3) TextView mPopupText3;
    @BindView(R.id.helmet_popup_bottom_button) Button mBottomButton;
    @BindView(R.id.helmet_popup_top_button) Button mTopButton;

    /**
     * Set at the end of unpackBundle and never null afterwards; the click handlers read it when
     * clicked, not when they are installed.
     */
    private PopupButtonsEventListener mEventListener;

    /**
    * Create a new instance of ErrorConnectionPopupDialog
    */
    public static ErrorConnectionPopupDialog newInstance( String title,
                                                          String text1,
                                                          String text2,
                                                          String text3,
                                                          int icon,
                                                          String buttonTopText,
                                                          String buttonBottomText,
                                                          boolean allowTouchOutsideDismiss,
                                                          PopupButtonsEventListener eventListener,
                                                          int inlineIcon) {
        // Passing -1 for icon or inlineIcon turns that icon off. The ints are stored boxed as
        // Integer, which getInt reads back unchanged.
        Bundle args = new Bundle();
        args.putSerializable(INTENT_EXTRA_TITLE, title);
        args.putSerializable(INTENT_EXTRA_TEXT1, text1);
        args.putSerializable(INTENT_EXTRA_TEXT2, text2);
        args.putSerializable(INTENT_EXTRA_TEXT3, text3);
        args.putSerializable(INTENT_EXTRA_ICON, icon);
        args.putSerializable(INTENT_EXTRA_BUTTON_TOP, buttonTopText);
        args.putSerializable(INTENT_EXTRA_BUTTON_BOTTOM, buttonBottomText);
        args.putBoolean(INTENT_EXTRA_ALLOW_TOUCH_OUTSIDE_DISMISS, allowTouchOutsideDismiss);
        args.putSerializable(INTENT_EXTRA_INLINE_ICON, inlineIcon);
        args.putSerializable(INTENT_EXTRA_EVENT_LISTENER, eventListener);
        ErrorConnectionPopupDialog df = new ErrorConnectionPopupDialog();
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_error_connection_popup, container);
    }

    @Override
    protected void unpackBundle(Bundle arguments) {
        // A value of -1 leaves '@' characters as plain text; any other value is loaded as a
        // drawable resource id.
        int inlineIcon = arguments.getInt(INTENT_EXTRA_INLINE_ICON);
        // These handlers read mEventListener at click time, so they call the listener assigned at
        // the end of this method.
        mTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEventListener.onPositiveButtonClicked();
            }
        });
        mBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEventListener.onNegativeButtonClicked();
            }
        });
        int iconId = arguments.getInt(INTENT_EXTRA_ICON);
        // -1 hides the icon; any other value is loaded as a drawable resource, so it must be a
        // valid id.
        if (iconId != -1){
            mPopupIcon.setImageDrawable(getResources().getDrawable(iconId));
            mPopupIcon.setVisibility(View.VISIBLE);
        } else {
            mPopupIcon.setVisibility(View.GONE);
        }
        mPopupTitle.setText(arguments.getString(INTENT_EXTRA_TITLE));
        boolean hideText2Container = false;
        String text1 = arguments.getString(INTENT_EXTRA_TEXT1);
        String text2 = arguments.getString(INTENT_EXTRA_TEXT2);
        String text3 = arguments.getString(INTENT_EXTRA_TEXT3);
        // Only an empty string hides a text view; null falls through and is set as text, leaving
        // the view visible but blank.
        if ((text1 != null)&& text1.isEmpty()){
            mPopupText1.setVisibility(View.GONE);
        } else {
            displayTextWithInlineIconIfRequired(text1, inlineIcon, mPopupText1);
        }

        if ((text2 != null)&& text2.isEmpty()){
            mPopupText2.setVisibility(View.GONE);
            // text2 sits in its own container, which is hidden as well, but only after the buttons
            // are set up.
            hideText2Container = true;
        } else {
            displayTextWithInlineIconIfRequired(text2, inlineIcon, mPopupText2);
        }

        if ((text3 != null)&& text3.isEmpty()){
            mPopupText3.setVisibility(View.GONE);
        } else {
            displayTextWithInlineIconIfRequired(text3, inlineIcon, mPopupText3);
        }

        String topButtonText = arguments.getString(INTENT_EXTRA_BUTTON_TOP);
        // A button is shown only when it has non-empty text; null or empty hides it, so a popup
        // may end up with no buttons.
        if ((topButtonText != null) && !topButtonText.isEmpty()){
            mTopButton.setText(topButtonText);
            mTopButton.setVisibility(View.VISIBLE);
        } else {
            mTopButton.setVisibility(View.GONE);
        }
        String bottomButtonText = arguments.getString(INTENT_EXTRA_BUTTON_BOTTOM);
        if ((bottomButtonText != null) && !bottomButtonText.isEmpty()){
            mBottomButton.setText(bottomButtonText);
            mBottomButton.setVisibility(View.VISIBLE);
        } else {
            mBottomButton.setVisibility(View.GONE);
        }
        if (hideText2Container){
            mPopupText2Container.setVisibility(View.GONE);
        }
        boolean isOutsideTouchDismissible = arguments.getBoolean(INTENT_EXTRA_ALLOW_TOUCH_OUTSIDE_DISMISS, false);
        // Only a press that the container itself receives, not one a button consumes first,
        // triggers this. ACTION_DOWN dismisses at once and is consumed; other actions return false
        // and pass on.
        if (isOutsideTouchDismissible) {
            helmetPopupContainer.setOnTouchListener((view, motionEvent) -> {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                    if (mEventListener != null) {
                        mEventListener.onPopupDismissedByOutsideTouch();
                    }
                    return true;
                } else {
                    return false;
                }
            });
        }
        // A missing or null listener is replaced by dummyListener, so the handlers never call
        // through null.
        mEventListener = (PopupButtonsEventListener) arguments.getSerializable(INTENT_EXTRA_EVENT_LISTENER);
        if (mEventListener == null) {
            mEventListener = dummyListener;
        }
    }

    /**
     * When inlineIcon is not -1, each '@' in text becomes the inline icon, sized as a square of
     * the view's line height; otherwise, or when there is no '@', the text is set unchanged.
     * Example with "Tap @ then @": count is 2. The first pass finds '@' at 4, spans [4,5) and
     * moves currentIndex to 5. The second finds it at 11, spans [11,12) and moves to 12.
     */
    private void displayTextWithInlineIconIfRequired(String text, int inlineIcon, TextView textTextView) {
        if ((inlineIcon != -1) && text != null && text.contains(String.valueOf(REPLACEMENT_CHAR))) {
            SpannableString spannable = new SpannableString(text);
            int count = CharMatcher.is(REPLACEMENT_CHAR).countIn(text);
            int currentIndex = 0;
            for (int i = 0; i < count; i++) {
                // A drawable is loaded per marker so that each span gets its own instance and
                // bounds.
                Drawable drawable = getResources().getDrawable(inlineIcon);
                drawable.setBounds(0, 0, textTextView.getLineHeight(), textTextView.getLineHeight());
                // The span covers exactly the one marker character; spannable.toString() has the
                // same characters as text, so indexes found in either match.
                spannable.setSpan(
                        new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        spannable.toString().indexOf(
                                REPLACEMENT_CHAR,
                                currentIndex
                        ),
                        spannable.toString().indexOf(REPLACEMENT_CHAR,
                                currentIndex
                        ) + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
                currentIndex = text.indexOf(REPLACEMENT_CHAR, currentIndex)
                        + 1;
            }
            textTextView.setText(spannable);
        } else {
            textTextView.setText(text);
        }
    }

    /**
     * Fallback listener: each callback logs an error with a fresh Exception so the log shows where
     * the call came from. It is a field initializer, so it exists before unpackBundle runs.
     */
    private PopupButtonsEventListener dummyListener = new PopupButtonsEventListener() {
        @Override
        public void onPopupDismissedByOutsideTouch() {
            Timber.e(new Exception(),"Watch out ! You're using a dummy listener for this popup");
        }

        @Override
        public void onPositiveButtonClicked() {
            Timber.e(new Exception(),"Watch out ! You're using a dummy listener for this popup");
        }

        @Override
        public void onNegativeButtonClicked() {
            Timber.e(new Exception(),"Watch out ! You're using a dummy listener for this popup");
        }
    };
}
