/*
 * One class that plays many unrelated roles, and the constructor used decides which role. The two
 * untyped fields, holder and delegate, carry that role's state, and each method casts them to the
 * types it needs. The roles include a billing event logger that wraps events into records for a
 * BillingLogger, and an int slot array that tracks item positions. Others are a migration runner
 * for the work database, a persisted installation file reader and writer, ad load and mediation
 * callbacks, a bottom-sheet window-inset handler and a single-runner interstitial downloader. Only
 * f and runInterstitialDownload branch on kind; every other method that reads the fields casts
 * them, so it must be called on an instance built for its role. Some methods replace holder as
 * they run, such as slot growth and the code-carrying log calls, so later calls see the new value.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zze;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzt;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.internal.ads.zzagb;
import com.google.android.gms.internal.ads.zzagh;
import com.google.android.gms.internal.ads.zzagk;
import com.google.android.gms.internal.ads.zzarh;
import com.google.android.gms.internal.ads.zzari;
import com.google.android.gms.internal.ads.zzarr;
import com.google.android.gms.internal.ads.zzarv;
import com.google.android.gms.internal.ads.zzatw;
import com.google.android.gms.internal.ads.zzaub;
import com.google.android.gms.internal.ads.zzbwa;
import com.google.android.gms.internal.ads.zzbxk;
import com.google.android.gms.internal.ads.zzbxn;
import com.google.android.gms.internal.ads.zzbxq;
import com.google.android.gms.internal.ads.zzcgj;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzckh;
import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzcni;
import com.google.android.gms.internal.ads.zzcpa;
import com.google.android.gms.internal.ads.zzcyt;
import com.google.android.gms.internal.ads.zzcza;
import com.google.android.gms.internal.ads.zzdjm;
import com.google.android.gms.internal.ads.zzdkx;
import com.google.android.gms.internal.ads.zzdse;
import com.google.android.gms.internal.ads.zzet;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzfix;
import com.google.android.gms.internal.ads.zzfj;
import com.google.android.gms.internal.ads.zzfki;
import com.google.android.gms.internal.ads.zzfkr;
import com.google.android.gms.internal.ads.zzfku;
import com.google.android.gms.internal.ads.zzfkv;
import com.google.android.gms.internal.ads.zzfkx;
import com.google.android.gms.internal.ads.zzflb;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.internal.ads.zzhr;
import com.google.android.gms.internal.ads.zzhs;
import com.google.android.gms.internal.ads.zzinv;
import com.google.android.gms.internal.ads.zzinx;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzjj;
import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzju;
import com.google.android.gms.internal.play_billing.zzjx;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzkg;
import com.google.android.gms.internal.play_billing.zzko;
import com.google.android.gms.internal.play_billing.zzkt;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzkw;
import com.google.android.gms.internal.play_billing.zzld;
import com.google.android.gms.internal.play_billing.zzlg;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiRoleHandler implements ResponseCallback, Preference.OnPreferenceClickListener, ItemCallback, ActionListener, CustomEventBannerListener, zzarh, zzatw, MediationAdLoadCallback, zzhr, zzfkx, zzhcv, zze, zzdjm, OnApplyWindowInsetsListener, zzcni {
    /**
     * Set once by each constructor, for example 28 for the billing logger, 6 for the alignment
     * search and 1 for the installation file. It is read only by f, where 19, 20 and 21 pick the
     * callback type, and by runInterstitialDownload, where 10 returns at once.
     */
    public final byte kind;
    /**
     * Its type depends on the constructor: an int slot array, a File, a log context, a layout
     * callback, a task list and so on. Several methods replace it in place, so the value seen
     * later may differ from the one passed in.
     */
    public Object holder;
    /**
     * Paired with holder by the same constructor. The byte-first four-argument constructor stores
     * its first object here, while the other two-object constructors store their second object
     * here.
     */
    public Object delegate;

    /**
     * Builds the billing logger role: holder gets the log context, and delegate gets a
     * BillingLogger whose transport is set up for the event records.
     */
    public MultiRoleHandler(Context context, zzkg clearcut) {
        kind = 28;
        BillingLogger logger = new BillingLogger();
        // A failure in runtime setup, the encoding check or the transport lookup is caught and
        // only sets logger.failed. The logger is still installed as delegate, so later logging
        // calls reach its record method either way.
        try {
            com.google.android.datatransport.runtime.TransportRuntime.initialize(context);
            com.google.android.datatransport.TransportFactory factory = com.google.android.datatransport.runtime.TransportRuntime.getInstance().newFactory(com.google.android.datatransport.cct.CCTDestination.INSTANCE);
            com.google.android.datatransport.Encoding encoding = com.google.android.datatransport.Encoding.of("proto");
            ByteTransformer transformer = new ByteTransformer((byte) 9);
            // The factory's supported encodings are read by reflection. When "proto" is missing,
            // the IllegalArgumentException below ends in the same catch.
            Set supported = (Set) Reflect.get(factory, "supportedPayloadEncodings");
            if (!supported.contains(encoding)) {
                throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
                        encoding, supported));
            }
            // The transport is named "PLAY_BILLING_LIBRARY" and carries zzkw records through the
            // ByteTransformer built with type 9.
            logger.transport = factory.getTransport("PLAY_BILLING_LIBRARY", zzkw.class, encoding, transformer);
        } catch (Throwable e) {
            logger.failed = true;
        }
        this.delegate = logger;
        this.holder = clearcut;
    }

    /**
     * Skips the ":memory:" name in any letter case, and blank or whitespace-only paths, since
     * neither names a file on disk. Otherwise it logs a warning and asks SQLiteDatabase to delete
     * the file together with its journal companions.
     */
    public static void deleteDatabaseFile(String path) {
        if (!path.equalsIgnoreCase(":memory:") && path.trim().length() != 0) {
            Log.w("SupportSQLite", "deleting the database file: ".concat(path));
            try {
                SQLiteDatabase.deleteDatabase(new File(path));
                return;
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
                return;
            }
        }
    }

    /**
     * Removes the stored "usrcmbtr_timestamp" entry only when it reads as non-zero. The 0L
     * argument is the default, so an absent key and a stored 0 both skip the write.
     */
    public static void clearCombinerTimestamp() {
        SettingsCache provider = ConfigProvider.settings;
        PrefsStore store = AppBrainPrefs.instance.sdkPrefs.get();
        if (store.getLong(0L, "usrcmbtr_timestamp") != 0L) {
            PrefsEditor editor = new PrefsEditor(store);
            editor.remove("usrcmbtr_timestamp");
            AppBrainPrefs.applyOrCommit(editor);
        }
    }

    private void noOp() {}

    /**
     * Keeps the int slot array in holder long enough that index is a valid position. Every newly
     * created cell is -1, the same value resetSlots writes.
     */
    public void ensureSlotCapacity(int index) {
        int[] slots = (int[]) this.holder;
        if (slots == null) {
            // First use allocates at least 11 cells: index 3 gives max(3, 10) + 1 = 11, and index
            // 40 gives 41.
            int[] created = new int[Math.max(index, 10) + 1];
            this.holder = created;
            Arrays.fill(created, -1);
            return;
        }
        // An index equal to the current length also grows the array, since the length itself is
        // not a valid position.
        if (index >= slots.length) {
            int length;
            // Double the size until the index fits
            for (length = slots.length; length <= index; length *= 2) {}
            // Example: length 11 and index 30 go 11, 22, 44, so a 44-cell array replaces the old
            // one in holder.
            int[] grown = new int[length];
            this.holder = grown;
            System.arraycopy(slots, 0, grown, 0, slots.length);
            // Only the new tail, from the old length onward, is set to -1; the copied prefix keeps
            // its values.
            Arrays.fill(grown, slots.length, grown.length, -1);
        }
    }

    /**
     * Walks children from fromIndex toward toIndex, in either direction, with toIndex itself
     * excluded. The first child whose bounds pass the check with preferredFlags is returned at
     * once; otherwise the result is the last child that passed with acceptableFlags, or null. A
     * flags value of 0 skips that test. The checker in delegate is overwritten for each child, so
     * calls on one instance must not overlap.
     */
    public View findMatchingChild(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        AlignmentChecker checker = (AlignmentChecker) this.delegate;
        BoundsCallback layout = (BoundsCallback) this.holder;
        int parentStart = layout.getParentStart();
        int parentEnd = layout.getParentEnd();
        // The step is -1 whenever toIndex is not above fromIndex; equal indexes give an empty loop
        // and a null result.
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptable = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View child = layout.getChildAt(fromIndex);
            int childStart = layout.getChildStart(child);
            int childEnd = layout.getChildEnd(child);
            // Before each matches call, the parent range goes into valueX and valueY and the child
            // range into anchorX and anchorY.
            checker.valueX = parentStart;
            checker.valueY = parentEnd;
            checker.anchorX = childStart;
            checker.anchorY = childEnd;
            if (preferredFlags != 0) {
                checker.gravity = preferredFlags;
                if (checker.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                checker.gravity = acceptableFlags;
                if (checker.matches()) {
                    // This child is not returned here. A later child that passes the preferred
                    // test still wins, and a later acceptable match replaces this one.
                    acceptable = child;
                }
            }
        }
        return acceptable;
    }

    /**
     * Turns the record into JSON and writes it to a temp file in the app's files directory, then
     * renames that file onto the path in holder. The target file is replaced only once a full
     * write has succeeded.
     */
    public void writePersistedInstallation(InstallationRecord record) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", record.fid);
            // The status is stored as UtilsKt.decrement of the record's status;
            // readPersistedInstallation turns the stored index back into a status through the
            // copyPrefix(5) table.
            json.put("Status", UtilsKt.decrement(record.status));
            json.put("AuthToken", record.authToken);
            json.put("RefreshToken", record.refreshToken);
            json.put("TokenCreationEpochInSecs", record.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", record.expiresInSecs);
            json.put("FisError", record.fisError);
            AppInstance app = (AppInstance) this.delegate;
            // ensureActive runs before the context's files directory is used, as it does in the
            // AppInstance constructor.
            app.ensureActive();
            File file = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                // A failed write deletes the temp file before the exception goes on to the outer
                // catch.
                file.delete();
                throw e;
            }
            // A failed rename becomes an IOException. Like JSON errors, it ends in the outer
            // catch, which returns without reporting anything.
            if (!file.renameTo((File) holder)) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {}
    }

    /**
     * Answers the page-load callback with an "htmlLoaded" message whose id comes from the map in
     * delegate.
     */
    @Override
    public void E(int status, boolean loaded, String name, String value) {
        zzdse session = (zzdse) this.holder;
        Map params = (Map) this.delegate;
        HashMap map = new HashMap<>();
        map.put("messageType", "htmlLoaded");
        map.put("id", (String) params.get("id"));
        session.b.d(map);
    }

    /**
     * Runs the shared checker once for a single view against the parent range, with the fixed flag
     * value 24579 instead of flags passed in by the caller as in findMatchingChild.
     */
    public boolean checkViewVisible(View view) {
        AlignmentChecker checker = (AlignmentChecker) this.delegate;
        BoundsCallback layout = (BoundsCallback) this.holder;
        int parentStart = layout.getParentStart();
        int parentEnd = layout.getParentEnd();
        int childStart = layout.getChildStart(view);
        int childEnd = layout.getChildEnd(view);
        checker.valueX = parentStart;
        checker.valueY = parentEnd;
        checker.anchorX = childStart;
        checker.anchorY = childEnd;
        checker.gravity = 24579;
        return checker.matches();
    }

    /**
     * Opens itemCount slots at positionStart by moving later slots up and filling the gap with -1.
     * It then moves each pending entry at or past positionStart up by itemCount. Nothing happens
     * when there is no array or positionStart is past its end.
     */
    public void onItemsInserted(int positionStart, int itemCount) {
        int[] slots = (int[]) this.holder;
        if (slots != null && positionStart < slots.length) {
            int measuredEnd = positionStart + itemCount;
            // Growth replaces the array, so holder is read again on the next line and not taken
            // from slots.
            ensureSlotCapacity(measuredEnd);
            int[] current = (int[]) this.holder;
            // Example: with length 11, positionStart 2 and itemCount 3, 11 - 2 - 3 = 6 cells move,
            // so cells 2..7 go to 5..10 and the old cells 8..10 fall off the end.
            System.arraycopy(current, positionStart, current, measuredEnd, current.length - positionStart - itemCount);
            Arrays.fill((int[]) this.holder, positionStart, measuredEnd, -1);
            // The pending list is null after resetSlots, and the loop below is then skipped.
            List pendingList = (ArrayList) this.delegate;
            if (pendingList != null) {
                for (int position = pendingList.size() - 1; position >= 0; position--) {
                    Object pendingPair = ((ArrayList) this.delegate).get(position);
                    // Pending entries are read and written through their mPosition field by
                    // reflection. With positionStart 2 and itemCount 3, an entry at 2 moves to 5,
                    // and an entry at 1 stays.
                    int itemPosition = (Integer) Reflect.get(pendingPair, "mPosition");
                    if (itemPosition >= positionStart) {
                        Reflect.set(pendingPair, "mPosition", itemPosition + itemCount);
                    }
                }
            }
        }
    }

    /**
     * Closes the range from positionStart to positionStart + itemCount - 1 by moving later slots
     * down and filling the freed tail with -1. Pending entries inside the range are dropped, and
     * those after it move down by itemCount.
     */
    public void onItemsRemoved(int positionStart, int itemCount) {
        int[] slots = (int[]) this.holder;
        if (slots != null && positionStart < slots.length) {
            int rangeEnd = positionStart + itemCount;
            ensureSlotCapacity(rangeEnd);
            int[] current = (int[]) this.holder;
            // Example: with length 11, positionStart 2 and itemCount 3, cells 5..10 move to 2..7,
            // then cells 8..10 become -1.
            System.arraycopy(current, rangeEnd, current, positionStart, current.length - positionStart - itemCount);
            int[] shifted = (int[]) this.holder;
            Arrays.fill(shifted, shifted.length - itemCount, shifted.length, -1);
            List pendingList = (ArrayList) this.delegate;
            if (pendingList != null) {
                // The loop runs from the end, so removing an entry does not shift the indexes
                // still to be visited.
                for (int pendingIndex = pendingList.size() - 1; pendingIndex >= 0; pendingIndex--) {
                    Object pendingPair = ((ArrayList) this.delegate).get(pendingIndex);
                    int itemPosition = (Integer) Reflect.get(pendingPair, "mPosition");
                    if (itemPosition >= positionStart) {
                        if (itemPosition < rangeEnd) {
                            ((ArrayList) this.delegate).remove(pendingIndex);
                        } else {
                            // With the range 2..4 removed, an entry at 7 moves to 4.
                            Reflect.set(pendingPair, "mPosition", itemPosition - itemCount);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void I(View view) {
        // The loaded view is stored in the adapter's a field before the banner listener is told,
        // so the view is already in place when the listener runs.
        zzo.a("Custom event adapter called onAdLoaded.");
        ((CustomEventAdapter) holder).a = view;
        ((MediationBannerListener) delegate).d();
    }

    /**
     * Finds a chain of migrations from startVersion to endVersion in the configuration held in
     * holder, runs the chain, validates the schema and writes the master-table identity. When no
     * chain exists, or holder is null, it either throws or, if the destructive fallback is
     * allowed, drops the work tables and creates them again.
     */
    public void migrateDatabase(SupportSQLiteDatabase db, int startVersion, int endVersion) {
        RoomOpenHelper.Delegate openDelegate = (RoomOpenHelper.Delegate) this.delegate;
        DatabaseConfiguration dbRef = (DatabaseConfiguration) this.holder;
        if (dbRef != null) {
            RoomDatabase.MigrationContainer migrationContainer = dbRef.migrationContainer;
            List path;
            // Equal versions give an empty path, so only the trigger cleanup, the validation and
            // the master-table write happen.
            if (startVersion != endVersion) {
                boolean migrateForward = endVersion > startVersion;
                ArrayList steps = new ArrayList<>();
                path = steps;
                int upgradeVersion = startVersion;
                // Each pass adds one step. For 1 to 4 with migrations 1→2, 1→3 and 3→4, the scan
                // from 1 picks 3, then the scan from 3 picks 4, which gives two steps.
                while (migrateForward ? upgradeVersion < endVersion : upgradeVersion > endVersion) {
                    // Migrations are read from the container's mMigrations map by reflection,
                    // keyed first by start version and then by target version.
                    TreeMap targets = (TreeMap) ((HashMap) Reflect.get(migrationContainer, "mMigrations")).get(upgradeVersion);
                    boolean found = false;
                    if (targets != null) {
                        // Forward migrations try the highest target first, downgrades the lowest
                        Iterator iterator = (migrateForward ? targets.descendingKeySet() : targets.keySet()).iterator();
                        while (iterator.hasNext()) {
                            Integer key = (Integer) iterator.next();
                            int target = key;
                            // A target is taken only if it moves toward endVersion without passing
                            // it. For a downgrade from 5 to 2 with targets 1 and 3, the ascending
                            // scan skips 1 and takes 3.
                            if (migrateForward ? target <= endVersion && target > upgradeVersion : target >= endVersion && target < upgradeVersion) {
                                steps.add(targets.get(key));
                                found = true;
                                upgradeVersion = target;
                                break;
                            }
                        }
                    }
                    // One version with no usable target throws away the whole path and sends
                    // control to the fallback check below.
                    if (!found) {
                        path = null;
                        break;
                    }
                }
            } else {
                path = Collections.EMPTY_LIST;
            }
            if (path != null) {
                ArrayList triggers = new ArrayList<>();
                // All trigger names are collected first, with the cursor closed in finally, before
                // any trigger is dropped.
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String trigger : (ArrayList<String>) triggers) {
                    // Only triggers with the "room_fts_content_sync_" prefix are dropped, and this
                    // happens before any migration runs.
                    if (trigger.startsWith("room_fts_content_sync_")) {
                        db.execSQL("DROP TRIGGER IF EXISTS ".concat(trigger));
                    }
                }
                // Migrations run in path order on the same database handle.
                for (Migration migration : (List<Migration>) path) {
                    migration.migrate(db);
                }
                RoomOpenHelper.ValidationResult result = TaggedHolder.validateSchema(db);
                // The master table identity is written only after the migrated schema passes
                // validation. When validation fails, an IllegalStateException is thrown and the tables are not
                // recreated.
                if (result.isValid) {
                    createRoomMasterTable(db);
                    return;
                }
                throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
            }
        }
        DatabaseConfiguration cfg = (DatabaseConfiguration) this.holder;
        // The fallback is allowed only for a downgrade with allowDestructiveMigrationOnDowngrade
        // set, or when requireMigration is false. A null configuration always throws.
        if (cfg == null || !(startVersion > endVersion && cfg.allowDestructiveMigrationOnDowngrade || !cfg.requireMigration)) {
            throw new IllegalStateException("A migration from " + startVersion + " to " + endVersion + " was required but not found. Please provide" +
                    " the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for" +
                    " destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
        }
        // Each of the seven work tables is dropped with IF EXISTS, so a table that is already
        // missing does not cause an error.
        db.execSQL("DROP TABLE IF EXISTS `Dependency`");
        db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
        db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
        db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
        db.execSQL("DROP TABLE IF EXISTS `WorkName`");
        db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
        db.execSQL("DROP TABLE IF EXISTS `Preference`");
        // The outer database is reached through the delegate's this$0 field; each entry of its
        // mCallbacks list is only touched with getClass.
        WorkDatabase database = (WorkDatabase_Impl) Reflect.get(openDelegate, "this$0");
        List callbacks = (List) Reflect.get(database, "mCallbacks");
        if (callbacks != null) {
            int size = callbacks.size();
            for (int index = 0; index < size; index++) {
                ((RoomDatabase.Callback) callbacks.get(index)).getClass();
            }
        }
        // TaggedHolder.createTables is called last, on the database after the drops.
        TaggedHolder.createTables(db);
    }

    /**
     * Reads the whole file in 16 KiB chunks. A missing, unreadable or malformed file becomes an
     * empty JSON object, so every field takes its default. A status index outside the table
     * returned by copyPrefix(5) throws ArrayIndexOutOfBoundsException.
     */
    public InstallationRecord readPersistedInstallation() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject json;
        try (FileInputStream fileInputStream = new FileInputStream((File) this.holder)) {
            while (true) {
                // Each read call takes up to 16384 bytes and the chunk is appended. A negative
                // count means end of file, and only then is the collected text parsed.
                int read = fileInputStream.read(buffer, 0, 16384);
                if (read < 0) {
                    json = new JSONObject(byteArrayOutputStream.toString());
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (IOException | JSONException e) {
            json = new JSONObject();
        }
        // Absent keys give null strings and zero numbers, so an empty object yields statusIndex 0.
        String fid = json.optString("Fid", null);
        int statusIndex = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        // The stored index picks an entry from the copyPrefix(5) table.
        int status = UtilsKt.copyPrefix(5)[statusIndex];
        // A status of 0, which an absent "Status" key gives, ends in Checks.fail, which throws.
        if (status != 0) {
            String missing;
            if (status == 0) {
                missing = " registrationStatus";
            } else {
                missing = "";
            }
            if (missing.isEmpty()) {
                // The constructor takes expiresInSecs before tokenCreationEpochInSecs, the reverse
                // of the order in which they are read above.
                return new InstallationRecord(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            Log2.fail("Missing required properties:".concat(missing));
            return null;
        }
        Checks.fail("Null registrationStatus");
        return null;
    }

    /**
     * Creates the table if it is missing and writes the identity hash under id 42. INSERT OR
     * REPLACE keeps a single row across repeated calls.
     */
    public void createRoomMasterTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Looks up the extension constructor through the loader in holder and builds an instance from
     * args. The AtomicBoolean in delegate is both the lock and a lasting flag: once the class is
     * reported missing, every later call returns null without another lookup.
     */
    public zzagh createExtractor(Object... args) {
        AtomicBoolean refusedToLoad = (AtomicBoolean) this.delegate;
        Constructor constructor = null;
        synchronized (refusedToLoad) {
            if (!refusedToLoad.get()) {
                try {
                    constructor = ((zzagb) holder).a();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.delegate).set(true);
                } catch (Exception e) {
                    // Any other lookup failure is rethrown unchecked and leaves the flag unset, so
                    // the next call tries again.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // A null constructor, whether from a missing class or a null lookup result, returns null
        // instead of an instance.
        if (constructor == null) {
            return null;
        }
        // Construction runs outside the lock, so callers only wait on each other for the lookup.
        try {
            return (zzagh) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public void logEvent(zzjl event) {
        try {
            // The context in holder is used as it stands, without a code or a timestamp added.
            logEventInternal(event, (zzkg) holder);
            return;
        } catch (Throwable e) {
            zzc.i("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    public zzfku O() {
        return (zzfku) ((zzinv) delegate).b();
    }

    /**
     * Folds code into a new context and stores it in holder before logging, so the code also goes
     * with every later event that uses holder. A non-zero timestamp is added to a local copy only
     * and does not persist.
     */
    public void logEventWithCode(zzjl event, int code, long timestamp) {
        try {
            zzgl builder = (zzke) ((zzkg) holder).m();
            builder.d();
            zzkg.E((zzkg) builder.s, code);
            zzkg logContext = (zzkg) builder.c();
            holder = logContext;
            // A timestamp of 0 means none is set, and the context goes out as it is.
            if (timestamp != 0L) {
                zzke contextBuilder = (zzke) logContext.m();
                contextBuilder.g(timestamp);
                logContext = (zzkg) contextBuilder.c();
            }
            logEventInternal(event, logContext);
            return;
        } catch (Throwable e) {
            zzc.i("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    /**
     * Builds an event whose details carry flag, then logs it with holder's context, stamped with
     * timestamp when that is non-zero. holder itself is left as it is.
     */
    public void logEventWithFlag(zzjl event, long timestamp, boolean flag) {
        zzjl flaggedEvent;
        Throwable error;
        try {
            zzgl eventBuilder = (zzjj) event.m();
            zzgl detailsBuilder = (zzko) event.w().m();
            detailsBuilder.d();
            zzkt.s((zzkt) detailsBuilder.s, flag);
            eventBuilder.d();
            zzjl.r((zzjl) eventBuilder.s, (zzkt) detailsBuilder.c());
            flaggedEvent = (zzjl) eventBuilder.c();
        } catch (Throwable e) {
            // A failure while building the flagged event is reported and ends the call, so nothing
            // is logged.
            error = e;
            zzc.i("BillingLogger", "Unable to log.", error);
            return;
        }
        zzkg logContext = (zzkg) this.holder;
        try {
            if (timestamp != 0L) {
                zzke contextBuilder = (zzke) logContext.m();
                contextBuilder.g(timestamp);
                logContext = (zzkg) contextBuilder.c();
            }
            logEventInternal(flaggedEvent, logContext);
            return;
        } catch (Throwable e) {
            error = e;
        }
        zzc.i("BillingLogger", "Unable to log.", error);
    }

    /**
     * Combines the two methods above: the code is stored into holder for later events, the flag
     * goes only into this event, and the timestamp only into this send.
     */
    public void logEventWithCodeAndFlag(zzjl event, int code, long timestamp, boolean flag) {
        zzjl flaggedEvent;
        Throwable error;
        try {
            zzgl contextBuilder = (zzke) ((zzkg) this.holder).m();
            contextBuilder.d();
            zzkg.E((zzkg) contextBuilder.s, code);
            // holder is replaced before the event is built, so the code persists even if building
            // the flagged event then fails.
            this.holder = (zzkg) contextBuilder.c();
            zzgl eventBuilder = (zzjj) event.m();
            zzgl detailsBuilder = (zzko) event.w().m();
            detailsBuilder.d();
            zzkt.s((zzkt) detailsBuilder.s, flag);
            eventBuilder.d();
            zzjl.r((zzjl) eventBuilder.s, (zzkt) detailsBuilder.c());
            flaggedEvent = (zzjl) eventBuilder.c();
        } catch (Throwable e) {
            error = e;
            zzc.i("BillingLogger", "Unable to log.", error);
            return;
        }
        zzkg logContext = (zzkg) this.holder;
        try {
            if (timestamp != 0L) {
                zzke timestampBuilder = (zzke) logContext.m();
                timestampBuilder.g(timestamp);
                logContext = (zzkg) timestampBuilder.c();
            }
            logEventInternal(flaggedEvent, logContext);
            return;
        } catch (Throwable e) {
            error = e;
        }
        zzc.i("BillingLogger", "Unable to log.", error);
    }

    /**
     * Wraps the status in one record with holder's current context and hands it to the
     * BillingLogger in delegate.
     */
    public void logStatusEvent(zzjx status) {
        try {
            zzku envelope = zzkw.t();
            envelope.e((zzkg) holder);
            envelope.d();
            zzkw.w((zzkw) envelope.s, status);
            zzkw record = (zzkw) envelope.c();
            ((BillingLogger) delegate).record(record);
            return;
        } catch (Throwable e) {
            zzc.i("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    /**
     * Records an action of type IN_APP_BILLING_RESULT_UPDATE_ACTION with the numeric value 4. The
     * response code and debug message are added only when result is non-null; a null result still
     * logs the action without them.
     */
    public void logBillingResultUpdate(com.android.billingclient.api.BillingResult result, long timestamp) {
        zzgl actionBuilder;
        zzku envelope;
        Throwable error;
        try {
            actionBuilder = zzkd.r();
            actionBuilder.d();
            zzkd.w((zzkd) actionBuilder.s, 4);
            zzjz action = zzjz.IN_APP_BILLING_RESULT_UPDATE_ACTION;
            actionBuilder.d();
            zzkd.s((zzkd) actionBuilder.s, action);
            if (result != null) {
                zzgl resultBuilder = zzju.s();
                int responseCode = result.getResponseCode();
                resultBuilder.d();
                zzju.r((zzju) resultBuilder.s, responseCode);
                String debugMessage = result.getDebugMessage();
                resultBuilder.d();
                zzju.u((zzju) resultBuilder.s, debugMessage);
                actionBuilder.d();
                zzkd.t((zzkd) actionBuilder.s, (zzju) resultBuilder.c());
            }
            envelope = zzkw.t();
        } catch (Throwable e) {
            error = e;
            zzc.i("BillingLogger", "Unable to log.", error);
            return;
        }
        // The timestamp rule is the same as in the other methods: 0 leaves holder's context as it
        // is, and a non-zero value is applied to a local copy.
        zzkg logContext = (zzkg) this.holder;
        try {
            if (timestamp != 0L) {
                zzke contextBuilder = (zzke) logContext.m();
                contextBuilder.g(timestamp);
                logContext = (zzkg) contextBuilder.c();
            }
            envelope.e(logContext);
            envelope.d();
            zzkw.x((zzkw) envelope.s, (zzkd) actionBuilder.c());
            zzkw record = (zzkw) envelope.c();
            ((BillingLogger) delegate).record(record);
            return;
        } catch (Throwable e) {
            error = e;
        }
        zzc.i("BillingLogger", "Unable to log.", error);
    }

    /**
     * Records an action with the numeric value 2 and the given details under holder's context.
     */
    public void logActionEvent(zzld details) {
        try {
            zzku envelope = zzkw.t();
            envelope.e((zzkg) holder);
            zzgl actionBuilder = zzkd.r();
            actionBuilder.d();
            zzkd.u((zzkd) actionBuilder.s);
            actionBuilder.d();
            zzkd.w((zzkd) actionBuilder.s, 2);
            actionBuilder.d();
            zzkd.v((zzkd) actionBuilder.s, details);
            envelope.d();
            zzkw.x((zzkw) envelope.s, (zzkd) actionBuilder.c());
            zzkw record = (zzkw) envelope.c();
            ((BillingLogger) delegate).record(record);
            return;
        } catch (Throwable e) {
            zzc.i("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    /**
     * Wraps the details in one record with holder's context; the logger is read from delegate
     * before anything is built.
     */
    public void logSessionEvent(zzlg details) {
        try {
            BillingLogger logger = (BillingLogger) this.delegate;
            zzku envelope = zzkw.t();
            envelope.e((zzkg) holder);
            envelope.d();
            zzkw.r((zzkw) envelope.s, details);
            logger.record((zzkw) envelope.c());
            return;
        } catch (Throwable e) {
            zzc.i("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    public void logStateEvent(zzlk details) {
        // A null argument returns before any record is built.
        if (details == null) {
            return;
        }
        try {
            zzku envelope = zzkw.t();
            envelope.e((zzkg) holder);
            envelope.d();
            zzkw.s((zzkw) envelope.s, details);
            ((BillingLogger) delegate).record((zzkw) envelope.c());
            return;
        } catch (Throwable e) {
            zzc.i("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    /**
     * Shared sink for the event-logging methods: it wraps the event and the given context into one
     * record for the BillingLogger. A null event is dropped without a log line.
     */
    public void logEventInternal(zzjl event, zzkg logContext) {
        if (event == null) {
            return;
        }
        try {
            zzku envelope = zzkw.t();
            envelope.e(logContext);
            envelope.d();
            zzkw.u((zzkw) envelope.s, event);
            zzkw record = (zzkw) envelope.c();
            ((BillingLogger) delegate).record(record);
            return;
        } catch (Throwable e) {
            zzc.i("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    /**
     * Works like logEventInternal, but places a zzjp payload in the record; a null payload is
     * dropped.
     */
    public void logEventWithPayload(zzjp payload, zzkg logContext) {
        if (payload == null) {
            return;
        }
        try {
            zzku envelope = zzkw.t();
            envelope.e(logContext);
            envelope.d();
            zzkw.v((zzkw) envelope.s, payload);
            ((BillingLogger) delegate).record((zzkw) envelope.c());
            return;
        } catch (Throwable e) {
            zzc.i("BillingLogger", "Unable to log.", e);
            return;
        }
    }

    @Override
    public zzhs a() {
        // Builds a zzckh from a fresh source taken from delegate and the label, value and context
        // read from the settings in holder. HolderSource wraps the same settings with kind 28.
        zzcku settings = (zzcku) this.holder;
        zzhs source = ((zzhr) this.delegate).a();
        HolderSource options = new HolderSource((byte) 28, settings);
        String label = settings.G;
        int value = settings.H;
        Context context = settings.t;
        return new zzckh(context, source, label, value, settings, options);
    }

    @Override
    public void b(int errorCode) {
        // Logs the failure and forwards it to the banner listener in delegate.
        zzo.a("Custom event adapter called onAdFailedToLoad.");
        ((MediationBannerListener) delegate).p();
    }

    @Override
    public void c(zzfj adjuster, zzagk output, zzarv trackIds) {}

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((PreferenceGroup) holder).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        // Raising the group's initial expanded child count to Integer.MAX_VALUE lets every child
        // show before the adapter is told.
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) this.delegate;
        // The adapter's public hierarchy-change hook removes its pending refresh and posts it again.
        adapter.onPreferenceHierarchyChange(preference);
        // Returning true reports the click as handled.
        return true;
    }

    @Override
    public void f(AdError adError) {
        // Routes a mediation load failure by kind. Kind 19 logs the details and calls three
        // methods on the callback in holder; 20, 21 and any other kind each pass the converted
        // error to one method. A RemoteException from a callback is logged with an empty message
        // and not rethrown.
        switch (this.kind) {
            case 19:
                {
                    int errorCode = adError.a;
                    try {
                        String className = ((Adapter) delegate).getClass().getCanonicalName();
                        String errorMessage = adError.b;
                        String errorDomain = adError.c;
                        // The capacity counts the literal parts: 41 for "failed to load mediation
                        // ad: ErrorCode = ", 17 for ". ErrorMessage = " and 16 for ". ErrorDomain
                        // = ". It only sizes the builder.
                        int length = String.valueOf(className).length() + 41 + String.valueOf(errorCode).length() + 17
                                + String.valueOf(errorMessage).length() + 16 + String.valueOf(errorDomain).length();
                        zzo.a(new StringBuilder(length).append(className)
                                .append("failed to load mediation ad: ErrorCode = ").append(errorCode)
                                .append(". ErrorMessage = ").append(errorMessage).append(". ErrorDomain = ").append(errorDomain).toString());
                        zzbwa callback = (zzbwa) this.holder;
                        // If one of these three calls throws, the calls after it are skipped.
                        callback.V0(adError.a());
                        callback.M5(errorCode, errorMessage);
                        callback.O(errorCode);
                    } catch (RemoteException remoteException) {
                        zzo.d("", remoteException);
                    }
                    return;
                }
            case 20:
                try {
                    ((zzbxk) this.holder).x(adError.a());
                } catch (RemoteException remoteException) {
                    zzo.d("", remoteException);
                }
                return;
            case 21:
                try {
                    ((zzbxn) this.holder).x(adError.a());
                } catch (RemoteException remoteException) {
                    zzo.d("", remoteException);
                }
                return;
            default:
                try {
                    ((zzbxq) this.holder).x(adError.a());
                } catch (RemoteException remoteException) {
                    zzo.d("", remoteException);
                }
                return;
        }
    }

    @Override
    public void g() {
        // Logs the click and forwards it to the banner listener in delegate.
        zzo.a("Custom event adapter called onAdClicked.");
        ((MediationBannerListener) delegate).g();
    }

    @Override
    public void i(Object target) {
        ((zzdkx) target).o((String) holder, (String) delegate);
    }

    @Override
    public void j(zzaub error) {
        String url = (String) this.holder;
        String details = error.toString();
        int length = String.valueOf(url).length();
        int length1 = String.valueOf(details).length();
        // The 21 counts the 20 characters of "Failed to load URL: " plus the newline. After
        // logging, the zzcgo in delegate is called with null.
        String message = new StringBuilder(length + 21 + length1).append("Failed to load URL: ").append(url).append("\n").append(details).toString();
        int logLevel = com.google.android.gms.ads.internal.util.zze.b;
        zzo.f(message);
        ((zzcgo) delegate).a(null);
    }

    @Override
    public void k(zzeu data) {
        zzarr reader = (zzarr) this.delegate;
        SparseArray readers = reader.g;
        // Table id must be 0 and the section syntax bit must be set
        if (data.I() == 0 && (data.I() & 0x80) != 0) {
            data.E(6);
            // Each entry takes 4 bytes, so a count of 12 gives 3 entries and 14 also gives 3;
            // leftover bytes under 4 are not read.
            int programCount = data.B() / 4;
            for (int index = 0; index < programCount; index++) {
                zzet bits = (zzet) this.holder;
                data.F(0, 4, bits.a);
                bits.d(0);
                int programNumber = bits.h(16);
                bits.f(3);
                // An entry with programNumber 0 adds no reader. Any other entry registers a
                // ProgramMapReader under its pid unless one is already there, so a repeated table
                // keeps the existing readers.
                if (programNumber == 0) {
                    bits.f(13);
                } else {
                    int pid = bits.h(13);
                    if (readers.get(pid) == null) {
                        readers.put(pid, new zzari(new ProgramMapReader(reader, pid)));
                    }
                }
            }
            // Slot 0 is removed from the reader table once the scan is done.
            readers.remove(0);
        }
    }

    @Override
    public void l(Object result) {
        // Runs the result's futures one after another on the loader's executor, each behind an
        // ErrorHandler for Throwable, and then fires a MultiTaskRunnable with the completion
        // holder. A null or empty list skips the chain and runs a CompletionRunnable directly.
        List futures = ((zzcyt) result).a;
        AdLoadHandler handler = (AdLoadHandler) this.holder;
        zzcza loader = (zzcza) this.delegate;
        AdExecutor executor = loader.a;
        if (futures != null && !futures.isEmpty()) {
            // The chain starts from a future that is already completed with null, so the first
            // step has something to attach to.
            ListenableFuture chain = CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
            for (ListenableFuture step : (List<ListenableFuture>) futures) {
                // List order is kept, because each step wraps the chain built so far.
                chain = zzhcy.h(zzhcy.f(chain, Throwable.class, new ErrorHandler((byte) 3, handler), executor), new ChainStep(loader, handler, step, (byte) 1), executor);
            }
            MultiTypeHolder completion = new MultiTypeHolder(handler, loader, (byte) 27);
            chain.addListener(new MultiTaskRunnable(chain, completion, (byte) 0), executor);
            return;
        }
        executor.execute(new CompletionRunnable(handler, (byte) 0));
    }

    @Override
    public String buildText() throws JSONException {
        // Writes one JSON text per item, each followed by a newline; an empty list yields an empty
        // string.
        StringBuilder builder = new StringBuilder();
        for (JsonWritable item : (ArrayList<JsonWritable>) ((ListHolder) delegate).items) {
            builder.append(ObfuscatedHandlerHolder.toJson(item));
            builder.append('\n');
        }
        return builder.toString();
    }

    /**
     * Copies the queue and clears it under the same lock that enqueueTask holds, so a task added
     * at the same moment lands either in the returned copy or in the emptied queue.
     */
    public synchronized ArrayList drainAll() {
        ArrayList list = new ArrayList<>((ArrayList) holder);
        ((ArrayList) holder).clear();
        return list;
    }

    @Override
    public void logRequest(URL url, HashMap headers) {
        // Logs only at log level 2 or below. The headers are masked in a copy, so the map passed
        // in keeps its values.
        if (AppUtils.logLevel <= 2) {
            AppUtils.logVerbose("Calling " + url + "...");
            HashMap masked = new HashMap<>(headers);
            String apiKey = (String) masked.get("apikey");
            if (apiKey != null) {
                Class[] types = PatternHolder.knownTypes;
                StringBuilder builder = new StringBuilder();
                Matcher matcher = PatternHolder.apiKeyPattern.matcher(apiKey);
                int last = 0;
                // Each match of apiKeyPattern is replaced by "-***" followed by the match's first
                // group; the text between and after matches is kept.
                while (matcher.find()) {
                    builder.append(apiKey.substring(last, matcher.start()));
                    builder.append("-***");
                    builder.append(matcher.group(1));
                    last = matcher.end();
                }
                if (last < apiKey.length()) {
                    builder.append(apiKey.substring(last));
                }
                masked.put("apikey", builder.toString());
            }
            String tickets = (String) masked.get("Tickets");
            if (tickets != null) {
                // Each match of ticketPattern in the Tickets header becomes ":***".
                masked.put("Tickets", PatternHolder.ticketPattern.matcher(tickets).replaceAll(":***"));
            }
            AppUtils.logVerbose("Headers: " + masked);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Applies system-window insets to a bottom sheet view according to the behavior's padding
        // and margin flags, which are read and written by reflection. The saved relative padding
        // in delegate is the base, so repeated calls add insets to the same values and do not pile
        // them up.
        BillingLogger state = (BillingLogger) this.holder;
        ViewUtils.RelativePadding padding = (ViewUtils.RelativePadding) this.delegate;
        int start = padding.start;
        int end = padding.end;
        int bottom = padding.bottom;
        // Two inset masks are read: 519 for the padding and margins, and 32 for the gesture inset.
        Insets systemInsets = insets.getInsets(519);
        Insets gestureInsets = insets.getInsets(32);
        // The behavior comes from holder's transport field, and the gesture switch from its failed
        // field.
        BottomSheetBehavior behavior = (BottomSheetBehavior) state.transport;
        int insetTop = systemInsets.top;
        int insetRight = systemInsets.right;
        int insetLeft = systemInsets.left;
        Reflect.set(behavior, "insetTop", insetTop);
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean paddingBottomSystem = (Boolean) Reflect.get(behavior, "paddingBottomSystemWindowInsets");
        if (paddingBottomSystem) {
            Reflect.set(behavior, "insetBottom", insets.getSystemWindowInsetBottom());
            // Bottom padding is the saved bottom plus the system-window bottom inset, for example
            // 16 + 48 = 64.
            paddingBottom = insets.getSystemWindowInsetBottom() + bottom;
        }
        if ((Boolean) Reflect.get(behavior, "paddingLeftSystemWindowInsets")) {
            // Left padding uses the saved end in RTL and the saved start otherwise. In RTL with
            // start 8, end 16 and a left inset of 24, the result is 40.
            paddingLeft = (rtl ? end : start) + insetLeft;
        }
        if ((Boolean) Reflect.get(behavior, "paddingRightSystemWindowInsets")) {
            paddingRight = (!rtl ? end : start) + insetRight;
        }
        // A margin is changed only when it differs from its inset, and setLayoutParams is called
        // only if one changed, which avoids a relayout when nothing moved.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        if ((Boolean) Reflect.get(behavior, "marginLeftSystemWindowInsets") && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft;
            marginsChanged = true;
        }
        if ((Boolean) Reflect.get(behavior, "marginRightSystemWindowInsets") && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight;
            marginsChanged = true;
        }
        if ((Boolean) Reflect.get(behavior, "marginTopSystemWindowInsets") && layoutParams.topMargin != systemInsets.top) {
            layoutParams.topMargin = systemInsets.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding keeps the view's current value.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean useGestureInsets = state.failed;
        if (useGestureInsets) {
            Reflect.set(behavior, "gestureInsetBottom", gestureInsets.bottom);
        }
        // updatePeekHeight(false) runs only when the bottom padding or the gesture inset was updated.
        if (!paddingBottomSystem && !useGestureInsets) {
            return insets;
        }
        Reflect.call(behavior, "updatePeekHeight", false);
        return insets;
    }

    /**
     * Keeps the interstitial HTML file and the stored "inturl" preference in step with the
     * configured URL. A removed URL deletes both, while a changed URL or a missing file starts a
     * download. compareAndSet on delegate lets one caller work at a time, and a caller that finds
     * the flag already set returns at once.
     */
    public void runInterstitialDownload() {
        switch (this.kind) {
            case 10:
                return;
            default:
                while (((AtomicBoolean) this.delegate).compareAndSet(false, true)) {
                    SettingsCache provider = ConfigProvider.settings;
                    String url = SettingsCache.getString("inturl", null);
                    AppBrainPrefs prefs = AppBrainPrefs.instance;
                    String storedUrl = prefs.sdkPrefs.get().getString("inturl", null);
                    File file = new File(AppHelpers.getAppContext().getFilesDir(), "appbrain/interstitial.html");
                    if (url == null) {
                        if (storedUrl != null) {
                            PrefsStore store = prefs.sdkPrefs.get();
                            PrefsEditor editor = new PrefsEditor(store);
                            editor.remove("inturl");
                            editor.apply();
                        }
                        if (file.exists() && !file.delete()) {
                            Logger2.warn("Couldn't delete file");
                        }
                    } else if (!url.equals(storedUrl) || !file.isFile()) {
                        // holder's query text is appended with '&' when the URL already contains
                        // '?', and with '?' otherwise.
                        String requestUrl = new StringBuilder(url).append(url.contains("?") ? '&' : '?').append((String) this.holder)
                                .toString();
                        byte[] content;
                        try {
                            MultiRoleHandler2.getInstance();
                            // Any IOException leaves content null, which below removes the old
                            // file.
                            content = (byte[]) MultiRoleHandler2.fetchWithRedirects(requestUrl, null, false).payload;
                        } catch (IOException e) {
                            content = null;
                        }
                        // The configured URL changed during the download, so start over
                        if (!url.equals(SettingsCache.getString("inturl", null))) {
                            ((AtomicBoolean) this.delegate).set(false);
                            // continue goes back to the while condition, whose compareAndSet takes
                            // the guard again before starting over.
                            continue;
                        }
                        // The file write and delete happen while holding this instance's lock.
                        synchronized (this) {
                            // Only keep downloads of at most 10 MiB
                            if (content != null && content.length <= 10485760) {
                                File parentFile = file.getParentFile();
                                if (parentFile.isDirectory() || parentFile.mkdirs()) {
                                    FileOutputStream stream = null;
                                    try {
                                        stream = new FileOutputStream(file);
                                        stream.write(content);
                                    } catch (IOException e) {
                                        Logger2.error("writing localUS", e);
                                    }
                                    StreamUtils.closeQuietly(stream);
                                } else {
                                    Logger2.warn("Couldn't create directory");
                                }
                            } else if (file.exists() && !file.delete()) {
                                Logger2.warn("Couldn't delete file");
                            }
                        }
                        PrefsStore store = AppBrainPrefs.instance.sdkPrefs.get();
                        PrefsEditor editor = new PrefsEditor(store);
                        editor.putString("inturl", url);
                        editor.apply();
                    }
                    ((AtomicBoolean) this.delegate).set(false);
                    // The guard is cleared just before leaving, so a later call can run.
                    break;
                }
                return;
        }
    }

    @Override
    public zzt s(String url) {
        // Starts a StreamPipeThread with the holder, the context and the URL, and returns SUCCESS
        // without waiting for the thread.
        new StreamPipeThread((zzf) this.holder, (Context) delegate, url).start();
        return zzt.SUCCESS;
    }

    @Override
    public void onWindow(FloatingWindow window) {
        FloatingWindow current = (FloatingWindow) this.delegate;
        // Sets the counter in holder to true when another window that is not removed has a lower
        // priority value than the window in delegate; the same window and equal priorities leave
        // it unchanged.
        if (window != current && !window.removed && window.priority < current.priority) {
            ((Counter2) holder).set(true);
        }
    }

    @Override
    public void u(Throwable throwable) {
        ((AdLoadHandler) holder).u(throwable);
        zzcza loader = (zzcza) this.delegate;
        // The error first goes to the handler in holder, then a PendingAction of type 14 for the
        // loader is submitted to zzcgj.f.
        zzcgj.f.execute(new PendingAction((byte) 14, loader));
    }

    public boolean enqueueTask(Runnable runnable) {
        synchronized (this) {
            // Queues the runnable and returns true while the prefs' initState is anything but 3.
            // At 3 nothing is queued and false is returned, so the caller knows the task was not
            // kept.
            if (((AppBrainPrefs) delegate).initState != 3) {
                ((ArrayList) holder).add(runnable);
                return true;
            }
        }
        return false;
    }

    public void idle() {}

    /**
     * Sets every slot to -1 without shrinking the array and drops the pending list in delegate, so
     * insert and remove updates skip pending entries until a new list is set.
     */
    public void resetSlots() {
        int[] slots = (int[]) this.holder;
        if (slots != null) {
            Arrays.fill(slots, -1);
        }
        delegate = null;
    }

    public MultiRoleHandler(byte b) {
        // Only kind is set; holder and delegate stay null.
        kind = b;
    }

    /**
     * Unlike the other two-object constructors, this one puts first into delegate and second into
     * holder.
     */
    public MultiRoleHandler(byte b, Object first, Object second, boolean flag) {
        kind = b;
        delegate = first;
        holder = second;
    }

    /**
     * first goes to holder and second to delegate.
     */
    public MultiRoleHandler(Object first, Object second, byte b) {
        kind = b;
        holder = first;
        delegate = second;
    }

    /**
     * first goes to holder and second to delegate; the leading argument is not kept.
     */
    public MultiRoleHandler(Object ignored, Object first, Object second, byte b) {
        kind = b;
        holder = first;
        delegate = second;
    }

    public MultiRoleHandler(String query) {
        // Role for runInterstitialDownload: query is the text appended to the download URL, and
        // the fresh AtomicBoolean is the single-runner guard.
        kind = 11;
        delegate = new AtomicBoolean(false);
        this.holder = query;
    }

    public MultiRoleHandler(AppBrainPrefs prefs) {
        // Role for enqueueTask and drainAll: the prefs supply initState, and holder starts as an
        // empty queue.
        kind = 13;
        this.delegate = prefs;
        holder = new ArrayList<>();
    }

    public MultiRoleHandler() {
        // Starts with a new AdLoadHandler in holder and an empty HashSet in delegate.
        kind = 12;
        holder = new AdLoadHandler();
        delegate = new HashSet<>();
    }

    public MultiRoleHandler(zzagb extensionLoader) {
        // Role for createExtractor, with the missing-class flag starting at false.
        kind = 15;
        this.holder = extensionLoader;
        delegate = new AtomicBoolean(false);
    }

    public MultiRoleHandler(zzarr reader) {
        // Role for k: the reader's table is updated there, and holder is a 4-byte bit buffer
        // reused for each entry.
        kind = 17;
        this.delegate = reader;
        holder = new zzet(new byte[4], 4);
    }

    public MultiRoleHandler(AdsComponent component, Context context, String requestId) {
        // Wires providers for kind 24. holder gets a zzflb provider and delegate a zzfkv provider,
        // and both share the same request, fix and default providers; O reads from delegate.
        kind = 24;
        zzinx contextInstance = zzinx.a(context);
        zzinv fixSource = component.fixSource;
        zzinv fixSettings = component.fixSettings;
        zzfix fix = new zzfix(fixSource, fixSettings, contextInstance);
        zzinv fixProvider = zzinv.a(new zzfki(fixSource));
        zzinv defaultProvider = zzinv.a(DefaultProvider.INSTANCE);
        zzinv backgroundExecutor = (zzinv) component.executorProvider;
        zzinx appInfo = component.appInfo;
        int moduleCode = ModuleVersion.CODE;
        zzinv requestProvider = zzinv.a(new zzfkr(contextInstance, backgroundExecutor, appInfo, fix, fixProvider, defaultProvider));
        this.holder = zzinv.a(new zzflb(requestProvider, fixProvider, defaultProvider));
        zzinx requestIdInstance = zzinx.c(requestId);
        zzcpa componentConfig = component.adsModule;
        zzinv signalSource = component.signalSource;
        zzinv eventSource = component.eventSource;
        delegate = zzinv.a(new zzfkv(requestIdInstance, requestProvider, contextInstance, fixProvider, defaultProvider, componentConfig, signalSource, eventSource));
    }

    public MultiRoleHandler(WorkDatabase_Impl database) {
        // Kind 9: the database goes in holder, and delegate gets a WorkDatabase_Impl$1 instance
        // built by reflection from the database and 12.
        kind = 9;
        this.holder = database;
        delegate = Reflect.make("androidx.work.impl.WorkDatabase_Impl$1", database, 12);
    }

    public MultiRoleHandler(AppInstance app) {
        kind = 1;
        // ensureActive runs before the files directory is read. The path is the files directory
        // plus "PersistedInstallation.", the storage key and ".json", and both the read and write
        // methods use it.
        app.ensureActive();
        File filesDir = app.context.getFilesDir();
        String name = "PersistedInstallation." + app.getStorageKey() + ".json";
        this.holder = new File(filesDir, name);
        this.delegate = app;
    }

    public MultiRoleHandler(BoundsCallback layout) {
        // Role for findMatchingChild and checkViewVisible: one AlignmentChecker is shared by both,
        // with gravity starting at 0.
        kind = 6;
        this.holder = layout;
        AlignmentChecker checker = new AlignmentChecker();
        checker.gravity = 0;
        delegate = checker;
    }
}
