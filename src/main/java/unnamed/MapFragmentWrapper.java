/*
 * Adapts a MapFragment's lifecycle calls to an IMapFragmentDelegate through the
 * MapLifecycleDelegate interface. Each method forwards to the matching delegate method. A
 * RemoteException from the delegate is passed to ErrorLogger.logError instead of being thrown, so
 * callers continue as if the call succeeded. Methods given a Bundle build a fresh Bundle and pass
 * it with the caller's bundle to zzby.b before and after the delegate call, handing the delegate
 * only the fresh one. The fragment is kept so its arguments can be read when R runs.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.internal.zzby;

public final class MapFragmentWrapper implements MapLifecycleDelegate {
    public final Fragment fragment;
    public final IMapFragmentDelegate delegate;

    /**
     * The delegate is stored first and the fragment only after Preconditions.h has been called on
     * it.
     */
    public MapFragmentWrapper(MapFragment mapFragment, IMapFragmentDelegate delegate) {
        this.delegate = delegate;
        Preconditions.h(mapFragment);
        fragment = mapFragment;
    }

    @Override
    public final void L(Bundle bundle) {
        try {
            Bundle copy = new Bundle();
            zzby.b(bundle, copy);
            delegate.L(copy);
            // The second zzby.b call runs after the delegate returns, with the arguments swapped;
            // if the delegate throws, it is skipped.
            zzby.b(copy, bundle);
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void N() {
        try {
            delegate.N();
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void P() {
        try {
            delegate.P();
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void R(Bundle bundle) {
        try {
            Bundle copy = new Bundle();
            zzby.b(bundle, copy);
            // Pass the map options from the fragment arguments on to the delegate.
            Bundle arguments = fragment.getArguments();
            // Only when the fragment has arguments containing "MapOptions" is that entry handed to
            // zzby.c with the fresh bundle; otherwise the delegate gets the fresh bundle without
            // this step.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                zzby.c(copy, "MapOptions", arguments.getParcelable("MapOptions"));
            }

            delegate.R(copy);
            zzby.b(copy, bundle);
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void c0() {
        try {
            delegate.c0();
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final void d0(Activity activity, Bundle attributes, Bundle savedState) {
        // The options are read from attributes outside the try, so attributes must not be null; a
        // missing "MapOptions" entry gives null options passed to g1.
        GoogleMapOptions options = attributes.getParcelable("MapOptions");

        try {
            Bundle copy = new Bundle();
            zzby.b(savedState, copy);
            delegate.g1(new ObjectWrapper<>(activity), options, copy);
            zzby.b(copy, savedState);
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }

    }

    @Override
    public final View e0(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        try {
            Bundle copy = new Bundle();
            zzby.b(bundle, copy);
            IObjectWrapper wrapper = delegate.r0(new ObjectWrapper<>(inflater), new ObjectWrapper<>(container), copy);
            zzby.b(copy, bundle);
            // On success the view is taken from the wrapper returned by r0; on RemoteException
            // null is returned, so callers must handle a null view.
            return (View)ObjectWrapper.A0(wrapper);
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
            return null;
        }
    }

    @Override
    public final void onDestroy() {
        try {
            delegate.onDestroy();
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }

    }

    @Override
    public final void onLowMemory() {
        try {
            delegate.onLowMemory();
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }

    }

    @Override
    public final void onPause() {
        try {
            delegate.onPause();
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }

    }

    @Override
    public final void onResume() {
        try {
            delegate.onResume();
        } catch (RemoteException e) {
            ErrorLogger.logError(e);
        }

    }
}
