/*
 * Lighter base activity: wraps the context with ViewPump and lazily builds the same Dagger
 * ActivityComponent as BaseActivity, without its window, orientation, notification or popup setup.
 */
package com.selrofen.feel.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selrofen.feel.injection.component.ActivityComponent;
import com.selrofen.feel.injection.component.DaggerActivityComponent;
import com.selrofen.feel.injection.module.ActivityModule;
import com.selrofen.feel.ui.Global;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseActivityOrigin extends AppCompatActivity {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private ActivityComponent mActivityComponent;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Created once on first call from an ActivityModule for this activity and Global's application
     * component, then the same instance is returned on later calls.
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
}
