/*
 * Loads the ad-block exception list from the app's own content provider and then refreshes the
 * owner's list screen. Mode 0 does the blocking read. It splits the text into trimmed, non-blank
 * lines, sorts them into owner.exceptions, and posts a new instance with mode 1 to listView. Any
 * other mode updates the adapter, swaps the progress view for the list, and decides whether the
 * add button shows. Both modes share the ThemedContext, so the refresh step depends on the load
 * step having set exceptions first.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.selvalix.tools.log.FaLog;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class AdblockListLoader implements Runnable {
    /**
     * Chooses the branch in run(): 0 loads the list, and any other value refreshes the UI.
     */
    public final byte mode;
    public final ThemedContext owner;

    public AdblockListLoader(ThemedContext themedContext, byte b) {
        this.mode = b;
        this.owner = themedContext;
    }

    @Override
    public final void run() {
        List result;
        List list;
        byte b = this.mode;
        ThemedContext owner = this.owner;
        switch (b) {
            case 0: {
                Context context = owner.context;
                context.getClass();
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    String packageName = context.getPackageName();
                    Charset charset = Charset.forName("utf-8");
                    charset.getClass();
                    byte[] bytes = "list".getBytes(charset);
                    bytes.getClass();
                    // Content Provider URI
                    String url = "content://" + packageName + ".provider.adblock/" + Base64.encodeToString(bytes, 2);
                    Uri uri = Uri.parse(url);
                    uri.getClass();
                    InputStream stream = contentResolver.openInputStream(uri);
                    // Reads the whole stream as text in the platform default charset. Any
                    // exception thrown by the open or the read lands in the catch below.
                    String s = IoMarkers.readText(stream, Charset.defaultCharset());
                    Iterable<String> lines = StringsKt.split(s, new String[]{"\n"}, false, 0);
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
                    for (String str : lines) {
                        arrayList.add(StringsKt.trim((CharSequence) str).toString());
                    }
                    // Keeps only entries that are not blank after trimming, so empty or
                    // whitespace-only lines never become exceptions. For example, "a.com\n\n b.com
                    // " gives [a.com, b.com].
                    ArrayList linkedList = new ArrayList();
                    for (Object obj : arrayList) {
                        if (!StringsKt.isBlank((String) obj)) {
                            linkedList.add(obj);
                        }
                    }
                    result = linkedList;
                } catch (Exception e) {
                    // On any failure the list becomes empty and the UI step is still posted, so
                    // the progress view is hidden either way.
                    FaLog.warn("Cannot get exception list.", e);
                    list = CollectionsKt.emptyList();
                    owner.exceptions = list;
                    Collections.sort(list, ComparisonsKt.naturalOrder());
                    owner.listView.post(new AdblockListLoader(owner, (byte) 1));
                    return;
                }
                list = result;
                owner.exceptions = list;
                // Sorts in place, which needs a mutable list; on this path it is the ArrayList
                // built above.
                Collections.sort(list, ComparisonsKt.naturalOrder());
                owner.listView.post(new AdblockListLoader(owner, (byte) 1));
                return;
            }
            default: {
                owner.adapter.notifyDataSetChanged();
                owner.adapter.notifyDataSetInvalidated();
                owner.listView.invalidateViews();
                owner.listView.setVisibility(View.VISIBLE);
                owner.progress.setVisibility(View.GONE);
                String str2 = owner.currentUrl;
                boolean hasUrl = (str2 == null || str2.isEmpty() || str2.startsWith("file://")) ? false : true;
                if (hasUrl) {
                    try {
                        Uri parse2 = Uri.parse(str2);
                        str2 = parse2.getHost() != null ? parse2.getHost() : str2;
                    } catch (Exception e2) {
                    }
                    // The button appears only when the host is not already in the exception list.
                    // Its click is handled by ClickActionListener with code 21.
                    if (!str2.isEmpty() && !owner.exceptions.contains(str2)) {
                        owner.addButton.setVisibility(View.VISIBLE);
                        owner.addButton.setOnClickListener(new ClickActionListener((byte) 21, owner));
                        return;
                    }
                }
                owner.addButton.setVisibility(View.GONE);
                return;
            }
        }
    }
}
