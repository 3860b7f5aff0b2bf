/*
 * Declares the app-wide singleton graph built from ApplicationModule. It injects objects that are
 * not activities and exposes Context, DataManager and PoService so dependent components such as
 * ActivityComponent can use them.
 */
package com.selrofen.feel.injection.component;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.devices.CoachStress;
import com.selrofen.feel.data.local.model.devices.StressControl;
import com.selrofen.feel.data.remote.RefreshTokenAuthenticator;
import com.selrofen.feel.data.service.PoService;
import com.selrofen.feel.injection.ApplicationContext;
import com.selrofen.feel.injection.module.ApplicationModule;
import com.selrofen.feel.zen.ZenReminderReceiver;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(StressControl stressControl);
    void inject(ZenReminderReceiver receiver);
    void inject(CoachStress coachStress);
    void inject(RefreshTokenAuthenticator authenticator);

    /**
     * Only these three provision methods are visible to dependent components; other bindings stay
     * internal to this graph.
     */
    @ApplicationContext Context context();
    DataManager dataManager();
    PoService poService();
}
