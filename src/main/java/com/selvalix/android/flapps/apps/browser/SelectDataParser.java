/*
 * Parses a flat string of groups and options into DetailedAppItem entries and wraps them in a
 * SelectAdapter. Records are separated by :~: and fields within a record by :|:. A GS: record adds
 * a type 0 heading with index -1 and opens a group, and a GE record closes it. An I: record
 * becomes a type 1 item inside a group or a type 2 item outside one, with the number after I: as
 * its index.
 */
package com.selvalix.android.flapps.apps.browser;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;

import com.selvalix.tools.log.FaLog;

import java.util.Vector;

public class SelectDataParser {

    public SelectDataParser(Context ctx) {
    }

    @JavascriptInterface
    public static BaseAdapter processSelectData(Context ctx, String data) {

        String[] items = data.split("\\:\\~\\:");
        Vector<DetailedAppItem> obj = new Vector<>();

        boolean useGroups = false;
        boolean selectedItem = false;
        for (String aItem : items) {

            aItem = aItem.trim();

            if (aItem.startsWith("GS:")) {
                String spl[] = aItem.split("\\:\\|\\:");

                selectedItem = true;
                // A group counts as selected unless its second field is null, false or undefined;
                // every item inside it inherits that selection.
                if (spl.length != 1 && (spl[1].equals("null") || spl[1].equals("false") || spl[1].equals("undefined"))) {
                    selectedItem = false;
                }

                obj.add(new DetailedAppItem(0, spl[0].substring(3), -1, selectedItem));
                useGroups = true;
            }

            if (aItem.startsWith("GE")) {
                useGroups = false;
                selectedItem = false;
            }

            if (aItem.startsWith("I:")) {
                try {

                    String spl[] = aItem.split("\\:\\|\\:");
                    // An item is selected when it has exactly two fields, when its third field is
                    // not null, false or undefined, or when its enclosing group is selected.
                    boolean itemSelected = (spl.length == 2 || (spl.length > 2 && !spl[2].equals("null") && !spl[2].equals("false") && !spl[2].equals("undefined"))) | selectedItem;

                    obj.add(new DetailedAppItem(useGroups ? 1 : 2, spl[1], Integer.parseInt(spl[0].substring(2)), itemSelected));

                } catch (Exception e) {
                    // A malformed item, for example one with a non-numeric index, is logged and
                    // skipped while the rest still parse.
                    FaLog.warn("Exception in browser code.", e);
                }
            }

        }

        return new SelectAdapter(ctx, obj);

    }

}
