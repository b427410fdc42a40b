/*
 * Builds a share card view for a given width and height. The size class picks the button type and
 * view factory. Query parameters bt, id and tag are appended to the share base URL. Eligible image
 * URLs are rewritten to ask for a height-limited variant. The result pairs the created view with
 * the same link URL; size class 3 returns null instead.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.View;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

public final class ImageUrlFetcher extends ImageSourceFactory {
    public final ContextThemeWrapper context;
    public final int buttonType;
    /**
     * Index into ImageDefaults.sizes, also added into the bt value.
     */
    public final int sizeIndex;
    public final ViewFactory viewFactory;
    public final ShareRequest request;
    public final ShareInfo shareInfo;

    public ImageUrlFetcher(ContextThemeWrapper contextThemeWrapper, int buttonType, int sizeIndex, ViewFactory viewFactory, ShareRequest request, ShareInfo shareInfo) {
        this.context = contextThemeWrapper;
        this.buttonType = buttonType;
        this.sizeIndex = sizeIndex;
        this.viewFactory = viewFactory;
        this.request = request;
        this.shareInfo = shareInfo;
    }

    @Override
    public final MultiRoleHandler createImageSource(int i, int i2) {
        int buttonType;
        ViewFactory viewFactory;
        // classifySize buckets (width, height), and the decremented result indexes
        // SizeClassMap.mapping. Class 2 forces button type 7 with the default view factory, class
        // 3 yields no source, and anything else uses the configured ones.
        switch (SizeClassMap.mapping[Utils.decrement(ImageSourceFactory.classifySize(i, i2))]) {
            case 2: {
                buttonType = 7;
                viewFactory = ImageDefaults.defaultViewFactory;
                break;
            }
            case 3: {
                return null;
            }
            default: {
                buttonType = this.buttonType;
                viewFactory = this.viewFactory;
            }
        }
        SizeSpec sizeSpec = ImageDefaults.sizes[this.sizeIndex];
        StringBuilder btBuilder = new StringBuilder();
        // Example: buttonType 7 with sizeIndex 2 gives 7000 + 4096 + 2 = 11098, appended as
        // "&bt=11098".
        String encoded = String.valueOf((buttonType * 1000) + 4096 + this.sizeIndex);
        btBuilder.append("&");
        btBuilder.append("bt");
        btBuilder.append("=");
        btBuilder.append(encoded);

        {
            ShareRequest r = this.request;
            OfferResult offerResult = r.offer;
            // The id and tag parameters are added only when the request carries an offer. The tag
            // is also left out when resolveTag returns null.
            if (offerResult != null) {
                String offerId = String.valueOf(offerResult.id);
                btBuilder.append("&");
                btBuilder.append("id");
                btBuilder.append("=");
                btBuilder.append(offerId);
                String tagRefresh = DeviceChecks.resolveTag(r.tagSource);
                if (tagRefresh != null) {
                    btBuilder.append("&").append("tag").append("=").append(tagRefresh);
                }
            }
        }

        String baseUrl = this.shareInfo.baseUrl;
        String btParameters = btBuilder.toString();

        ActionClickListener3 listener = new ActionClickListener3(
                this,
                (baseUrl + btParameters),
                (byte) 8
        );

        EmojiMetadataRepo repo = new EmojiMetadataRepo(this.shareInfo.title, this.shareInfo.subtitle, this.shareInfo.source, listener, (byte) 16);
        String imgUrl = this.shareInfo.imageUrl;

        // Only already sized images, identicons and trusted hosts get a size suffix
        URI matchedHost = null;
        if (imgUrl != null && !imgUrl.isEmpty()) {
            URI uri;
            try {
                uri = new URI(imgUrl);
            } catch (URISyntaxException e) {
                uri = null;
            }
            if (uri != null && uri.getPath() != null) {
                // A path already ending in a size suffix such as "=s200", "=w640-c" or "=h90"
                // qualifies outright.
                if (uri.getPath().matches(".*=(s|w|h)[0-9]+(-c)?$")) {
                    matchedHost = uri;
                } else if (uri.getHost() != null) {
                    // Paths under /identicons/ on hosts ending in media-host.example qualify
                    // directly. Any other host qualifies only if it ends with an entry of
                    // TrustedHosts.suffixes.
                    if (!uri.getHost().endsWith("media-host.example") ||
                            !uri.getPath().startsWith("/identicons/")) {
                        boolean ok = false;
                        Iterator hostIterator = TrustedHosts.suffixes.iterator();
                        while(hostIterator.hasNext()) {
                            String cdnHost = (String)hostIterator.next();
                            if (uri.getHost().endsWith(cdnHost)) {
                                ok = true;
                                break;
                            }
                        }
                        if (ok) {
                            matchedHost = uri;
                        }
                    } else {
                        matchedHost = uri;
                    }
                }
            }
        }

        if (matchedHost != null) {
            // Caps the requested height at 1600. For example, i2 = 900 gives "=h900", i2 = 2400
            // gives "=h1600", and i2 <= 0 leaves the URL without a suffix.
            int l = 1600;
            if (i2 <= l) {
                l = i2;
            }
            String path = matchedHost.getPath();
            // Strips any existing size suffix before the new one is appended, so
            // ".../photo=s200-c" becomes ".../photo" and then ".../photo=h900".
            String path2 = path.replaceFirst("=(s|w|h)[0-9]+(-c)?$", "");
            String uristr;
            try {
                URI uri2 = new URI(matchedHost.getScheme(), matchedHost.getUserInfo(), matchedHost.getHost(), matchedHost.getPort(), path2, matchedHost.getQuery(), matchedHost.getFragment());
                uristr = uri2.toString();
            } catch (URISyntaxException e) {
                // A failure to rebuild the URI is rethrown unchecked as IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
            if (l > 0) {
                imgUrl = HashCodes.newBuilder(uristr).append(String.format("=h%d", new Object[]{Integer.valueOf(l)})).toString();
            } else {
                imgUrl = uristr;
            }
        }

        // Relative image paths are prefixed with ServerConfig.baseUrl. This runs after the resize
        // step, so a rewritten absolute URL is left alone.
        if (imgUrl != null && imgUrl.startsWith("/")) {
            imgUrl = ServerConfig.baseUrl + imgUrl;
        }

        View view = viewFactory.create(this.context, new TaggedRequest(repo, imgUrl, sizeSpec, i, i2));
        // The handler gets the same link URL the click listener received.
        return new MultiRoleHandler(view, baseUrl + btParameters, (byte) 10);
    }
}
