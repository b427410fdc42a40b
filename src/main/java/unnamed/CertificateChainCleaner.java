package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * The browser's blocker check: the adblock provider (FAAdblockProvider) is asked whether a request
 * of a page is blocked, as ThemedContext hands it its commands; a blocked request gets an empty
 * answer.
 */
public final class CertificateChainCleaner {
    private CertificateChainCleaner() {
    }

    // The question is "pagehost~requesthost"; the provider answers one byte, 1 for blocked.
    public static boolean isBlocked(Context context, String pageUrl, String url) throws Exception {
        String pageHost = pageUrl == null ? "" : Uri.parse(pageUrl).getHost();
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String question = (pageHost == null ? "" : pageHost) + "~" + host;
        String providerUrl = "content://" + context.getPackageName() + ".provider.adblock/"
                + Base64.encodeToString(question.getBytes(Charset.forName("utf-8")), Base64.NO_WRAP);
        try (InputStream stream = context.getContentResolver().openInputStream(Uri.parse(providerUrl))) {
            return stream != null && stream.read() == 1;
        }
    }

    public static WebResourceResponse blockedResponse(Context context, String url) {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
