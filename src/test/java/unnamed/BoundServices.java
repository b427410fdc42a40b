package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.robolectric.Robolectric;

/**
 * Android's part in binding a service, which Robolectric leaves to its host: for each service the
 * manifest declares, a client's bindService gets a binder that creates the service when the client
 * first uses it and hands over what its onBind gives. A Messenger service that the manifest puts in a
 * process of its own gets each message as the binder driver delivers it there, with its own copy of
 * each file descriptor in it (the sender may close its own at once, as DocumentService does).
 */
public final class BoundServices {
    private BoundServices() {
    }

    /** The services created as Robolectric builds them. */
    public static void offer(Application app) throws Exception {
        offer(app, intent -> {
            try {
                return Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The services created by create, given the intent that binds them. */
    public static void offer(Application app, Function<Intent, Service> create) throws Exception {
        Map<ComponentName, IBinder> binders = new HashMap<>();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            ComponentName name = new ComponentName(app, info.name);
            boolean apart = !app.getApplicationInfo().processName.equals(info.processName);
            IBinder binder = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class}, (proxy, method, args) -> {
                try {
                    return method.invoke(binders.computeIfAbsent(name, n -> bind(create, n, apart)), args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
            shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        }
    }

    private static IBinder bind(Function<Intent, Service> create, ComponentName name, boolean apart) {
        Intent intent = new Intent().setComponent(name);
        IBinder binder = create.apply(intent).onBind(intent);
        try {
            if (!apart || !"android.os.IMessenger".equals(binder.getInterfaceDescriptor())) {
                return binder;
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        Messenger service = new Messenger(binder);
        return new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                Message delivered = Message.obtain(msg);
                Bundle data = delivered.getData();
                try {
                    for (String key : new ArrayList<>(data.keySet())) {
                        if (data.get(key) instanceof ParcelFileDescriptor) {
                            data.putParcelable(key, ((ParcelFileDescriptor) data.get(key)).dup());
                        }
                    }
                    service.send(delivered);
                    return true;
                } catch (IOException | RemoteException e) {
                    return false;
                }
            }
        }).getBinder();
    }
}
