/*
 * Holds one payload whose type is fixed by a byte kind, and implements many unrelated callback
 * interfaces by casting that payload to whatever type each callback needs. Constructors either
 * build the payload themselves (a StringBuilder, HashMap, CountDownLatch or GestureDetector) or
 * take it from the caller, and set the kind. Each instance method then assumes the payload has its
 * expected type, so calling a method on a holder built for another kind fails with a
 * ClassCastException. Only toString and onWindow branch on the kind itself. The two static helpers
 * create and validate a Room schema of work tables and touch no instance state.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nonagon.signalgeneration.zzap;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzakm;
import com.google.android.gms.internal.ads.zzaun;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbmj;
import com.google.android.gms.internal.ads.zzbmz;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;
import com.google.android.gms.internal.ads.zzcgq;
import com.google.android.gms.internal.ads.zzcgs;
import com.google.android.gms.internal.ads.zzcgv;
import com.google.android.gms.internal.ads.zzdjn;
import com.google.android.gms.internal.ads.zzdml;
import com.google.android.gms.internal.ads.zzfyi;
import com.google.android.gms.internal.ads.zzfzg;
import com.google.android.gms.internal.ads.zzhcf;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.activities.ActivityTutorial;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The payload held by an instance, not its type, decides which of these interfaces that instance
 * actually serves.
 */
public class TaggedHolder implements BoundsCallback, MenuCallback, InstanceProvider, ActionListener, zzbmj, OnSuccessListener, OnFailureListener, OnCanceledListener, zzhcf, zzakm, zzhcv, zzaun, zzfzg, zzcgs, zzcgq, SignalCallbacks
{
    /**
     * Fixed at construction; it selects the payload type and, in toString and onWindow, the branch
     * taken.
     */
    public final byte kind;
    /**
     * Public and mutable, and read by cast on every call, so whoever replaces it must keep its
     * type matching the kind.
     */
    public Object payload;

    // The payload's type depends on the kind.
    public TaggedHolder(byte b) {
        this.kind = b;
        // Only kinds 17, 19 and 21 get a ready payload here; any other kind leaves it null, so
        // most methods then throw a NullPointerException, getFile returns null and
        // onMenuItemSelected returns false.
        switch (b) {
            case 17:
                // Kind 17 collects text through appendParam and hands it out through toString.
                this.payload = new StringBuilder();
                return;
            case 19:
                // Kind 19 maps each key to the list of listeners waiting on it, filled by
                // addListener.
                this.payload = new HashMap<>();
                return;
            case 21:
                // Kind 21 is a latch of count one, released by the first of onSuccess, onFailure
                // or onCanceled; a later countDown on a zero latch has no effect.
                this.payload = new CountDownLatch(1);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 2 wraps a GestureDetector that reports to the given listener and is created with a null
     * Handler.
     */
    public TaggedHolder(Context context, GestureDetector.OnGestureListener handler) {
        this.kind = 2;
        this.payload = new GestureDetector(context, handler, null);
    }

    /**
     * Kind 28 keeps the second argument as the payload that rejectReference uses; the first
     * argument is only checked, so passing null throws a NullPointerException at construction.
     */
    public TaggedHolder(zzbul zzbul, zzbug zzbug) {
        this.kind = 28;
        this.payload = zzbug;
        Objects.requireNonNull(zzbul);
    }

    /**
     * General form: the caller supplies the payload and must make sure its type matches what the
     * methods for that kind cast it to.
     */
    public TaggedHolder(byte b, Object obj) {
        this.kind = b;
        this.payload = obj;
    }

    /**
     * Sets the kind from the third argument and stores the second argument as the payload.
     */
    public TaggedHolder(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.payload = obj2;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this against an existing database leaves
     * those tables and indexes as they are. It creates seven tables plus room_master_table. SQLite
     * accepts a foreign key that names a parent table not created yet, which is why Dependency can
     * come before WorkSpec.
     */
    public static void createTables(SupportSQLiteDatabase database) {
        // The two ids together form the primary key. Both foreign keys declare cascading updates
        // and deletes from WorkSpec, and these apply when SQLite foreign-key enforcement is on.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // Exactly three columns here allow null: input_merger_class_name, required_network_type
        // and content_uri_triggers. validateSchema expects the same three, so nullability must be
        // changed in both places together.
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary key keeps a single identity row no matter how often
        // this runs.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    // Compares each expected table with the one found in the database.
    public static RoomOpenHelper.ValidationResult validateSchema(SupportSQLiteDatabase database) {
        // Tables are checked in a fixed order, and the first mismatch returns false with the
        // expected and found TableInfo in the message. Once one table fails, the tables after it
        // are not compared at all.
        HashMap hashMap = new HashMap(2);
        // Column arguments: name, type, not-null flag, primary-key position (0 for none, 1 and 2
        // for the order within a composite key), no default value, and the Room marker for a
        // column declared by an entity.
        hashMap.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
        hashMap.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
        HashSet hashSet = new HashSet(2);
        hashSet.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        hashSet.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet hashSet2 = new HashSet(2);
        hashSet2.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
        hashSet2.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
        TableInfo dependencyTable = new TableInfo("Dependency", hashMap, hashSet, hashSet2);
        TableInfo dependencyFound = TableInfo.read(database, "Dependency");
        // TableInfo equality covers the table name, columns, foreign keys and indices, so an extra
        // index or a changed cascade action also fails the check.
        if (!dependencyTable.equals(dependencyFound)) {
            return new RoomOpenHelper.ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyTable + "\n Found:\n" + dependencyFound);
        }
        // The map holds 25 columns, matching the CREATE statement one for one. A column added
        // there but not here makes this check return false.
        HashMap hashMap2 = new HashMap(25);
        hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap2.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        hashMap2.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
        hashMap2.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
        hashMap2.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
        hashMap2.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
        hashMap2.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
        hashMap2.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
        hashMap2.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));
        hashMap2.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
        hashMap2.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
        hashMap2.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
        hashMap2.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
        hashMap2.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
        hashMap2.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
        hashMap2.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
        hashMap2.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
        hashMap2.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
        hashMap2.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
        hashMap2.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
        hashMap2.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
        // WorkSpec declares no foreign keys of its own; the other tables reference it.
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(2);
        hashSet4.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
        hashSet4.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
        TableInfo workSpecTable = new TableInfo("WorkSpec", hashMap2, hashSet3, hashSet4);
        TableInfo workSpecFound = TableInfo.read(database, "WorkSpec");
        if (!workSpecTable.equals(workSpecFound)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecTable + "\n Found:\n" + workSpecFound);
        }
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        hashMap3.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableInfo workTagTable = new TableInfo("WorkTag", hashMap3, hashSet5, hashSet6);
        TableInfo workTagFound = TableInfo.read(database, "WorkTag");
        if (!workTagTable.equals(workTagFound)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagTable + "\n Found:\n" + workTagFound);
        }
        HashMap hashMap4 = new HashMap(2);
        hashMap4.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
        hashMap4.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
        HashSet hashSet7 = new HashSet(1);
        hashSet7.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        TableInfo systemIdTable = new TableInfo("SystemIdInfo", hashMap4, hashSet7, new HashSet(0));
        TableInfo systemIdFound = TableInfo.read(database, "SystemIdInfo");
        if (!systemIdTable.equals(systemIdFound)) {
            return new RoomOpenHelper.ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdTable + "\n Found:\n" + systemIdFound);
        }
        HashMap hashMap5 = new HashMap(2);
        hashMap5.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        hashMap5.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
        HashSet hashSet8 = new HashSet(1);
        hashSet8.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet hashSet9 = new HashSet(1);
        hashSet9.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableInfo workNameTable = new TableInfo("WorkName", hashMap5, hashSet8, hashSet9);
        TableInfo workNameFound = TableInfo.read(database, "WorkName");
        if (!workNameTable.equals(workNameFound)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameTable + "\n Found:\n" + workNameFound);
        }
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
        hashMap6.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
        HashSet hashSet10 = new HashSet(1);
        hashSet10.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        TableInfo workProgressTable = new TableInfo("WorkProgress", hashMap6, hashSet10, new HashSet(0));
        TableInfo workProgressFound = TableInfo.read(database, "WorkProgress");
        if (!workProgressTable.equals(workProgressFound)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressTable + "\n Found:\n" + workProgressFound);
        }
        HashMap hashMap7 = new HashMap(2);
        hashMap7.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        hashMap7.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
        TableInfo preferenceTable = new TableInfo("Preference", hashMap7, new HashSet(0), new HashSet(0));
        TableInfo preferenceFound = TableInfo.read(database, "Preference");
        // This last comparison is written the other way round, so the only path that returns true
        // is the one where Preference, and every table before it, matched.
        if (preferenceTable.equals(preferenceFound)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceTable + "\n Found:\n" + preferenceFound);
    }

    /**
     * Reads a flag value each time it runs. When the flag is true, a failure is reported under a
     * fixed label and the method returns; otherwise the payload's b is called instead, so exactly
     * one of the two happens.
     */
    @Override
    public void rejectReference() {
        zze.k("Rejecting reference for JS Engine.");
        FlagSetting flag = zzbjg.C8;
        boolean enabled = (Boolean) zzba.e.c.a(flag);
        // The payload comes from the kind-28 constructor.
        zzcgv reference = (zzbug) this.payload;
        if (enabled) {
            reference.c("SdkJavascriptFactory.createNewReference.FailureCallback",
                    new IllegalStateException("Unable to create JS engine reference."));
            return;
        }
        reference.b();
    }

    /**
     * Turns the start timestamp j into elapsed milliseconds before forwarding, so j must be in
     * System.currentTimeMillis units: a start of 1000 read at 1250 forwards 250.
     */
    @Override
    public void b(int i, long j, String str) {
        long currentTimeMillis = System.currentTimeMillis() - j;
        ((zzfyi) this.payload).e(i, currentTimeMillis, null, null, str);
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The start edge includes the item's top decoration and margin. For top 100, inset 8 and
        // margin 4 it is 88. Children must carry RecyclerView.LayoutParams or the cast fails.
        return view.getTop() - ((RecyclerView.LayoutManager) this.payload).getTopDecorationHeight(view) - layoutParams.topMargin;
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) this.payload).countDown();
    }

    /**
     * Uses the same elapsed-time conversion as b, but forwards only the code and the duration.
     */
    @Override
    public void e(int i, long j) {
        long currentTimeMillis = System.currentTimeMillis() - j;
        ((zzfyi) this.payload).b(i, currentTimeMillis);
    }

    /**
     * Together with getParentEnd this gives the vertical space inside the padding that
     * getChildStart and getChildEnd are measured against.
     */
    @Override
    public int getParentStart() {
        return ((RecyclerView.LayoutManager) this.payload).getPaddingTop();
    }

    /**
     * Returns false only when no activity payload is set. Any other id, including one this switch
     * does not know, returns true and is treated as handled.
     */
    @Override
    public boolean onMenuItemSelected(Item menu, MenuItem menuItem) {
        Object listener = this.payload;
        if (listener != null) {
            ActivityMain activityMain = (ActivityMain) listener;
            // The drawer is closed before navigating except on tablet layouts, where it stays open
            // beside the content.
            if (!activityMain.isTablet) {
                activityMain.drawerLayout.closeDrawers();
            }
            switch (menuItem.getItemId()) {
                case R.id.menu_apps:
                    activityMain.showFragment(MainFragmentBase.class);
                    break;
                case R.id.menu_backup:
                    activityMain.showFragment(BackupFragment.class);
                    break;
                case R.id.menu_buddy:
                    activityMain.showFragment(FmenuMainFragment.class);
                    break;
                case R.id.menu_facebook:
                    // Links are opened through the activity's chooser rather than a fragment, and
                    // the same holds for the other URL items below.
                    activityMain.openUrlChooser("https://www.facebook.com/FloatingApps");
                    break;
                case R.id.menu_fmenu:
                    activityMain.showFragment(FloatingMenuFragment.class);
                    break;
                case R.id.menu_freeform:
                    activityMain.showFragment(FreeformFragment.class);
                    break;
                case R.id.menu_help:
                    activityMain.openUrlChooser("https://www.floatingapps.net/troubleshooting");
                    break;
                case R.id.menu_home:
                    activityMain.showFragment(WelcomeFragment.class);
                    break;
                case R.id.menu_myapps:
                    activityMain.showFragment(MyAppsFragment.class);
                    break;
                case R.id.menu_news:
                    new CallbackAdapter(activityMain);
                    break;
                case R.id.menu_qli:
                    activityMain.showFragment(FMenuFragment.class);
                    break;
                case R.id.menu_removeads: {
                    // adRemoval may be null; the item then does nothing but is still reported as
                    // handled.
                    MultiTypeHolder multiTypeHolder = activityMain.adRemoval;
                    if (multiTypeHolder != null) {
                        multiTypeHolder.runPending();
                    }
                    break;
                }
                case R.id.menu_settings:
                    activityMain.showFragment(SettingsFragment.class);
                    break;
                case R.id.menu_storage:
                    activityMain.showFragment(StorageFragment.class);
                    break;
                case R.id.menu_theme:
                    activityMain.showFragment(ThemeListFragment.class);
                    break;
                case R.id.menu_tutorial:
                    // The tutorial starts as its own activity instead of replacing a fragment.
                    activityMain.startActivity(new Intent(activityMain, ActivityTutorial.class));
                    break;
                case R.id.menu_youtube:
                    activityMain.openUrlChooser("https://www.youtube.com/c/LwiCz");
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a new instance on every call from the provider's context, a fixed name string and the
     * schema version; nothing is cached here.
     */
    @Override
    public Object get() {
        Context context = (Context) ((InstanceProvider) this.payload).get();
        // Boxing and then unboxing leaves the int schema version unchanged.
        int version = Integer.valueOf(com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory.schemaVersion());
        return com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory.newInstance(context, "com.google.android.datatransport.events", version);
    }

    @Override
    public int getParentEnd() {
        // The end edge is the height minus the bottom padding; for example, a height of 800 with
        // padding 16 gives 784.
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.payload;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    /**
     * Sets g to 1 only when k() is true. Otherwise g keeps its earlier value, so this method never
     * clears it.
     */
    @Override
    public void i(Object obj) {
        zzbum signals = (zzbum) this.payload;
        zzbth info = (zzbth) obj;
        if (info.k()) {
            signals.g = 1;
        }
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.payload).countDown();
    }

    /**
     * A null view clears the slot and reports false. Any other view replaces whatever the frame
     * held and reports true, so the callback learns on every call whether content is present.
     */
    public void setContentView(View view) {
        ContentSlot slot = (ContentSlot) this.payload;
        ContentCallback callback = slot.callback;
        boolean b = false;
        if (view == null) {
            slot.clear();
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Existing layout params are copied into FrameLayout params so the view keeps its
            // width and height. A view with no params gets match-parent width and wrap-content
            // height.
            FrameLayout.LayoutParams params = layoutParams == null ? new FrameLayout.LayoutParams(-1, -2) : new FrameLayout.LayoutParams(layoutParams);
            // 17 is Gravity.CENTER, which centres the view inside the frame.
            params.gravity = 17;
            ViewGroup s = (ViewGroup) slot.frame.view;
            // Clearing the frame first keeps at most one child in it.
            s.removeAllViews();
            s.addView(view, params);
            b = true;
        }
        callback.onContentChanged(b);
    }

    /**
     * Wraps the result as a kind-4 RecordC and passes it on while holding the listener's monitor.
     * That lock is the same one u takes, so the two calls cannot interleave.
     */
    @Override
    public void l(Object result) {
        zzdjn listener = (zzdml) this.payload;
        zzbc zzbc = (zzbc) result;
        synchronized (listener) {
            listener.I0(new RecordC((byte) 4, zzbc));
        }
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.payload).countDown();
    }

    /**
     * Only the first listener for a key starts a ListenerTask; later listeners just join the
     * existing list. One task per key therefore serves every waiter while that key's list is in
     * the map.
     */
    public void addListener(String str, ValueConsumer imageCallback) {
        // Locks on the map itself, so any other code that reads or changes the map must lock the
        // same object.
        synchronized ((HashMap) this.payload) {
            List list = (List) ((HashMap) this.payload).get(str);
            if (list != null) {
                list.add(imageCallback);
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(imageCallback);
                ((HashMap) this.payload).put(str, arrayList);
                // The task starts inside the lock, after the list is stored, so a second call for
                // the same key finds the list and does not start another task.
                new ListenerTask(this, str).execute(new Void[]{null});
            }
        }
    }

    /**
     * Adds '&', the key, '=' and the value to the builder that toString returns for kind 17; even
     * the first pair begins with '&'.
     */
    public void appendParam(String str, String str2) {
        StringUtils.appendAll((StringBuilder) this.payload, "&", str, "=", str2);
    }

    /**
     * The index counts the children currently attached to the layout manager, not adapter
     * positions.
     */
    @Override
    public View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.payload).getChildAt(i);
    }

    /**
     * The payload must be a ListScreen; this only asks its list to refresh.
     */
    public void refreshView() {
        ((ListScreen) this.payload).list.refresh();
    }

    /**
     * Runs once for each window handed in. Kind 14 removes borderless mode from every window
     * except the held one. Kind 15 and the default both look for a window whose app id starts with
     * "actives".
     */
    @Override
    public void onWindow(FloatingWindow window) {
        switch (this.kind) {
            case 14:
                // This compares references, so only the exact held window is left alone, not one
                // that is merely equal to it.
                if (window != (FloatingWindow) this.payload) {
                    window.removeBorderless();
                }
                return;
            case 15:
                // Kind 15 tells whether an actives window is already open: such a window is
                // shown and the flag cleared, so no new one is started.
                if (window.config.app.getHeader().getAppId().startsWith("actives")) {
                    window.show();
                    ((Counter2) this.payload).set(false);
                }
                return;
            default:
                // Uses the same test as kind 15, but tells the panel false instead of clearing a
                // counter flag.
                if (window.config.app.getHeader().getAppId().startsWith("actives")) {
                    window.show();
                    ((ActivesPanel) this.payload).notifyChanged(false);
                }
                return;
        }
    }

    /**
     * Only kind 17 returns its built text; every other kind falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 17:
                return ((StringBuilder) this.payload).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Sends the throwable's message, which can be null, wrapped as a kind-6 ViewState under the
     * same listener lock that l uses.
     */
    @Override
    public void u(Throwable th) {
        zzdjn listener = (zzdml) this.payload;
        String message = th.getMessage();
        synchronized (listener) {
            listener.I0(new ViewState(message, (byte) 6));
        }
    }

    /**
     * Closing the menu needs no action here.
     */
    @Override
    public void onMenuClosed(Item item) {
    }

    /**
     * Mirrors getChildStart: the bottom plus the bottom decoration plus the bottom margin. A
     * bottom of 300 with inset 8 and margin 4 gives 312.
     */
    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return view.getBottom() + ((RecyclerView.LayoutManager) this.payload).getBottomDecorationHeight(view) + layoutParams.bottomMargin;
    }

    /**
     * Does nothing when the ad view has no delegate yet or the type is null. A RemoteException is
     * logged and swallowed, so callers never see a failure.
     */
    public void setScaleType(ImageView.ScaleType type) {
        zzbmz delegate = ((NativeAdView) this.payload).s;
        if (delegate != null && type != null) {
            try {
                // The enum value is wrapped so it can be passed across the remote interface.
                delegate.b2(ObjectWrapper.wrap(type));
            } catch (RemoteException e) {
                zzo.d("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    /**
     * Sends the request with a fixed format string and an empty Bundle. A NullPointerException
     * thrown while building it is caught and passed to zzhcy.b, and that result is returned in
     * place of the request's future.
     */
    @Override
    public ListenableFuture a() {
        zzap signalGenerator = (zzap) this.payload;
        try {
            return signalGenerator.d6(signalGenerator.t, null, "BANNER", null, null, new Bundle()).a();
        } catch (NullPointerException e) {
            return zzhcy.b(e);
        }
    }

    /**
     * This is an unchecked cast, so the holder must have been built with a File payload.
     */
    public File getFile() {
        return (File) this.payload;
    }
}
