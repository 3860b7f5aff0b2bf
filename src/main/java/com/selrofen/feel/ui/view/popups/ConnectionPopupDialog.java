/*
 * Full-screen connection popup over a translucent background. A back press goes to a
 * ConnectionListener instead of closing the dialog. The owner registers the listener with
 * setConnectionListener before showing the popup. show is ignored while the app is in the
 * background, and dismiss is ignored once the fragment has no manager. Unlike its base class, this
 * dialog leaves cancel and outside-touch settings at their defaults.
 */
package com.selrofen.feel.ui.view.popups;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.selrofen.feel.R;
import com.selrofen.feel.ui.base.ApplicationLifecycleManager;
import com.selrofen.feel.ui.base.BaseActivity;

public class ConnectionPopupDialog extends BaseDialog {

    private ConnectionListener listener;
    private BaseActivity parentActivity;
    private boolean afterDisconnect = false;
    private boolean connectionSuccess = false;

    public static ConnectionPopupDialog newInstance() {
        return new ConnectionPopupDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_PopupOverlayV3);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // With no listener registered, a back press does nothing at all, because the
                // default dismissal is never called.
                if (listener != null) {
                    listener.onCancelInConnectionPopup();
                }
            }
        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Here is set the opacity for the background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_alpha_70)));
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_connect_popup, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super already binds views and calls unpackBundle, which stays the base no-op here
        // because this class does not override it.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped silently when the fragment is not attached to a fragment manager.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // When the app is not in the foreground the popup is never added, and nothing here retries
        // it later.
        if(ApplicationLifecycleManager.isAppInForeground())
            super.show(manager, tag);
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void setParentActivity(BaseActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public interface ConnectionListener {
        void onCancelInConnectionPopup();
    }
}
