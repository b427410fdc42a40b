/*
 * Hosts library content full-screen by handing view creation and lifecycle events to a
 * DialogDelegate. onCreate asks the delegate to build the content view. Later callbacks forward to
 * the delegate's WidgetHost whenever one exists. Toward the host interface the activity reports
 * itself as standalone, never embedded; close maps to finish, and the intent extras serve as
 * arguments. Pause, stop and destroy each tell the host it is hidden before anything else, and
 * saved state holds the delegate's start time plus whatever the host writes.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import unnamed.AppHelpers;
import unnamed.BaseDecoder;
import unnamed.DialogDelegate;
import unnamed.DialogHost;
import unnamed.Initializer;
import unnamed.WidgetHost;

/**
 * Activity which is displayed in this library.
 */
public class AppBrainActivity extends Activity implements DialogHost {
    /**
     * Its host field may be null, so every lifecycle method below checks it before use.
     */
    public final DialogDelegate delegate = new DialogDelegate();

    /**
     * Creates and starts an Intent to start AppBrainActivity.
     *
     * @param activity The Activity which sends this Intent or null if you don't
     *                 have one available, in which case the application context is used.
     * @param args     Arguments put into the Intent as extras.
     */
    public static void start(Activity activity, Bundle args) {
        // With no activity, the stored application context starts the intent, while prepareIntent
        // still receives the possibly null activity argument.
        Context context;
        if (activity == null) {
            context = AppHelpers.appContext;
        } else {
            context = activity;
        }
        Intent intent = new Intent(context, AppBrainActivity.class);
        BaseDecoder.prepareIntent(activity, intent);
        // These extras are what getArguments later reads back.
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public final void close() {
        finish();
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final Bundle getArguments() {
        // An intent without extras yields an empty Bundle, so callers never receive null.
        Bundle b = getIntent().getExtras();
        if (b == null) {
            b = new Bundle();
        }
        return b;
    }

    @Override
    public final boolean isClosed() {
        return isFinishing();
    }

    @Override
    public final boolean isStandalone() {
        return true;
    }

    @Override
    public final boolean isEmbedded() {
        return false;
    }

    @Override
    public final void onBackPressed() {
        // The delegate sees the back press first; the default behaviour, which finishes the
        // activity, runs only when the delegate reports it unhandled.
        if (!delegate.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The host rebuilds its view for the new configuration; a null result leaves the current
        // content view in place.
        WidgetHost host = delegate.host;
        if (host != null) {
            View v = host.recreateView();
            if (v != null) {
                setContentView(v);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Initialization and the hardware acceleration flag come before super.onCreate, and
        // requestWindowFeature must precede setContentView or Android throws.
        Initializer.ensureInitialized();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogDelegate delegate = this.delegate;
        View v = delegate.createContentView(this, savedInstanceState);
        setContentView(v);
    }

    @Override
    public final void onDestroy() {
        WidgetHost host = delegate.host;
        if (host != null) {
            // The host is told it is hidden before it is destroyed.
            WidgetHost.notifyHidden(host);
            delegate.host.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        WidgetHost host = delegate.host;
        if (host != null) {
            WidgetHost.notifyHidden(host);
            delegate.host.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stored under the key "StartTime" next to the host's own state; super runs last so the
        // platform also saves its view state.
        outState.putLong("StartTime", delegate.startTime);
        WidgetHost host = delegate.host;
        if (host != null) {
            host.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        WidgetHost host = delegate.host;
        if (host != null) {
            // Stop only signals hidden; unlike pause and destroy it calls no further host method.
            WidgetHost.notifyHidden(host);
        }
        super.onStop();
    }
}
