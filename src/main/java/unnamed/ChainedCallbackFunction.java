/*
 * Kotlin Function1 whose behaviour depends on mode. Mode 0 receives a menu adapter and appends a
 * Duplicate item (action 1) and a Delete item (action 2). Any other mode receives the clicked item
 * and applies it to owner's selected CounterRecord. Duplicate copies the record's file into a new
 * file under counters and refreshes the layer; Delete goes through AppDeleteDialog. Both modes
 * return Unit.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChainedCallbackFunction implements Function1 {
    public final byte mode;
    public final NotesMenu owner;

    public ChainedCallbackFunction(NotesMenu owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        Object result;
        switch(mode) {
        case 0: // fill the menu
            WindowMenuAdapter adapter = (WindowMenuAdapter) o;

            // owner.fragment is cast without a check, so this mode expects the owner to hold a
            // CounterItemView.
            CounterItemView holder = (CounterItemView) owner.fragment;
            Context ctx = holder.layer.getContext();
            String duplicate = ctx.getString(R.string.app_notes_duplicate);
            MenuItem4 dup = new MenuItem4(17, duplicate);
            dup.action = 1;
            dup.menu = adapter;
            // The items are appended to the adapter's own vector, so the caller sees them without
            // any return value.
            Vector items = adapter.items;
            items.add(dup);

            String delete = ctx.getString(R.string.common_delete);
            MenuItem4 del = new MenuItem4(11, delete);
            del.action = 2;
            del.menu = adapter;
            items.add(del);

            result = Unit.INSTANCE;
            break;
        default: // process menu click
            MenuItem4 item = (MenuItem4) o;
            CounterRecord state = (CounterRecord) owner.selection;
            CounterItemView holder2 = (CounterItemView) owner.fragment;
            if (item.action == 1) {
                try {
                    // declares the IOException handled below
                    if (false) {
                        throw (IOException) null;
                    }
                    RefreshableLayer layer = holder2.layer;
                    Context ctx2 = layer.getContext();
                    // Files are named counter_<epoch seconds>-<0..99999>.json. The random part
                    // keeps two duplicates made in the same second apart unless both draws match.
                    AppUtils.copyStream(state.file, FileUtils.createFile(ctx2, "counters",
                            "counter_" + (System.currentTimeMillis() / 1000) + "-" + new Random().nextInt(
                            100000) + ".json"));
                    // The layer refreshes only after the copy succeeds; a failed copy logs the
                    // error and shows a long toast instead.
                    layer.refresh();
                } catch (IOException e) {
                    FaLog.warn("Cannot duplicate the item.", e);
                    Toast.makeText(holder2.getContext(), R.string.app_fileman_error,
                        Toast.LENGTH_LONG).show();
                }
            }

            if (item.action == 2) {
                // The third argument is true when tally_ask_before_deletion is false, and the
                // preference defaults to true. The dispatcher gets this function and the record to
                // act on the outcome.
                AppDeleteDialog.showDeleteConfirmOrClose(holder2.getContext(), holder2.layer, !Preferences.get(
                    holder2.getContext(), "General").getBoolean("tally_ask_before_deletion", true),
                    new CallbackDispatcher(this, state, (byte) 11));
            }

            result = Unit.INSTANCE;
            break;
        }
        return result;
    }

}
