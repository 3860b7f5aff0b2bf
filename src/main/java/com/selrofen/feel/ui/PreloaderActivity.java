/*
 * Splash screen that waits one second and then opens the next screen depending on whether a user
 * is logged in. onCreate injects the DataManager and shows the layout. onPostCreate starts a
 * background thread that sleeps, then hops back to the UI thread to call dispatchActivity.
 * dispatchActivity runs the login query on an IO thread, receives the answer on the main thread,
 * opens ZenActivity or StartScreenActivity, and finishes the splash so Back cannot return to it.
 */
package com.selrofen.feel.ui;

import android.content.Intent;
import android.os.Bundle;

import com.selrofen.feel.R;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.main.ZenActivity;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreloaderActivity extends BaseActivity {

    @Inject
    DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onPostCreate's delayed dispatch reads mDataManager, so it
        // comes first in onCreate.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_preloader);
    }

    /**
     * Runs after onCreate has finished, so the layout is already set when the one-second timer
     * starts.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        //wait thread
        new Thread() {
            // The pause runs on its own thread so that sleeping never blocks the UI thread and the
            // splash layout stays drawn.
            public void run() {
                try {
                    //wait 1 seconds
                    Thread.sleep(1000);

                    //dispatch activity
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Back during the pause has closed the splash: nothing opens then.
                            if (!isFinishing()) dispatchActivity();
                        }
                    });

                } catch (InterruptedException e) {
                    // If the sleep is interrupted, dispatchActivity is never called and the splash
                    // stays on screen.
                    e.printStackTrace();
                }
            }

        }.start();
    }

    private void dispatchActivity() {
        // subscribeOn moves the login query to an IO thread, and observeOn delivers onNext on the
        // main thread, where starting activities and finishing are allowed.
        mDataManager.isUserLogged(global).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean isLogged) {
                        Intent intent;
                        // Both branches clear the top of the task and finish this activity, so the
                        // splash never remains below the next screen.
                        if (isLogged) {
                            intent = new Intent(getApplicationContext(), ZenActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            PreloaderActivity.this.finish();
                        } else {
                            intent = new Intent(getApplicationContext(), StartScreenActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            PreloaderActivity.this.finish();
                        }

                    }
                });
    }
}
