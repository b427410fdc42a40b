/*
 * Puts several unrelated small behaviours in one class. Which methods are valid depends on the
 * kind byte and on the type held in payload, and index is a second slot whose meaning changes with
 * them. Built from a Context, payload holds AlertDialogParams; the setters fill it until
 * createDialog or show copies it into an appcompat AlertDialog. Other instances cache the codec
 * list, set a bottom-sheet state, write JSON, keep a bit mask over an int array, walk a
 * SparseArray with a remembered cursor, or decode variable-length integers. A method whose cast
 * does not match payload's type fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.JsonWriter;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appbrain.mediation.AppBrainBannerAdapter;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzafy;
import com.google.android.gms.internal.ads.zzele;
import com.google.android.gms.internal.ads.zzelg;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzfld;
import com.google.android.gms.internal.ads.zzfmj;
import com.google.android.gms.internal.ads.zzfrg;
import com.google.android.gms.internal.ads.zzfsw;
import com.google.android.gms.internal.ads.zzfte;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public final class AlertDialogBuilder implements StateProvider, zzhcv, AnalyticsSink, EventHandler {
    // Selects which of the merged behaviours this instance implements.
    public byte kind;
    /**
     * The per-behaviour object. It can be dialog params, a codec array, an int array, a
     * SparseArray, a map, a list, a formatted string or a caller's object, and each method casts
     * it to the type it expects.
     */
    public Object payload;
    /**
     * The second per-behaviour slot: a dialog theme, a codec-list kind, a bit mask of set array
     * slots, a SparseArray cursor, a running byte count, a numeric code or a 0/1 flag.
     */
    public int index;

    public AlertDialogBuilder(byte kind) {
        this.kind = kind;
        // Only kinds 4, 8 and 12 allocate a payload here; any other kind leaves payload null and
        // index 0.
        switch (kind) {
            case 4:
                payload = new int[10];
                break;
            case 8:
                payload = new zzeu(8);
                break;
            case 12:
                this.payload = new SparseArray();
                // -1 marks the cursor as not yet placed; findValueForKey moves it to 0 on first
                // use.
                this.index = -1;
                break;
        }
    }

    public AlertDialogBuilder(Object obj, int i, byte b) {
        this.kind = b;
        this.payload = obj;
        this.index = i;
    }

    public AlertDialogBuilder(int i, Object obj, byte b) {
        this.kind = b;
        this.index = i;
        this.payload = obj;
    }

    public AlertDialogBuilder(int i, String format, Object[] args) {
        this.kind = (byte) 2;
        // The message is formatted once, here. toString for kind 2 then prints index before it:
        // index 3 with "Bad %s" and "x" gives "3: Bad x".
        this.payload = String.format(format, args);
        this.index = i;
    }

    public AlertDialogBuilder(ArrayList list) {
        this.kind = (byte) 3;
        this.index = 0;
        this.payload = list;
    }

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    /**
     * kind stays 0 on this path. The appcompat builder is made only to get its themed context,
     * which the params keep. index keeps the theme so that createDialog builds with the same one.
     */
    public AlertDialogBuilder(Context context, int i) {
        this.payload = new AlertDialogParams(
            (ContextThemeWrapper) new AlertDialog.Builder(context, i).getContext());
        this.index = i;
    }

    public AlertDialogBuilder(boolean z, boolean z2, boolean z3) {
        this.kind = (byte) 11;
        // index is 1 if any flag is true and 0 otherwise; for example (false, true, false) gives
        // 1.
        this.index = (z || z2 || z3) ? 1 : 0;
    }

    @Override
    public final int getCodecCount() {
        // On first call the codec array is built from a MediaCodecList of the kind stored in index
        // and cached in payload, so later calls reuse it. payload must be null or a
        // MediaCodecInfo[] here.
        MediaCodecInfo[] mediaCodecInfoArr = (MediaCodecInfo[]) this.payload;
        if (mediaCodecInfoArr == null) {
            mediaCodecInfoArr = new MediaCodecList(this.index).getCodecInfos();
            this.payload = mediaCodecInfoArr;
        }
        return mediaCodecInfoArr.length;
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int i) {
        // Shares the cache with getCodecCount. i must lie between 0 and count - 1, or the array
        // access throws.
        MediaCodecInfo[] mediaCodecInfoArr = (MediaCodecInfo[]) this.payload;
        if (mediaCodecInfoArr == null) {
            mediaCodecInfoArr = new MediaCodecList(this.index).getCodecInfos();
            this.payload = mediaCodecInfoArr;
        }
        return mediaCodecInfoArr[i];
    }

    @Override
    public final boolean isCapabilitySupported(
        String str, String str2, MediaCodecInfo.CodecCapabilities capabilities) {
        // Only the feature name is checked against the capabilities; str2 is not consulted.
        return capabilities.isFeatureSupported(str);
    }

    @Override
    public final boolean perform(View view) {
        ((BottomSheetBehavior) this.payload).setState(this.index);
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isFeatureRequired(
        String str, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(str);
    }

    public final AlertDialog createDialog() {
        ContextThemeWrapper context;
        AlertDialog alertDialogView;
        AlertDialogParams params = (AlertDialogParams) this.payload;
        ContextThemeWrapper context2 = params.context;
        int theme = this.index;
        context = context2;
        // appcompat's own builder carries the values over to the dialog's controller.
        AlertDialog.Builder controllerHelper = new AlertDialog.Builder(context, theme);
        View view = params.customTitleView;
        // A custom title view replaces both title and icon; those two are applied only when no
        // custom title is set.
        if (view != null) {
            controllerHelper.setCustomTitle(view);
        } else {
            CharSequence charSequence = params.title;
            if (charSequence != null) {
                controllerHelper.setTitle(charSequence);
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                controllerHelper.setIcon(drawable);
            }
        }
        CharSequence charSequence2 = params.message;
        if (charSequence2 != null) {
            controllerHelper.setMessage(charSequence2);
        }
        CharSequence charSequence3 = params.positiveButtonText;
        if (charSequence3 != null) {
            controllerHelper.setPositiveButton(charSequence3, params.positiveButtonListener);
        }
        CharSequence charSequence4 = params.negativeButtonText;
        if (charSequence4 != null) {
            controllerHelper.setNegativeButton(charSequence4, params.negativeButtonListener);
        }
        CharSequence charSequence5 = params.neutralButtonText;
        if (charSequence5 != null) {
            controllerHelper.setNeutralButton(charSequence5, params.neutralButtonListener);
        }
        // List content is chosen by priority: multi-choice first, then single-choice, then a plain
        // list. Single-choice and plain lists prefer the adapter over the items array, while
        // multi-choice always passes the items array.
        if (params.items != null || params.adapter != null) {
            if (params.isMultiChoice) {
                controllerHelper.setMultiChoiceItems(
                        params.items, params.checkedItems, params.multiChoiceClickListener);
            } else if (params.isSingleChoice) {
                if (params.adapter == null) {
                    controllerHelper.setSingleChoiceItems(
                            params.items, params.checkedItem, params.itemClickListener);
                } else {
                    controllerHelper.setSingleChoiceItems(
                            params.adapter, params.checkedItem, params.itemClickListener);
                }
            } else if (params.adapter == null) {
                controllerHelper.setItems(params.items, params.itemClickListener);
            } else {
                controllerHelper.setAdapter(params.adapter, params.itemClickListener);
            }
        }
        View view2 = params.view;
        if (view2 != null) {
            controllerHelper.setView(view2);
        }
        alertDialogView = controllerHelper.create();
        // Only a cancelable dialog is also made cancelable by an outside touch. For a
        // non-cancelable one, the outside-touch setting is left as create() made it.
        alertDialogView.setCancelable(params.cancelable);
        if (params.cancelable) {
            alertDialogView.setCanceledOnTouchOutside(true);
        }
        // The cancel and dismiss listeners are cleared on every build, so callers must set their
        // own on the returned dialog.
        alertDialogView.setOnCancelListener(null);
        alertDialogView.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyEventHandler = params.onKeyListener;
        if (keyEventHandler != null) {
            alertDialogView.setOnKeyListener(keyEventHandler);
        }
        return alertDialogView;
    }

    public final void destroyBanner() {
        // Any Throwable from onDestroy, errors included, is caught and not rethrown. It is logged
        // at priority 4 (INFO), with index shown through HashUtils.hashIndex.
        try {
            ((AppBrainBannerAdapter) this.payload).onDestroy();
        } catch (Throwable th) {
            String str = "AppBrain";
            Log.println(4, str, "Error destroying banner: " + HashUtils.hashIndex(this.index)
                + ", " + th);
        }
    }

    @Override
    public final void writeJson(JsonWriter writer) throws IOException {
        int code = this.index;
        Map map = (Map) this.payload;
        // Starts with a name, so the writer must already be inside an open JSON object. With index
        // 404 it writes "params": {"firstline": {"code": 404} and calls zzl.d on the map before
        // closing params.
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("code").value(code);
        writer.endObject();
        zzl.d(writer, map);
        writer.endObject();
    }

    public final int getFlagValue() {
        // Bit 7 of index (128) shows that slot 7 of the int array was set; if it is clear, 65535
        // is returned. For example, after setIndexedValue(7, 20) this returns 20.
        if ((this.index & 128) != 0) {
            return ((int[]) this.payload)[7];
        }
        return 65535;
    }

    public final void setIndexedValue(int i, int i2) {
        // An i outside 0 to length - 1 is ignored without error. A valid i sets bit i of index and
        // stores the value: i = 2 on mask 0 makes index 4.
        if (i >= 0) {
            int[] iArr = (int[]) this.payload;
            if (i < iArr.length) {
                this.index = (1 << i) | this.index;
                iArr[i] = i2;
            }
        }
    }

    public final void setMessage(int resId) {
        AlertDialogParams params = (AlertDialogParams) this.payload;
        // The resource text is resolved right away from the themed context, not when the dialog is
        // built. The button setters below work the same way.
        params.message = params.context.getText(resId);
    }

    @Override
    public final void u(Throwable th) {
        zzt.C.h.f("BufferingUrlPinger.attributionReportingManager", th);
    }

    @Override
    public final void l(Object obj) {
        // Takes a string result. If adConfig.i0 is set, it builds a timestamped entry with index
        // and callbackState.b.b and hands it to store.a inside an ActionJob of kind 4. Otherwise
        // it passes the string to urlPinger.b with adConfig.x0 and the request info.
        zzfmj callbackState = (zzfmj) this.payload;
        String str = (String) obj;
        int i = this.index;
        zzfld adConfig = callbackState.a;
        if (adConfig.i0) {
            zzfsw recorder = callbackState.d;
            String str3 = callbackState.b.b;
            // The timestamp is taken when the result arrives, not when this object was built.
            long currentTimeMillis = System.currentTimeMillis();
            zzelg entry = new zzelg(currentTimeMillis, i, str3, str);
            zzele store = recorder.a;
            ActionJob runnable = new ActionJob((byte) 4, store, entry, false);
            store.a(runnable);
        } else {
            zzfte urlPinger = callbackState.c;
            String str5 = adConfig.x0;
            zzfrg requestInfo = callbackState.e;
            urlPinger.b(str, str5, requestInfo, null);
        }
    }

    public final void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams dialogParams = (AlertDialogParams) this.payload;
        dialogParams.negativeButtonText = dialogParams.context.getText(i);
        dialogParams.negativeButtonListener = onClickListener;
    }

    public final void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams dialogParams = (AlertDialogParams) this.payload;
        dialogParams.positiveButtonText = dialogParams.context.getText(i);
        dialogParams.positiveButtonListener = onClickListener;
    }

    public final void setPositiveButtonText(
        CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams dialogParams = (AlertDialogParams) this.payload;
        dialogParams.positiveButtonText = charSequence;
        dialogParams.positiveButtonListener = onClickListener;
    }

    public final void setTitle(int resId) {
        AlertDialogParams dialogParams = (AlertDialogParams) this.payload;
        dialogParams.title = dialogParams.context.getText(resId);
    }

    public final AlertDialog show() {
        // Each call builds a new dialog, so calling show twice shows two dialogs.
        AlertDialog dialog = createDialog();
        dialog.show();
        return dialog;
    }

    /**
     * Returns the value of the largest key not above i, or the first value if i is below every
     * key. With keys 0, 10 and 20, i = 15 returns the value at key 10 and leaves the cursor at 1.
     */
    public final Object findValueForKey(int i) {
        SparseArray<Object> sparseArray = (SparseArray) this.payload;
        if (this.index == -1) {
            this.index = 0;
        }
        // SparseArray keeps its keys ascending. The cursor moves back while i is below the current
        // key; it persists between calls, so nearby lookups move only a few steps.
        while (this.index > 0 && i < sparseArray.keyAt(this.index)) {
            this.index--;
        }
        // Then it moves forward while the next key is still at most i, stopping at the last
        // position.
        while (this.index < sparseArray.size() - 1 && i >= sparseArray.keyAt(this.index + 1)) {
            this.index++;
        }
        return sparseArray.valueAt(this.index);
    }

    // Reads a variable-length integer whose leading set bit in the first byte gives its length.
    public final long readVarLong(zzafy input) {
        // The first byte is taken from buffer.a[0] after the first input.O call; the extra bytes
        // come from buffer.a[1] onward after the second.
        zzeu buffer = (zzeu) this.payload;
        int read = 0;
        input.O(buffer.a, 0, 1, false);
        int firstByte = buffer.a[0] & 255;
        if (firstByte != 0) {
            int mask = 128;
            int extraBytes = 0;
            int length;
            // The loop scans from bit 0x80 downward for the first set bit. Each clear bit above it
            // adds one extra byte, and length counts the first byte plus the extras.
            while (true) {
                length = extraBytes + 1;
                if ((firstByte & mask) != 0) {
                    break;
                }
                mask >>= 1;
                extraBytes = length;
            }
            // Clearing the marker bit leaves the high bits of the value. For first byte 0x41 the
            // marker is 0x40, so one byte follows and value starts at 0x01; a next byte of 0x23
            // gives 0x0123 = 291.
            int value = firstByte & ~mask;
            input.O(buffer.a, 1, extraBytes, false);
            while (read < extraBytes) {
                read++;
                value = (buffer.a[read] & 255) + (value << 8);
            }
            // index adds up the bytes consumed across calls; the example above adds 2.
            this.index += length;
            return value;
        }
        // A zero first byte has no marker bit. Long.MIN_VALUE is returned, no extra bytes are
        // decoded and index is unchanged.
        return Long.MIN_VALUE;
    }

    @Override
    public final String toString() {
        // Only kinds 2 and 5 have their own text; any other kind falls back to Object.toString.
        int i = this.kind;
        if (i == 2) {
            return this.index + ": " + ((String) this.payload);
        }
        if (i != 5) {
            return super.toString();
        }
        return HashUtils.hashIndex(this.index).concat(" adapter (safely wrapped)");
    }
}
