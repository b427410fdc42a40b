package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.selvalix.android.flapps.activities.QLShareURL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The pick from a browser page's link menu (kind 3; MenuFactory kind 6 builds the menu): 4 opens
 * the link in a new tab, 5 copies the link, 7 copies the link's text, 6 shares the link.
 */
public final class LinkActionCallback implements Function1 {
    public final TextLinkHandler handler;
    public final String url;
    public final String title;
    public final byte kind;

    public LinkActionCallback(TextLinkHandler handler, String url, String title, byte kind) {
        this.handler = handler;
        this.url = url;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p) {
        MenuItem4 item = (MenuItem4) p;
        Context context = handler.context;
        switch (item.id) {
            case 4:
                ((BrowserApp) handler.owner).openTab(url, true);
                break;
            case 5:
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, url));
                break;
            case 7:
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, title));
                break;
            case 6:
                // As the tab menu's share: the share screen starts and the window is tucked aside.
                Intent intent = new Intent(context, QLShareURL.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("URL", url);
                context.startActivity(intent);
                handler.owner.getWindow().tuckAside();
                break;
        }
        return Unit.INSTANCE;
    }
}
