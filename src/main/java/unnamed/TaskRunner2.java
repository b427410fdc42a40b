/*
 * Runs one of several jobs on the AsyncTask background thread and finishes it on the main thread,
 * with type choosing the branch in each lifecycle method. doInBackground reads target and the
 * first element of params, and its return value goes to onPostExecute: the params object for file
 * operations and folder listings, a new lookup object for item lookups, a URL string for the last
 * branch, and null for app loading and backup restore, whose post-steps read target instead. State
 * passes through fields of target and params, such as the window's items and adapter, the folder
 * list and invalid-provider flag, and the backup's success flag.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.zzbkt;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.text.StringsKt;

/**
 * Background task whose work is selected by {@link #type}:
 * 0 loads launchable apps, 1 runs a file operation, 2 lists a folder,
 * 3 looks up a file item, 4 restores a backup, anything else builds an ad URL.
 */
public final class TaskRunner2 extends AsyncTask {
    /**
     * Fixed at construction. Every lifecycle method switches on it, so target must match:
     * BookmarksApp for 0, Dispatcher for 1, FolderLoadCallback for 2, LookupCallback for 3,
     * BackupImporter for 4.
     */
    public final byte type;
    public final Object target;

    /**
     * Creates a backup-restore task (type 4). When needsResolution is set, the progress dialog is
     * shown here, on the calling thread, before any background work.
     */
    public TaskRunner2(BackupImporter backup) {
        type = 4;
        target = backup;
        if (backup.needsResolution) {
            // This cast sits outside the try, so a handler that is not a Dispatcher throws from
            // the constructor. The BackupFragment cast below is inside the try and fails without
            // effect.
            Dispatcher host = (Dispatcher) backup.handler;
            try {
                // Failures are swallowed, so host.primary may stay null. onPostExecute checks for
                // that before hiding it.
                host.primary = ((BackupFragment) host.secondary).showProgressDialog();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Builds a folder listing with the parent entry first, when base has one, then each accepted
     * child in listChildren order. A null base yields null, not an empty list. Any
     * UnreadableContentException raised here is left to the caller.
     */
    public static ArrayList collectItems(FileDirectory base) throws UnreadableContentException {

        if (base == null) return null;

        ArrayList<FileDirectory> list = new ArrayList<>();

        FileDirectory upEntry = base.getUpDirectory();
        if (upEntry != null) {
            list.add(upEntry);
        }
        for (FileDirectory next : (ArrayList<FileDirectory>) base.listChildren()) {
            if (next.accepted) {
                // Because this runs inside doInBackground, these attribute reads happen off the
                // main thread.
                if (next instanceof DocumentFileItem) {
                    // force the lazily loaded attributes
                    DocumentFileItem dfi = (DocumentFileItem) next;
                    dfi.getName();
                    dfi.getSize();
                    dfi.getLastModified();
                }
                list.add(next);
            }
        }
        return list;
    }

    private final void noop() {}

    @Override
    public final Object doInBackground(Object[] params) {
        boolean success = false;
        switch (type) {
            case 0:
                {
                    // Matches every activity that answers the MAIN action with the LAUNCHER
                    // category, which are the apps a launcher shows.
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    BookmarksApp window = (BookmarksApp) target;
                    List<ResolveInfo> activities = window.getContext().getPackageManager().queryIntentActivities(intent, 0);
                    // The favourites are parsed once and passed both to the sorting comparator and
                    // to the final adapter.
                    HashSet favourites = BookmarksApp.parseStringSet(PreferenceManager.getDefaultSharedPreferences(window.getContext())
                            .getString("app10_favourite_apps", ""));
                    // The comparator receives the favourites from preferences, and orders as the
                    // list's adapter does. A TreeSet also drops any entry that compares equal to
                    // one already added.
                    TreeSet sorted = new TreeSet<>(new ItemComparator((byte) 0, new ResolveAdapter(window, new ArrayList<>(), favourites)));
                    sorted.clear();
                    for (ResolveInfo info : activities) {
                        // Activities that are not exported cannot be started from outside their
                        // app, so they are left out.
                        if (!info.activityInfo.exported) {
                            continue;
                        }
                        sorted.add(info);
                    }
                    // The existing list is reused and refilled rather than replaced. Anything
                    // already holding window.items sees the new contents.
                    ArrayList apps = window.items;
                    // On the first run window.items is null, so it is created once and kept for
                    // later runs.
                    if (apps == null) {
                        apps = new ArrayList<>();
                        window.items = apps;
                    }
                    apps.clear();
                    Iterator iterator = sorted.iterator();
                    while (iterator.hasNext()) {
                        // Items are appended in the comparator's order, so the list arrives
                        // sorted.
                        window.items.add((ResolveInfo) iterator.next());
                    }
                    // The adapter is built here in the background but attached to the ListView
                    // only in onPostExecute, on the main thread.
                    window.adapter = new ResolveAdapter(window, window.items, favourites);
                    break;
                }
            case 1:
                {
                    Dispatcher host = (Dispatcher) target;
                    // Only the first params element is used, and any further elements are ignored.
                    FileOperationParams param = ((FileOperationParams[]) params)[0];
                    try {
                        // Any failure is logged and then reported by posting a
                        // FileOperationRunnable with byte 1 to the operation's own handler, so the
                        // report runs on that handler's thread.
                        host.renameFile(param);
                    } catch (Exception e) {
                        FaLog.warn("Exception during file operation.", e);
                        param.getHandler().post(new FileOperationRunnable(param, (byte) 1));
                    }

                    // The params object is returned whether or not the operation failed;
                    // onPostExecute does nothing for this type.
                    return param;
                }
            case 2:
                {
                    LoadFolderParams folderParams = ((LoadFolderParams[]) params)[0];
                    try {
                        FileDirectory base = folderParams.path;

                        // On a UnreadableContentException, list keeps whatever it held before, and the
                        // provider is flagged invalid instead.
                        ArrayList all = collectItems(base);
                        // The list is replaced only after collectItems returns, so a null base
                        // sets it to null.
                        folderParams.list = all;

                        if (all != null) {
                            // UP is removed from matchedTypes only when a list exists, base has a
                            // parent entry, and base is either not a DocumentFileItem or has at
                            // least one entry. An empty document folder therefore keeps UP.
                            if (!(base instanceof DocumentFileItem) || !all.isEmpty()) {
                                if (base.getUpDirectory() != null) {
                                    PickerMode changeType = PickerMode.UP;
                                    base.matchedTypes.remove(changeType);
                                }
                            }
                        }

                    } catch (UnreadableContentException e) {
                        folderParams.invalidContentProvider = true;
                    } catch (Exception e) {
                        // Any other failure is only logged, and params is still returned, so
                        // onPostExecute runs with whatever list it already held.
                        FaLog.warn("Error while obtaining files.", e);
                    }
                    return folderParams;
                }
            case 3:
                {
                    ItemLookupTask task = ((ItemLookupTask[]) params)[0];
                    FileDirectory item = null;
                    Object obj = task.target;
                    FileItemFactory fileItemFactory = task.fileFactory;
                    StorageVolumeProvider storageVolumeProvider = task.volumeProvider;
                    FileItemFactory documentFileItemFactory = task.documentFactory;
                    // The lookup depends on the runtime type of the target. A Uri goes to the
                    // document factory and a File to the volume provider. A String goes to the
                    // volume provider first when it carries the prefix, then to the document
                    // factory if no item was found.
                    if (obj instanceof Uri) {
                        item = documentFileItemFactory.fromUri((Uri) obj);
                    } else {
                        if (obj instanceof File) {
                            item = storageVolumeProvider.getVolume((File) obj, false);
                        } else {
                            if (obj instanceof String) {
                                if (StringsKt.startsWith((String) obj, "fa-file://", false)) {
                                    item = storageVolumeProvider.getVolume(new File(((String) obj).substring(10)), false);
                                }
                                // This also catches a plain path without the prefix, since item is
                                // still null then.
                                if (item == null) {
                                    item = documentFileItemFactory.fromPath((String) obj);
                                }
                            }
                        }
                    }

                    // A target of any other type leaves item null. A new ItemLookupTask carries
                    // the same inputs plus the resolved item; fileItemFactory is passed through
                    // without being used in the lookup.
                    return new ItemLookupTask(task.context, obj, storageVolumeProvider, documentFileItemFactory, fileItemFactory, item);
                }
            case 4:
                {
                    BackupImporter backup = (BackupImporter) target;
                    // Pauses one second on the background thread before reading the archive.
                    SystemClock.sleep(1000L);

                    // open stream
                    ZipInputStream zin;
                    InputStream is = (InputStream) backup.source;
                    boolean unzipped = false;
                    try {
                        zin = new ZipInputStream(is);
                        ZipEntry ze;
                        // Each file entry goes to readVersion first. When it returns true, the
                        // entry counts as handled and is not extracted.
                        while ((ze = zin.getNextEntry()) != null) {
                            // In a ZIP archive, names ending in a slash are directory entries, so
                            // they are skipped.
                            if (ze.getName().endsWith("/")) {
                                continue;
                            }
                            if (backup.readVersion(zin, ze)) {
                                continue;
                            }

                            backup.extractEntry(zin, ze);
                        }
                        // versionOrGroups stays null unless readVersion found the version entry.
                        // Without that entry the archive is rejected like a failed unzip.
                        if (backup.versionOrGroups == null) {
                            throw new IOException("Version file not contained in archive.");
                        }
                        unzipped = true;
                    } catch (Exception e) {
                        FaLog.warn("Exception during unzipping backup archive.", e);
                    } finally {
                        // The source stream is closed on every outcome, success or failure.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                // ignored
                            }
                        }
                    }

                    // Both a failed unzip and a version other than "1" leave success false. Only
                    // version "1" goes on to the restore steps.
                    if (!unzipped) {
                        FaLog.warn("Unzipping backup data failed.");
                        success = false;
                    } else if (!((String) backup.versionOrGroups).equals("1")) {
                        FaLog.warn("Unsupported backup version.");
                    } else {
                        // Later steps read the files from the payload's importDir and use its
                        // context as the Context.
                        HolderSource solver = (HolderSource) backup.solver;
                        BackupImporter dispatcher = (BackupImporter) solver.payload;
                        File importDir = (File) dispatcher.importDir;

                        // a valid backup has both the general and the settings config
                        File[] configFiles = new File(importDir, "internalData/configs").listFiles();
                        boolean hasGeneral = false;
                        boolean hasSettings = false;
                        // listFiles returns null for a missing folder, which then counts as
                        // neither config being present.
                        if (configFiles != null) {
                            for (File file : configFiles) {
                                // Matching is by prefix, so a file named General.x or Settings.x
                                // passes with any suffix.
                                if (file.getName().startsWith("General.")) {
                                    hasGeneral = true;
                                }
                                if (file.getName().startsWith("Settings.")) {
                                    hasSettings = true;
                                }
                            }
                        }

                        if (hasGeneral && hasSettings) {
                            // validate my apps
                            File myapps = new File(importDir, "myapps");
                            if (myapps.exists()) {
                                File[] apps = myapps.listFiles();
                                if (apps != null) {
                                    for (File app : apps) {
                                        AppHelpers.isAppConfigValid((Context) dispatcher.context, app);
                                    }
                                }
                            }

                            BackupImporter restoreState = (BackupImporter) solver.payload;
                            File sourceDirectory = (File) restoreState.importDir;
                            Context context = (Context) restoreState.context;
                            // The data folder Uri is read before StorageUtils.clearState runs.
                            // When it is non-null, the same Uri is saved again afterwards.
                            Uri folderUri = StorageUtils.getDataFolderUri(context);
                            try {
                                // remove all stuff
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "notes"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "bookmarks"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "paints"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "paints-exported"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "recordings"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "playlists"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "photos"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "videos"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "todos"));
                                AppHelpers.deleteRecursively(FileUtils.getDocument(context, "counters"));

                                // Each of these three local folders is cleared in its own try, so
                                // one failure does not stop the others. A failure in a document
                                // deletion or on history skips the rest of the cleanup through the
                                // outer catch.
                                File internalData = FileUtils.getLocalFile(context, "configs");
                                try {
                                    FileStreams.clearFiles(internalData);
                                } catch (Exception e) {
                                    // ignored
                                }
                                internalData = FileUtils.getLocalFile(context, "myapps");
                                try {
                                    FileStreams.clearFiles(internalData);
                                } catch (Exception e) {
                                    // ignored
                                }
                                internalData = FileUtils.getLocalFile(context, "shortcuts");
                                try {
                                    FileStreams.clearFiles(internalData);
                                } catch (Exception e) {
                                    // ignored
                                }
                                FileStreams.clearFiles(FileUtils.getLocalFile(context, "history"));
                            } catch (Exception e) {
                                // ignored
                            }

                            // Document folders and myapps sit at the archive root, while
                            // shortcuts, history and configs sit under internalData.
                            File notes = new File(sourceDirectory, "notes");
                            File paints = new File(sourceDirectory, "paints");
                            File paintsExported = new File(sourceDirectory, "paints-exported");
                            File playlists = new File(sourceDirectory, "playlists");
                            File recordings = new File(sourceDirectory, "recordings");
                            File myapps2 = new File(sourceDirectory, "myapps");
                            File bookmarks = new File(sourceDirectory, "bookmarks");
                            File photos = new File(sourceDirectory, "photos");
                            File videos = new File(sourceDirectory, "videos");
                            File todos = new File(sourceDirectory, "todos");
                            File counters = new File(sourceDirectory, "counters");
                            File shortcuts = new File(sourceDirectory, "internalData/shortcuts");
                            File history = new File(sourceDirectory, "internalData/history");

                            File configs = new File(sourceDirectory, "internalData/configs");

                            // copy all
                            AppHelpers.copyDirectory(configs, FileUtils.getLocalFile(context, "configs"));
                            AppHelpers.copyDirectory(history, FileUtils.getLocalFile(context, "history"));
                            AppHelpers.copyDirectory(shortcuts, FileUtils.getLocalFile(context, "shortcuts"));
                            AppHelpers.copyDirectory(myapps2, FileUtils.getLocalFile(context, "myapps"));
                            AppHelpers.copyFileTree(notes, FileUtils.getDocument(context, "notes"));
                            AppHelpers.copyFileTree(bookmarks, FileUtils.getDocument(context, "bookmarks"));
                            AppHelpers.copyFileTree(paints, FileUtils.getDocument(context, "paints"));
                            AppHelpers.copyFileTree(paintsExported, FileUtils.getDocument(context, "paints-exported"));
                            AppHelpers.copyFileTree(recordings, FileUtils.getDocument(context, "recordings"));
                            AppHelpers.copyFileTree(playlists, FileUtils.getDocument(context, "playlists"));
                            AppHelpers.copyFileTree(photos, FileUtils.getDocument(context, "photos"));
                            AppHelpers.copyFileTree(videos, FileUtils.getDocument(context, "videos"));
                            AppHelpers.copyFileTree(todos, FileUtils.getDocument(context, "todos"));
                            AppHelpers.copyFileTree(counters, FileUtils.getDocument(context, "counters"));

                            // The cached preferences and storage state are cleared after the copy,
                            // so later reads go back to the restored files.
                            Preferences.cache.clear();
                            StorageUtils.clearState();

                            if (folderUri != null) {
                                StorageUtils.saveDataFolderUri(context, folderUri, null);
                            }

                            // validate my apps
                            File mya = FileUtils.getLocalFile(context, "myapps");
                            // The restored apps are checked again in their new place. Any that
                            // fail isAppConfigValid are deleted and logged by name.
                            if (mya.exists()) {
                                File[] apps = mya.listFiles();
                                if (apps != null) {
                                    for (File app : apps) {
                                        if (!AppHelpers.isAppConfigValid(context, app)) {
                                            app.delete();
                                            FaLog.info("Deleting unsupported my app: {}", app.getName());
                                        }
                                    }
                                }
                            }

                            try {
                                // A failed preference reload is only logged and does not stop the
                                // service restart and relaunch below.
                                Preferences.refreshRemotely(context);
                            } catch (Exception e) {
                                FaLog.warn("Cannot reload the restored preferences.", e);
                            }
                            FloatingService.Companion.restartService(context);

                            // Reopens the main activity with the refresh extra set to true.
                            Intent intent = new Intent(context, ActivityMain.class);
                            intent.putExtra("refresh", true);
                            context.startActivity(intent);
                        } else {
                            // When either config file is missing, nothing is deleted or copied. A
                            // CommandRunnable with byte 27 is posted to the backup fragment's root
                            // view, so it runs on that view's thread.
                            View anchorView = ((BackupFragment) ((Dispatcher) dispatcher.handler).secondary).rootView;
                            anchorView.post(new CommandRunnable((byte) 27, solver));
                        }
                        // success is true after both the full restore and the missing-config
                        // branch, so onPostExecute shows no restore error in either case.
                        success = true;
                    }
                    // onPostExecute shows the restore error when success is false.
                    backup.success = success;
                    break;
                }
            default:
                {
                    zzs ads = (zzs) target;
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https://").appendEncodedPath((String) zzbkt.d.c());
                    AdRequestParams requestParams = ads.u;
                    String query = (String) requestParams.query;
                    // query is optional. pubId and mappver are always added, followed by every
                    // extra in the TreeMap's sorted key order.
                    if (query != null) {
                        builder.appendQueryParameter("query", query);
                    }
                    builder.appendQueryParameter("pubId", (String) requestParams.publisherId);
                    builder.appendQueryParameter("mappver", (String) requestParams.appVersion);
                    TreeMap extras = (TreeMap) requestParams.extraParams;
                    for (String key : (Set<String>) extras.keySet()) {
                        builder.appendQueryParameter(key, (String) extras.get(key));
                    }
                    Uri uri = builder.build();
                    String base = ads.Z5();
                    // Only the built Uri's encoded query is kept. The capacity is base length plus
                    // 1 for the # plus the query length, for example 10 + 1 + 7 = 18.
                    // String.valueOf sizes a null query as four characters.
                    String encodedQuery = uri.getEncodedQuery();
                    int length = base.length();
                    int queryLength = String.valueOf(encodedQuery).length();
                    StringBuilder joined = new StringBuilder(length + 1 + queryLength);
                    StringUtils.appendAll(joined, base, "#", encodedQuery);
                    // The joined string is the result that onPostExecute loads into the target's
                    // WebView.
                    return joined.toString();
                }
        }
        // Cases 0 and 4 break and return null here; their post-steps read target instead of the
        // result.
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (type) {
            case 0:
                {
                    super.onPostExecute((Void) result);
                    BookmarksApp window = (BookmarksApp) target;
                    // Swaps the progress view for the main view, then binds the list, filter field
                    // and clear button on the main thread.
                    window.rootView.findViewById(R.id.app28_progress).setVisibility(View.GONE);
                    window.rootView.findViewById(R.id.app28_mainView).setVisibility(View.VISIBLE);
                    window.listView = (ListView) window.rootView.findViewById(R.id.app28_list);
                    // searchField is assigned inside the call, in the same statement that installs
                    // its long-click listener.
                    AppHelpers.installLongClickListener(window.searchField = (EditText) window.rootView.findViewById(R.id.app28_filter), window, window.getContext());
                    window.listView.setDivider(null);
                    window.listView.setBackgroundColor(window.getTheme().getAppContent());
                    window.listView.setAdapter(window.adapter);
                    // The clear button's listener and the filter watcher both receive this task
                    // rather than the window.
                    window.rootView.findViewById(R.id.app28_filter_clear).setOnClickListener(new ClickActionListener((byte) 1, this));
                    window.searchField.addTextChangedListener(new FilterTextWatcher((byte) 2, this));
                    return;
                }
            case 1:
                {
                    return;
                }
            case 2:
                {
                    LoadFolderParams params = (LoadFolderParams) result;
                    boolean invalid = params.invalidContentProvider;
                    AppWindow app = params.app;
                    Context context = params.context;

                    // An invalid provider first raises an error dialog. The callback below still
                    // runs and receives the flag and whatever list params holds.
                    if (invalid) {
                        MessageDialog dlg = new MessageDialog(context, app, 0);
                        dlg.tag = null;
                        dlg.message = null;
                        dlg.dialogView = null;
                        dlg.setTitle(context.getString(R.string.common_error));
                        dlg.message = context.getString(R.string.app_fileman_invalid_content_provider);
                        dlg.listener = new DialogListener((byte) 5);
                        dlg.show();
                    }

                    // Exceptions thrown by the callback are caught and logged.
                    try {
                        ((ListLoadCallback) target).onListLoaded((List) params.list, params.invalidContentProvider);
                    } catch (Exception e) {
                        FaLog.warn("Error while processing obtained files.", e);
                    }
                    return;
                }
            case 3:
                {
                    // item is null when the target was not a Uri, File or String, or when no
                    // lookup produced one.
                    ItemLookupTask itemLookupTask = (ItemLookupTask) result;
                    ((LookupCallback) target).onLookupDone(itemLookupTask.item);
                    return;
                }
            case 4:
                {
                    BackupImporter backup = (BackupImporter) target;
                    Dispatcher host = (Dispatcher) backup.handler;
                    // The progress dialog is hidden only when the constructor managed to show it,
                    // and any failure here is ignored. The restore error appears only when
                    // doInBackground left success false.
                    try {
                        Dialog dialog = (Dialog) host.primary;
                        if (dialog != null) {
                            dialog.hide();
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    if (!backup.success) {
                        ((BackupFragment) host.secondary).showRestoreError();
                    }
                    return;
                }
            default:
                {
                    WebView webView = ((zzs) target).v;
                    String url = (String) result;
                    // Nothing loads when the WebView is gone or no URL was built.
                    if (webView != null && url != null) {
                        webView.loadUrl(url);
                    }
                    return;
                }
        }
    }

    @Override
    public void onPreExecute() {
        // Type 1 does nothing and type 2 tells the callback that loading has started. Every other
        // type only runs the default implementation.
        switch (type) {
            case 1:
                break;
            case 2:
                ((ListLoadCallback) target).onLoadStart();
                break;
            default:
                super.onPreExecute();
                return;
        }
    }

    /**
     * The boolean is ignored, so this behaves like the two-argument constructor.
     */
    public TaskRunner2(byte type, Object target, boolean unused) {
        this.type = type;
        this.target = target;
    }

    /**
     * Unlike the BackupImporter constructor, this one shows no progress dialog, even for type 4.
     */
    public TaskRunner2(byte type, Object target) {
        this.type = type;
        this.target = target;
    }
}
