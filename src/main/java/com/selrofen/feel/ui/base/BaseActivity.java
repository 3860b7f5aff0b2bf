/*
 * Common setup shared by activities: a fullscreen portrait window that keeps the screen on, a
 * ViewPump-wrapped context, all notifications cancelled on resume, and a lazily built Dagger
 * ActivityComponent. It also owns two popups, a connection dialog and an error dialog, each kept
 * in a field so a later hide call can dismiss it. Subclasses call super.onCreate before
 * setContentView, since the window feature and flags are set here.
 */
package com.selrofen.feel.ui.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.selrofen.feel.injection.component.ActivityComponent;
import com.selrofen.feel.injection.component.DaggerActivityComponent;
import com.selrofen.feel.injection.module.ActivityModule;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.view.popups.ConnectionPopupDialog;
import com.selrofen.feel.ui.view.popups.ErrorConnectionPopupDialog;
import com.selrofen.feel.ui.view.popups.PopupButtonsEventListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base class for Activities: fullscreen portrait window, connection and error popups
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The application object, cast from getApplicationContext in onCreate; the cast fails if the
     * app's application class is not Global.
     */
    public Global global;

    protected ConnectionPopupDialog connectionDialog;
    private DialogFragment dialog;

    private ActivityComponent mActivityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation, window feature and flags are applied before super.onCreate and before any
        // content view, because requestWindowFeature throws once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        global = ((Global)getApplicationContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, each time any subclass resumes.
        nManager.cancelAll();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Built on first call and reused afterward; combines an ActivityModule for this activity with
     * the application component taken from Global.
     */
    public ActivityComponent getActivityComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .applicationComponent(Global.get(this).getApplicationComponent())
                    .build();
        }
        return mActivityComponent;
    }


    public void showConnectionPopup(ConnectionPopupDialog.ConnectionListener listener) {

        // Any tracked connection dialog is dismissed first, so connectionDialog refers to at most
        // one shown popup.
        hideConnectionPopup();
        connectionDialog = ConnectionPopupDialog.newInstance();
        connectionDialog.setConnectionListener(listener);
        connectionDialog.setParentActivity(this);
        connectionDialog.show(getSupportFragmentManager(), "CONNECTION_POPUP_DIALOG");
    }

    public void hideConnectionPopup() {
        if (connectionDialog != null) {
            connectionDialog.dismiss();
            connectionDialog = null;
        }
    }


    public void showErrorPopup(String title, String text1, String text2, String text3, int icon, String buttonTopText, String buttonBottomText, PopupButtonsEventListener listener, int inlineIcon) {
        // This overload passes allowTouchOutsideDismiss as false.
        showErrorPopup(title, text1, text2, text3, icon, buttonTopText, buttonBottomText, false, listener, inlineIcon);
    }

    public void showErrorPopup(String title, String text1, String text2, String text3, int icon, String buttonTopText, String buttonBottomText, boolean allowTouchOutsideDismiss, PopupButtonsEventListener listener, int inlineIcon) {
        // The caller's listener is wrapped: each button first dismisses the dialog and clears the
        // field, then forwards the click to the listener when one was given.
        dialog = ErrorConnectionPopupDialog.newInstance(title, text1, text2, text3, icon, buttonTopText, buttonBottomText, allowTouchOutsideDismiss, new PopupButtonsEventListener() {
            @Override
            public void onPositiveButtonClicked() {
                hideDialog();
                if (listener != null) {
                    listener.onPositiveButtonClicked();
                }
            }

            @Override
            public void onNegativeButtonClicked() {

                hideDialog();
                if (listener != null) {
                    listener.onNegativeButtonClicked();
                }
            }
        }, inlineIcon);
        dialog.show(getSupportFragmentManager(), "ERROR_POPUP_DIALOG");
    }


    public void hideErrorPopup() {
        hideDialog();
    }

    /**
     * Does nothing when no error dialog is tracked; otherwise dismisses it and clears the field so
     * a second call is a no-op.
     */
    private void hideDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}
