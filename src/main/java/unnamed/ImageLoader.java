/*
 * Loads bitmaps into ImageViews through a soft-reference memory cache and merges concurrent
 * requests for one URL. It keeps the waiting views and callbacks for each URL, so only the first
 * request starts a fetch. The same fields also serve build, which checks required properties
 * before creating a RegistrationEntry. They also serve next and connectFailed, which choose proxy
 * routes: next walks the proxy list in order, resolves each proxy to socket addresses and
 * postpones routes that connectFailed recorded. The role an instance is set up for decides its
 * field types, so calling a method meant for another role fails its casts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;

public final class ImageLoader {

    /**
     * Created on first use by getInstance.
     */
    public static ImageLoader instance;
    public int index;
    public Object pendingViews;
    public Object pendingCallbacks;
    public Object viewUrls;
    public Object placeholder;
    public Object memoryCache;
    public Object fetcher;

    public ImageLoader() {
        pendingViews = new HashMap<>();
        pendingCallbacks = new HashMap<>();
        // Weak keys let the map track each view's latest requested URL without keeping the view
        // alive.
        viewUrls = new WeakHashMap<>();
        // The 1x1 bitmap serves as a sentinel. A cache entry that is this exact object means the
        // URL has no image, and the view is hidden.
        placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        memoryCache = new MemoryCache((byte) 22);
        fetcher = new TaggedHolder((byte) 19);
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized ImageLoader getInstance() {
        if(instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public synchronized void load(ImageView view, String url) {
        load(view, url, null);
    }

    public synchronized void load(ImageView view, String url, BitmapCallback callback) {
        // Must be called on the main thread, otherwise it throws IllegalStateException. The view's
        // URL is recorded before any other check, even when the URL is empty.
        if (!UiUtils2.isMainThread()) {
            throw new IllegalStateException("Call imagedownloader on the UI thread only.");
        }
        ((WeakHashMap) viewUrls).put(view, url);
        // A null or empty URL only reports null to the callback. The view's image and visibility
        // are left untouched.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.accept(null);
            }
            return;
        }
        // A hit needs both a map entry and a soft reference the GC has not yet cleared.
        SoftBitmapMap entries = (SoftBitmapMap) ((MemoryCache) memoryCache).entries;
        SoftReference reference = (SoftReference) entries.get(url);
        Object value;
        if (reference == null) {
            value = null;
        } else {
            value = reference.get();
            // The soft reference was cleared, so the stale entry is dropped.
            if (value == null) {
                entries.remove(url);
            }
        }
        Bitmap cached = (Bitmap) value;
        if (cached != null) {
            // On a hit the view is updated at once and its pending URL entry is removed.
            if (cached != (Bitmap) placeholder) {
                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(cached);
                if (callback != null) {
                    callback.accept(cached);
                }
            } else {
                view.setVisibility(View.GONE);
                if (callback != null) {
                    callback.accept(null);
                }
            }
            ((WeakHashMap) viewUrls).remove(view);
            return;
        }
        // Callbacks are queued per URL even when a fetch is already running, so every caller is
        // told once the fetch ends.
        if (callback != null) {
            List list = (List) ((HashMap) pendingCallbacks).get(url);
            if (list == null) {
                list = new ArrayList<>();
                ((HashMap) pendingCallbacks).put(url, list);
            }
            list.add(callback);
        }
        // An existing list means a fetch for this URL has already started, so the view only joins
        // the waiters.
        List list = (List) ((HashMap) pendingViews).get(url);
        if (list != null) {
            list.add(view);
            return;
        }
        // The first request for a URL creates the waiter list and registers a single ImageCallback
        // with the fetcher.
        ArrayList views = new ArrayList<>();
        views.add(view);
        ((HashMap) pendingViews).put(url, views);
        ((TaggedHolder) fetcher).addListener(url, new ImageCallback(this, url));
    }

    // The fields are reused here as the properties of the registration entry.
    public RegistrationEntry build() {
        // Names of missing properties build up with a leading space. For example, index 0 with a
        // null fetcher gives " registrationStatus expiresInSecs".
        String missing;
        if (index == 0) {
            missing = " registrationStatus";
        } else {
            missing = "";
        }
        if ((Long) fetcher == null) {
            missing = missing.concat(" expiresInSecs");
        }
        if ((Long) placeholder == null) {
            missing = missing.concat(" tokenCreationEpochInSecs");
        }
        // Creates the entry only when nothing is missing. Otherwise it reports the names and
        // returns null.
        if (missing.isEmpty()) {
            return new RegistrationEntry((String) pendingViews, index, (String) pendingCallbacks, (String) viewUrls,
                    (Long) fetcher, (Long) placeholder, (String) memoryCache);
        }
        ErrorLog.report("Missing required properties:".concat(missing));
        return null;
    }

    public void connectFailed(ProxyRoute route, IOException e) {
        // Failures through a non-direct proxy are passed to the address's proxy selector when one
        // is set.
        if (route.proxy.type() != Proxy.Type.DIRECT) {
            HostAddress address = (HostAddress) this.pendingViews;
            ProxySelector selector = address.proxySelector;
            if (selector != null) {
                selector.connectFailed(address.url.uri(), route.proxy.address(), e);
            }
        }
        // Each failed route is added to a set shared with next, under that holder's lock.
        HolderSource failedRoutes = (HolderSource) this.pendingCallbacks;
        synchronized (failedRoutes) {
            ((LinkedHashSet) failedRoutes.payload).add(route);
        }
    }

    // The fields are reused here as proxy route selection state.
    public RouteSelection next() {
        // Returns the routes of the first proxy that yields any route not recorded as failed.
        // index advances through the proxy list held in fetcher.
        try {
            // Work remains while proxies are left or postponed routes are waiting in memoryCache.
            if (this.index < ((List) this.fetcher).size() || !((ArrayList) memoryCache).isEmpty()) {
                ArrayList routes = new ArrayList<>();
                while (this.index < ((List) this.fetcher).size()) {
                    HostAddress address = (HostAddress) this.pendingViews;
                    if (this.index >= ((List) this.fetcher).size()) {
                        throw new SocketException("No route to " + address.url.host
                                + "; exhausted proxy configurations: " + (List) this.fetcher);
                    }
                    Proxy proxy = (Proxy) ((List) this.fetcher).get(this.index++);
                    // placeholder is reset for each proxy and collects that proxy's socket
                    // addresses.
                    placeholder = new ArrayList<>();
                    String hostName;
                    int port;
                    // HTTP proxies connect to the proxy's own address. DIRECT and SOCKS connect to
                    // the target URL's host and port.
                    if (proxy.type() != Proxy.Type.DIRECT && proxy.type() != Proxy.Type.SOCKS) {
                        SocketAddress proxyAddress = proxy.address();
                        if (!(proxyAddress instanceof InetSocketAddress)) {
                            ErrorLog.reportType(proxyAddress.getClass(), "Proxy.address() is not an InetSocketAddress: ");
                            return null;
                        }
                        InetSocketAddress socketAddress = (InetSocketAddress) proxyAddress;
                        // An unresolved address keeps its host name. A resolved one becomes its
                        // literal IP string.
                        InetAddress inetAddress = socketAddress.getAddress();
                        if (inetAddress == null) {
                            hostName = socketAddress.getHostName();
                        } else {
                            hostName = inetAddress.getHostAddress();
                        }
                        port = socketAddress.getPort();
                    } else {
                        HostUrl url = address.url;
                        hostName = url.host;
                        port = url.port;
                    }
                    // Valid ports run from 1 to 65535, so 0 or 70000 fails here.
                    if (port < 1 || port > 65535) {
                        throw new SocketException("No route to " + hostName + ":" + port + "; port is out of range");
                    }
                    // SOCKS gets an unresolved address so the proxy resolves the name. Other types
                    // resolve it here, giving one socket address for each IP.
                    if (proxy.type() == Proxy.Type.SOCKS) {
                        ((List) placeholder).add(InetSocketAddress.createUnresolved(hostName, port));
                    } else {
                        if (hostName == null) {
                            throw new UnknownHostException("hostname == null");
                        }
                        List resolved;
                        // A NullPointerException from the lookup is rethrown as an
                        // UnknownHostException with the NPE as its cause.
                        try {
                            resolved = Arrays.asList(InetAddress.getAllByName(hostName));
                        } catch (NullPointerException e) {
                            UnknownHostException unknownHost = new UnknownHostException(
                                    "Broken system behaviour for dns lookup of ".concat(hostName));
                            unknownHost.initCause(e);
                            throw unknownHost;
                        }
                        if (resolved.isEmpty()) {
                            throw new UnknownHostException(address.dns + " returned no addresses for " + hostName);
                        }
                        int size = resolved.size();
                        for (int i = 0; i < size; i++) {
                            InetAddress resolvedAddress = (InetAddress) resolved.get(i);
                            ((List) placeholder).add(new InetSocketAddress(resolvedAddress, port));
                        }
                    }
                    // Every address becomes a route. Routes that failed before are set aside in
                    // memoryCache instead of being offered.
                    int size = ((List) placeholder).size();
                    for (int i = 0; i < size; i++) {
                        ProxyRoute route = new ProxyRoute((HostAddress) this.pendingViews, proxy,
                                (InetSocketAddress) ((List) placeholder).get(i));
                        HolderSource failedRoutes = (HolderSource) this.pendingCallbacks;
                        boolean failedBefore;
                        synchronized (failedRoutes) {
                            failedBefore = ((LinkedHashSet) failedRoutes.payload).contains(route);
                        }
                        if (failedBefore) {
                            ((ArrayList) memoryCache).add(route);
                        } else {
                            routes.add(route);
                        }
                    }
                    // Stops after the first proxy that gives fresh routes. If proxy P1's routes
                    // all failed before, they are postponed and P2 is tried.
                    if (!routes.isEmpty()) {
                        break;
                    }
                }
                // Routes that failed before are only tried when nothing else is left.
                if (routes.isEmpty()) {
                    routes.addAll((ArrayList) memoryCache);
                    ((ArrayList) memoryCache).clear();
                }
                return new RouteSelection(routes);
            }
            // Nothing is left to try. The method returns null if this call returns.
            RouteErrors.exhausted();
            return null;
        } catch (Throwable thrown) {
            // Checked exceptions such as SocketException leave unchanged even though next declares
            // none.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Leaves every field null and index at 0.
     */
    public ImageLoader(int ignored) {}

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
