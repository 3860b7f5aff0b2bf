package com.selrofen.feel.ui;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selrofen.feel.data.local.model.devices.DeviceManager;
import com.selrofen.feel.injection.component.ApplicationComponent;
import com.selrofen.feel.injection.component.DaggerApplicationComponent;
import com.selrofen.feel.injection.module.ApplicationModule;
import com.selrofen.feel.ui.base.ApplicationLifecycleManager;

/**
 * Application class: holds the application graph and the known devices, and sets up what the
 * screens use before any of them starts (image loader, foreground tracking).
 */
public class Global extends Application {

    /**
     * The application context, for the static resource helpers in utils.XML. Set in onCreate.
     */
    public static Context appContext;

    /**
     * The known devices, enabled in onCreate: each one loads its stored model asynchronously.
     */
    public DeviceManager deviceManager;

    private ApplicationComponent mApplicationComponent;

    /**
     * The context must belong to this app, since its application context is cast to Global.
     */
    public static Global get(Context context) {
        return (Global) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // Feeds ApplicationLifecycleManager.isAppInForeground(), read before showing a popup or
        // posting a reminder notification.
        ApplicationLifecycleManager.register(this);

        // AdviceDetail and the advice lists call ImageLoader.getInstance().displayImage, which
        // throws until the loader is initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Enabling the devices injects them from the application graph, so it comes after the
        // fields above and builds the graph on first use.
        deviceManager = new DeviceManager();
        deviceManager.enableDevices(this);
    }

    /**
     * Built on first use and reused for the life of the application, so every activity, fragment
     * and device shares the same singletons.
     */
    public ApplicationComponent getApplicationComponent() {
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return mApplicationComponent;
    }
}
