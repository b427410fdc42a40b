/*
 * Tracks a user-chosen Storage Access Framework folder. Its URI string lives in the General
 * preferences; getDataFolderUri parses it and caches it in dataFolderUri, and resolveFolderStatus
 * checks it against persisted read-write grants and against the tree root. A READY status is
 * cached until clearState, which refresh and a failed saveDataFolderUri also call, while other
 * statuses are reused for 500 ms. convertLegacyStores groups .cnf generation files with
 * findGenerationFiles, merges the records that readRecord reads, writes one .fap file per store
 * and deletes the old files. The remaining members are standalone helpers for hashing, hex text,
 * system properties, theme attributes and cursor columns, plus default drag callbacks and provider
 * lookups for subclasses.
 */
package unnamed;

import android.content.Context;
import android.content.UriPermission;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.TintTypedArray;

import com.selvalix.android.flapps.common.prefs.PrefsLogger;
import com.selvalix.tools.log.FaLog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.InflaterInputStream;

import kotlin.text.StringsKt;

/**
 * Pomocné metody pro datovou složku v SAF a pro převod starých úložišť.
 */
public abstract class StorageUtils implements ComponentSource {

    public static final String[] STORE_NAMES = {"configs", "notes", "todos", "counters", "bookmarks", "snippets", "pickone",
            "buddy-list", "buddy-data"};

    /**
     * Přečte z parcelu volitelný objekt; 0 znamená null.
     */
    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A leading int flag comes first. Any nonzero value, not just 1, makes the creator read
        // the object from the following bytes.
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Vrátí SHA-1 řetězce v UTF-8 jako šestnáctkový text.
     */
    public static String sha1Hex(String s) {
        // Either caught exception prints its stack trace and the method returns null, so callers
        // must handle null.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = s.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
            // The 20 digest bytes become 40 uppercase hex characters through toHex.
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Zjistí stav datové složky.
     *
     * - READY
     * - NOT_CHOSEN - uživatel musí složku s daty poprvé nastavit
     * - NOT_AVAILABLE - složka je uložená, ale není k ní přístup
     *
     * Stav, který není READY, se přepočítává nejvýš jednou za 500 ms.
     */
    public static FolderStatus resolveFolderStatus(Context context) {

        // Stav READY si pamatujeme trvale
        if (cachedStatus != null) {
            // Once READY is cached it is returned with no further check until clearState clears
            // it.
            return cachedStatus;
        }
        // A check made at 1000 ms is reused by a call at 1400 ms, while a call at 1500 ms checks
        // again because the difference is not below 500.
        if (lastStatus != null && System.currentTimeMillis() - lastCheckTime < 500) {
            return lastStatus;
        }

        FolderStatus status;
        boolean persistedPath = false, rootAccess = false;

        // Both values are needed: a non-blank string with no usable URI means a folder was chosen
        // but cannot be reached.
        String path = loadDataFolderUriString(context);
        Uri uri = getDataFolderUri(context);

        // The status stays NOT_CHOSEN whenever the stored string is null or blank, even if a URI
        // is still cached.
        status = FolderStatus.NOT_CHOSEN;

        if (uri == null) {

            // Uložený řetězec bez platné uri znamená nedostupnou složku
            if (path != null && !path.trim().isEmpty()) {
                status = FolderStatus.NOT_AVAILABLE;
            }

        } else {

            // Máme od systému trvalé oprávnění ke čtení i zápisu?
            try {
                // Only a grant for this exact URI with both read and write counts; a read-only
                // grant leaves persistedPath false.
                for (final UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                    if (permission.getUri().equals(uri)) {
                        if (permission.isReadPermission() && permission.isWritePermission()) {
                            persistedPath = true;
                            break;
                        }
                    }
                }
            } catch (final Exception | Error e) {
                // A failure to list grants is only logged and is treated as no grant, which leads
                // to NOT_AVAILABLE.
                FaLog.warn("Cannot read the persisted permissions.", e);
            }

            if (persistedPath) {

                // Kořen stromu musí být složka
                SafDocumentFile file;
                try {
                    // The tree document id addresses the root of the tree, so isDirectory tests
                    // the chosen folder itself.
                    String path2 = DocumentsContract.getTreeDocumentId(uri);
                    file = new SafDocumentFile(context, uri, null, null, path2);
                    rootAccess = file.isDirectory();
                } catch (final Exception | Error e2) {
                    FaLog.warn("Cannot read the root of the data folder {}.", uri, e2);
                }
            }

            if (path != null && !path.trim().isEmpty()) {
                // READY needs all three conditions: a non-blank string, a read-write grant and a
                // root that is a directory.
                if (persistedPath && rootAccess) {
                    status = FolderStatus.READY;
                } else {
                    status = FolderStatus.NOT_AVAILABLE;
                }
            }
        }

        if (status == FolderStatus.READY) {
            cachedStatus = status;
        } else {

            // Dropping the parsed URI makes the next getDataFolderUri parse the stored string
            // again. The time and status set below open the 500 ms reuse window.
            dataFolderUri = null;

            lastCheckTime = System.currentTimeMillis();
            lastStatus = status;

            FaLog.warn("The data folder is not ready: {}", status);
        }
        return status;
    }

    /** Whether the data folder is chosen and can be read and written. */
    public static boolean isDataFolderReady(Context context) {
        return resolveFolderStatus(context) == FolderStatus.READY;
    }

    /**
     * Uloží adresu datové složky.
     */
    public static void saveDataFolderUri(Context context, Uri uri, Runnable apply) {
        try {
            Preferences preferences = Preferences.get(context, "General");
            PreferencesEditor editor = new PreferencesEditor(preferences);
            // A null uri stores null under the key.
            editor.putString("FASTORAGE_DATA_URI", uri == null ? null : uri.toString());
            // The apply callback is handed to commit inside an AppDispatchRunnable built with the
            // byte 28.
            editor.commit(new AppDispatchRunnable((byte) 28, apply));
        } catch (final Exception | Error e) {
            FaLog.warn("Cannot write down the data folder {}.", uri, e);
            // On failure the cached folder state is reset and apply still runs here, so the
            // callback is not lost.
            clearState();
            if (apply != null) {
                apply.run();
            }
        }
    }

    /**
     * Vrátí uloženou adresu datové složky, kterou uživatel nastavil.
     */
    public static String loadDataFolderUriString(Context context) {
        String path = null;
        try {
            Preferences preferences = Preferences.get(context, "General");
            // Any exception or error while reading gives null, which resolveFolderStatus treats
            // the same as no folder chosen: NOT_CHOSEN.
            path = preferences.getString("FASTORAGE_DATA_URI", null);
        } catch (final Exception | Error e) {
            FaLog.warn("Cannot read the address of the data folder.", e);
        }
        return path;
    }

    /**
     * A missing property, or one hidden by a SecurityException, returns defaultValue unchecked. A
     * value that is not a number, or that falls outside minValue..maxValue inclusive, throws
     * IllegalStateException. With a range of 1..10, "5" returns 5 while "11" and "x" both throw.
     */
    public static final long getLongProperty(long defaultValue, long minValue, long maxValue, String name) {
        int unused = kotlinx.coroutines.internal.SystemPropsKt.getAVAILABLE_PROCESSORS();
        String value;
        long parsed;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        Long s = StringsKt.toLongOrNull(value);
        if (s == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + '\'').toString());
        }
        parsed = s;
        if (minValue <= parsed && parsed <= maxValue) {
            return parsed;
        }
        StringBuilder append = new StringBuilder().append("System property '");
        append.append(name).append("' should be in range ");
        append.append(minValue);
        append.append("..").append(maxValue).append(", but is '");
        append.append(parsed).append('\'');
        throw new IllegalStateException(append.toString().toString());
    }

    public static int getIntProperty(int defaultValue, int mask, String name) {
        // The range starts at 1. Bit 8 of mask raises the upper bound from 2097150 to
        // Integer.MAX_VALUE, so a value of 3000000 passes with mask 8 and throws with mask 0. Both
        // bounds fit in an int, so the cast keeps any parsed value; defaultValue is returned as
        // given, even 0.
        return (int) getLongProperty(defaultValue, 1L, (mask & 8) != 0 ? Integer.MAX_VALUE : 2097150, name);
    }

    /**
     * Returns the cached parse if there is one. Otherwise it parses the stored string and caches
     * the result; it returns null when nothing is stored, the string is blank, or parsing throws.
     */
    public static Uri getDataFolderUri(Context context) {
        Uri uri = dataFolderUri;
        if (uri != null) {
            return uri;
        } else {
            String uriString = loadDataFolderUriString(context);
            if (uriString != null && !uriString.trim().isEmpty()) {
                try {
                    return dataFolderUri = Uri.parse(uriString);
                } catch (final Exception | Error e) {
                    FaLog.warn("The stored address of the data folder cannot be read: {}", uriString, e);
                    return null;
                }
            }
            return null;
        }
    }

    public static double getScaleFactor() {
        // The empty synchronized block only takes and releases the class monitor, waiting for any
        // thread that holds it; the returned value is fixed.
        synchronized (StorageUtils.class) {}
        return 2.0;
    }

    /**
     * Promíchá bity hashe (konstanty MurmurHash3).
     */
    public static int mixHash(int k) {
        // The arithmetic runs in long and is narrowed to int, so the products wrap as 32-bit
        // multiplication would; k = 0 gives 0.
        return (int) (Integer.rotateLeft((int) (k * -862048943L), 15) * 461845907L);
    }

    public static long getRetryLimit() {
        synchronized (StorageUtils.class) {}
        return 3L;
    }

    public static long getMaxEntries() {
        synchronized (StorageUtils.class) {}
        return 100L;
    }

    public static long getTimeoutMillis() {
        synchronized (StorageUtils.class) {}
        return 60000L;
    }

    /**
     * Zda bajt není pokračovacím bajtem UTF-8.
     */
    public static boolean isUtf8CharStart(byte b) {
        // Java bytes are signed. Continuation bytes 0x80..0xBF are -128..-65, so anything above
        // -65 is ASCII (0..127) or a lead byte (0xC0..0xFF, which is -64..-1).
        return b > -65;
    }

    /**
     * Šestnáctkové číslice.
     */
    public static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Each byte becomes two digits, high nibble first; an empty array gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns a negative byte into 0..255, so -1 becomes 255 and is written "FF".
            int v = bytes[j] & 0xFF;
            chars[j * 2] = hexDigits[v >>> 4];
            chars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Ověří, jestli se do vybrané složky v SAF dá zapisovat a číst.
     */
    public static boolean isUsableFolder(Context context, Uri uri) {
        // A null uri skips the provider check and goes straight to the probe.
        if (uri != null) {
            // Složky správce stahování nepoužíváme
            String path = uri.toString();
            boolean downloadDocuments = false;
            if (path != null && !path.trim().isEmpty()) {
                if (path.startsWith("content://")) {
                    path = path.substring(10);
                }
                int i = path.indexOf('/');
                if (i >= 0) {
                    path = path.substring(0, i);
                }
                downloadDocuments = "com.android.providers.downloads.documents".equals(path);
            }
            if (downloadDocuments) {
                FaLog.warn("The folder {} is of the download manager and loses what it holds.", uri);
                return false;
            }
        }
        // Zkušebně zapíšeme a přečteme soubor v pomocné složce
        NoteFile test = null, probe = null;
        try {
            String path2 = DocumentsContract.getTreeDocumentId(uri);
            // The probe goes in a .fa-probe child of the tree root. If that child cannot be
            // written, the folder is refused before any file is made.
            test = new SafDocumentFile(context, uri, null, null, path2).child(".fa-probe");
            if (!test.canWrite()) {
                FaLog.warn("The folder {} takes no folder of its own.", uri);
                return false;
            }
            probe = test.child("probe.txt");
            byte[] payload = "probe".getBytes("UTF-8");
            AppUtils.writeBytes(probe, payload);
            // Only an exact read-back of "probe" counts as usable; a different result returns
            // false without an exception.
            return "probe".equals(AppUtils.readUtf8(probe));
        } catch (Exception | Error e) {
            FaLog.warn("The folder {} cannot hold the data.", uri, e);
            return false;
        } finally {
            // These close calls and the cache clear run on every exit, including the early returns
            // above.
            AppUtils.closeSilently(probe);
            AppUtils.closeSilently(test);
            SafDocumentFile.clearCache();
        }
    }

    public static void checkNotNull(Object value, String err) {
        if (value == null) {
            // When value is null, Kotlin's throwJavaNpe throws a NullPointerException with err as
            // its message; otherwise the method does nothing.
            kotlin.jvm.internal.Intrinsics.throwJavaNpe(err);
        }
    }

    /**
     * Filled lazily by getDataFolderUri, and set to null by every non-READY status and by
     * clearState.
     */
    public static Uri dataFolderUri;
    /**
     * Only ever set to READY; once it is non-null, resolveFolderStatus returns it immediately.
     */
    public static FolderStatus cachedStatus;
    /**
     * Time and result of the last non-READY check, which together form the 500 ms reuse window. A
     * time of 0 with a null status means there is no window.
     */
    public static long lastCheckTime;
    public static FolderStatus lastStatus;

    /**
     * Resetuje kompletní stav modulu.
     */
    public static void clearState() {
        // After this, the next resolveFolderStatus rereads the preference, the grants and the
        // root.
        dataFolderUri = null;
        cachedStatus = null;
        lastCheckTime = 0;
        lastStatus = null;
        SafDocumentFile.clearCache();
    }

    /**
     * Převede staré generace souborů .cnf na soubory .fap a staré soubory smaže.
     */
    public static void convertLegacyStores(final File root){
        Set<String> imported = new LinkedHashSet<String>();
        // Stores that already have a .fap or .fap.bak file are missing from this map, so a later
        // run leaves converted stores alone.
        Map<String, List<java.io.File>> stores = findGenerationFiles(root);
        for (Map.Entry<String, List<java.io.File>> storage : stores.entrySet()) {
            String n = storage.getKey();
            List<java.io.File> fil = storage.getValue();
            // Merges the records of all generations of one store, keyed by record key.
            Map<String, StoreRecord> cont = new HashMap<String, StoreRecord>();
            List<java.io.File> toBeDeleted = new ArrayList<java.io.File>();
            for (java.io.File g : fil) {

                DataInputStream s = null;
                try {
                    s = new DataInputStream(new BufferedInputStream(new FileInputStream(g)));
                    int header = s.readInt();
                    // A file that starts with this header int is read as it is. Otherwise the
                    // stream is reopened from the start through an inflater, and the first int of
                    // the inflated data is the entry count.
                    if (header != -235736076) {
                        // bez hlavičky je soubor komprimovaný
                        s.close();
                        s = new DataInputStream(new InflaterInputStream(new BufferedInputStream(new FileInputStream(g))));
                    }
                    int entryCount = s.readInt();

                    // Ponecháme novější záznam pro každý klíč
                    for (int e = 0; e < entryCount; e++) {
                        StoreRecord entry = readRecord(s);
                        StoreRecord prior = cont.get(entry.key);
                        // A higher version wins. On equal versions the greater sortKey wins, with
                        // null counted as empty, and a full tie keeps the earlier record. For
                        // example, versions 3 and 5 keep 5; two records at version 5 with sortKeys
                        // "a" and "b" keep "b".
                        if (prior != null) {
                            if (entry.version != prior.version) {
                                if (entry.version > prior.version) {
                                    cont.put(entry.key, entry);
                                }

                            } else {
                                String v1sort = entry.sortKey == null ? "" : entry.sortKey;
                                String v2sort = prior.sortKey == null ? "" : prior.sortKey;
                                if (v1sort.compareTo(v2sort) > 0) {
                                    cont.put(entry.key, entry);
                                }
                            }
                        } else {
                            cont.put(entry.key, entry);
                        }
                    }
                } catch (Exception e) {
                    PrefsLogger.log("The generation " + g.getName() + " cannot be read.");
                    // A generation that cannot be read is logged and skipped without being added
                    // to toBeDeleted, so its file survives. Records merged before the failure stay
                    // in cont.
                    continue;
                } finally {
                    try {
                        if (s != null) s.close();
                    } catch (Exception e2) {
                    }
                }
                toBeDeleted.add(g);
            }
            Map<String, PrefValue> letters = new LinkedHashMap<>();
            for (StoreRecord value : cont.values()) {
                // A nonzero removedAt drops the record from the new store.
                if (value.removedAt != 0) {
                    continue;
                }
                // Kinds 0 and 7 are dropped. Any kind outside 1..6 leaves convNew null and is also
                // skipped.
                if (value.kind == 0 || value.kind == 7) {
                    continue;
                }
                PrefValue convNew = null;
                // The kind numbers follow readRecord: 1 string, 2 int, 3 long, 4 float, 5 boolean,
                // 6 string set. A kind-1 value read as "__NULL__" is converted as null.
                switch (value.kind) {
                    case 1:
                        convNew = new PrefValue(1, (String) value.value);
                        break;
                    case 6:
                        convNew = PrefValue.ofSet((Set<String>) value.value);
                        break;
                    case 2:
                        convNew = new PrefValue(2, (Integer) value.value);
                        break;
                    case 3:
                        convNew = new PrefValue(3, (Long) value.value);
                        break;
                    case 4:
                        convNew = new PrefValue(4, (Float) value.value);
                        break;
                    case 5:
                        convNew = new PrefValue(5, (Boolean) value.value);
                        break;
                }
                if (convNew != null) {
                    letters.put(value.key, convNew);
                }
            }
            // Zapiš nový soubor
            try {
                // Old generations are deleted only after this write returns. If it throws, the
                // store is logged and all of its .cnf files are kept.
                StoreWriter.writeCache(new File(root, n + ".fap"), 1L, (LinkedHashMap<String, PrefValue>) letters);
            } catch (Exception e2) {
                PrefsLogger.log("The store " + n + " could not be converted: " + e2);
                continue;
            }
            // Zahoď staré soubory
            for (java.io.File d : toBeDeleted) {
                d.delete();
            }
            imported.add(storage.getKey());
        }
    }

    /**
     * Seskupí soubory generací .cnf podle úložiště; úložiště, která už mají soubor .fap, vynechá.
     */
    public static LinkedHashMap<String, List<java.io.File>> findGenerationFiles(final java.io.File root) {
        LinkedHashMap<String, List<java.io.File>> collected = new LinkedHashMap<String, List<java.io.File>>();
        java.io.File[] gen = root.listFiles();
        // listFiles gives null when root is not a directory or cannot be listed, and the result is
        // then an empty map.
        if (gen == null) {
            return collected;
        }
        for (java.io.File g : gen) {
            String n = g.getName();
            // Files are grouped by the name before the first ".cnf": "notes.cnf" and "notes.cnf-2"
            // both go to "notes", while "notes.cnfx" is skipped because the rest must be empty or
            // start with '-'. A name that starts with ".cnf" gives index 0 and is ignored.
            int tagIndex = n.indexOf(".cnf");
            if (tagIndex > 0) {
                String suf = n.substring(tagIndex + 4);
                if (!suf.isEmpty() && suf.charAt(0) != '-') {
                    continue;
                }
                String s = n.substring(0, tagIndex);
                java.io.File snapshot = new java.io.File(root, s + ".fap");
                java.io.File backup = new java.io.File(root, s + ".fap" + ".bak");

                // Úložiště už převedené nebo se zálohou přeskočíme
                if (snapshot.exists() || backup.exists()) {
                    continue;
                }

                List<java.io.File> a = collected.get(s);
                if (a == null) {
                    a = new ArrayList<java.io.File>();
                    collected.put(s, a);
                }
                a.add(g);
            }
        }
        return collected;
    }

    /**
     * Načte z proudu jeden záznam.
     */
    public static StoreRecord readRecord(DataInputStream stream) throws IOException {
        StoreRecord entry = new StoreRecord();
        // These defaults are all overwritten by the reads below. An EOF in the middle of a record
        // throws, and the partial entry is lost.
        entry.kind = 0;
        entry.sortKey = "";
        entry.key = null;
        entry.version = 0L;
        entry.removedAt = 0;
        entry.value = null;
        entry.kind = stream.readByte();
        entry.sortKey = stream.readUTF();
        entry.key = stream.readUTF();
        // The long between key and version is read and discarded so the later fields line up.
        stream.readLong();
        entry.version = stream.readLong();
        entry.removedAt = stream.readLong();
        // Kinds other than 1..6, including 0 and 7, read no payload and leave value null.
        switch (entry.kind) {
            case 1:
                String val = stream.readUTF();
                // The literal "__NULL__" stands for a null string, both as a whole value and as a
                // set element, so a set can hold null.
                if (!"__NULL__".equals(val)) {
                    entry.value = val;
                }
                break;
            case 6:
                Set<String> val2 = new LinkedHashSet<String>();
                int subCount = stream.readInt();
                for (int e = 0; e < subCount; e++) {
                    String val3 = stream.readUTF();
                    if ("__NULL__".equals(val3)) {
                        val3 = null;
                    }
                    val2.add(val3);
                }
                entry.value = val2;
                break;
            case 2:
                entry.value = stream.readInt();
                break;
            case 3:
                entry.value = stream.readLong();
                break;
            case 4:
                entry.value = stream.readFloat();
                break;
            case 5:
                entry.value = stream.readBoolean();
                break;
        }
        return entry;
    }

    /**
     * Prefers the attribute's resource id loaded through AppUtils2.loadColorStateList. It falls
     * back to the TintTypedArray's own lookup when the attribute is absent, the id is 0, or
     * loading returns null.
     */
    public static ColorStateList getThemeColorStateList(Context context, TintTypedArray themeIds, int index) {
        TypedArray typedArray = (TypedArray) themeIds.getWrappedTypeArray();
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colors = AppUtils2.loadColorStateList(context, resourceId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return themeIds.getColorStateList(index);
    }

    /**
     * Uses the same order of fallbacks as getThemeColorStateList, on a plain TypedArray.
     */
    public static ColorStateList getColorStateList(final Context context, final TypedArray a, final int index) {
        if (a.hasValue(index)) {
            final int colorId = a.getResourceId(index, 0);
            if (colorId != 0) {
                final ColorStateList colorStateList = AppUtils2.loadColorStateList(context, colorId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }

        return a.getColorStateList(index);
    }

    public static int getColumnIndexCompat(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        // Falls back to the backtick-quoted name, such as `title`. getColumnIndexOrThrow throws
        // IllegalArgumentException if that name is missing as well.
        return index >= 0 ? index : cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    public static Drawable getDrawableCompat(Context context, int drawableId) {
        return ResourceManagerInternal.get().getDrawable(context, drawableId);
    }

    /**
     * Resolves the resource id through AppCompat's ResourceManagerInternal first, then falls back
     * to the TypedArray's own drawable when the id is 0 or nothing loads.
     */
    public static Drawable getDrawableFromArray(final Context context, final TypedArray a, final int index) {
        if (a.hasValue(index)) {
            final int drawableId = a.getResourceId(index, 0);
            if (drawableId != 0) {
                final Drawable drawable = getDrawableCompat(context, drawableId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }

        return a.getDrawable(index);
    }

    public static boolean isLargeFontScale(Context context) {
        // The threshold is inclusive: a scale of 1.3 counts as large and 1.29 does not.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean hasDataFolder(Context context) {
        return resolveFolderStatus(context) == FolderStatus.READY;
    }

    @Override
    public Set getSetOf(Class cls) {
        // Unlike get, the provider is used without a null check, so getSetProvider must return one
        // for cls.
        return (Set) getSetProvider(cls).get();
    }
    @Override
    public Object get(Class cls) {
        // A missing provider yields null rather than an exception.
        ValueProvider provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
    /**
     * The default drag ranges are zero in both directions; subclasses override these callbacks to
     * allow movement.
     */
    public int getViewVerticalDragRange() {
        return 0;
    }
    public int getViewHorizontalDragRange(View view) {
        return 0;
    }
    public void onViewCaptured(View view, int activePointerId) {
    }
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
    }
    public void onDragStateChanged(int state) {
    }
    public void onDragReset() {
    }
    public int clampViewPositionVertical(View child, int dy) {
        // Returning the current top ignores dy, so the child keeps its vertical position while
        // dragged.
        return child.getTop();
    }
    public abstract boolean tryCaptureView(View view, int pointerId);

    public abstract int clampViewPositionHorizontal(View child, int dx);

    public abstract void onViewReleased(View receiver, float dx, float dy);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract int writeBytes(String key, int offset, byte[] buffer, int count);

    /**
     * The storages: the folders saved in the "Providers" preferences (URI string to name). With
     * check, one whose lasting read and write permission is gone is marked unavailable; the data
     * folder is flagged.
     */
    public static ArrayList<ContentStorage> getStorages(Context context, boolean check) {
        // Each key of the Providers preferences is a URI string. Its value, through
        // String.valueOf, becomes the name, and a null value becomes "null".
        ArrayList<ContentStorage> storages = new ArrayList<>();
        Uri dataFolder = getDataFolderUri(context);
        List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        for (Map.Entry<String, ?> entry : Preferences.get(context, "Providers").getAll().entrySet()) {
            Uri uri = Uri.parse(entry.getKey());
            // When check is false every entry is reported available. When check is true, an entry
            // is available only with a persisted read-write grant for that exact URI.
            boolean available = !check;
            for (UriPermission permission : permissions) {
                if (permission.getUri().equals(uri) && permission.isReadPermission() && permission.isWritePermission()) {
                    available = true;
                }
            }
            // The data-folder flag compares against getDataFolderUri, which may be null; equals
            // then gives false.
            storages.add(new ContentStorage(String.valueOf(entry.getValue()), uri, available, uri.equals(dataFolder)));
        }
        return storages;
    }

    /** Forgets the cached storages, data folder and its status, so the next look reads them again. */
    public static void refresh(Context context) {
        Preferences.reset(context, "Providers");
        clearState();
    }
}
