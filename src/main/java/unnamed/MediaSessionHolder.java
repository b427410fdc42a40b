/*
 * A multi-role holder: the byte kind chosen by the constructor sets what an instance is for, and
 * the untyped fields primary and secondary hold that role's state, which each method casts back to
 * the types it expects. The roles include a media session set up from the app's media-button
 * receiver, a WorkManager dependency query, an operation-state tracker pairing LiveData with a
 * future, editor button wiring, emoji span building, rounding of seek bar drawables, an ad preload
 * gate with a count kept in preferences, window-matching callbacks and fragment lifecycle fan-out.
 * Most instance methods only work on an instance built by the matching constructor; on any other
 * role they fail at a cast or on a null field. countWrapped, isCacheable, openWindow,
 * applyClassLoader and unparcel are static and use no instance state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsSeekBar;
import android.widget.ImageView;

import androidx.core.provider.FontsContractCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.SpannableBuilder;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.DependencyDao_Impl;
import androidx.work.impl.utils.futures.SettableFuture;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.android.flapps.apps.App25_Notes;
import com.selvalix.android.flapps.apps.browser.FaCustomWebView;
import com.selvalix.tools.log.FaLog;
import com.microsoft.appcenter.crashes.Crashes;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Shared holder whose role is selected by {@code kind}; {@code primary} and
 * {@code secondary} hold the state of that role.
 */
public class MediaSessionHolder implements ActionListener, WebViewCallback, NodeVisitor, ErrorCallback, SpanProcessCallback, ItemsListener, InstanceProvider {

    /**
     * Pixel width set by the media-session constructor on its first run while it is still zero;
     * later constructions keep that first value even if display metrics change.
     */
    public static int defaultWidth;
    public static MediaSessionHolder instance;
    public static final Operation.State.SUCCESS successEvent = Operation.SUCCESS;
    /**
     * Posted by the byte constructor's default branch, so a new tracker reports in-progress before
     * any caller sets a result.
     */
    public static final Operation.State.IN_PROGRESS defaultEvent = Operation.IN_PROGRESS;

    /**
     * Fixed for the life of the instance. Only the byte constructor and onWindow switch on it;
     * every other method relies on the caller having built the right role.
     */
    public final byte kind;
    /**
     * Neither field is final. applyStyleSpan replaces primary, while toRoundedDrawable and
     * preloadAd replace secondary after construction, so a role's state can change after the
     * constructor returns.
     */
    public Object primary;
    public Object secondary;

    /**
     * Stores both objects exactly as passed, under whatever kind the caller names.
     */
    public MediaSessionHolder(byte kind, Object primary, Object secondary, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The order is reversed here: the first object goes to secondary and the second to primary,
     * unlike the other two-object constructors.
     */
    public MediaSessionHolder(Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.secondary = primary;
        this.primary = secondary;
    }

    /**
     * The first argument is not stored; primary and secondary keep the order they were passed in.
     */
    public MediaSessionHolder(Object unused, Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Keeps the application context rather than the one passed, so the holder does not keep an
     * activity or service context alive; secondary starts as an empty list.
     */
    public MediaSessionHolder(Context context) {
        this.kind = 15;
        this.secondary = new ArrayList();
        this.primary = context.getApplicationContext();
    }

    /**
     * Pairs the context with the shared fixed pool from ThreadPools. The pool is shared, and this
     * class never shuts it down.
     */
    public MediaSessionHolder(Context context, int i) {
        this.kind = 29;
        ExecutorService executor = ThreadPools.fixedThreadPool;
        this.primary = context;
        this.secondary = executor;
    }

    /**
     * Builds a DependencyDao over the same database that stays in primary; getDependentWorkIds
     * queries primary directly and does not use the DAO.
     */
    public MediaSessionHolder(WorkDatabase_Impl database) {
        this.kind = 18;
        this.primary = database;
        this.secondary = new DependencyDao_Impl(database);
    }

    /**
     * The lifecycle dispatch methods read the copy-on-write list in secondary; this class only
     * iterates it and never adds to it.
     */
    public MediaSessionHolder(FragmentManager fragmentHost) {
        this.kind = 26;
        this.primary = fragmentHost;
        this.secondary = new CopyOnWriteArrayList();
    }

    /**
     * Only the root view and the callback are kept, and the context is dropped; bindEditorButtons
     * looks its buttons up under this root.
     */
    public MediaSessionHolder(Context context, View view, EditorCallback callback) {
        this.kind = 19;
        this.primary = view;
        this.secondary = callback;
    }

    public MediaSessionHolder(byte kind) {
        this.kind = kind;
        // Kind 11 leaves both fields null, and kind 27 gets two counters, of which clearCounts
        // empties only primary. Every other value sets up the state tracker used by
        // onStateChanged.
        switch (kind) {
            case 11:
                break;
            case 27:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                break;
            default:
                this.primary = new MutableLiveData();
                this.secondary = SettableFuture.create();
                // This must follow the two assignments, because onStateChanged casts primary and
                // secondary; calling it earlier would fail on null fields.
                onStateChanged(defaultEvent);
                break;
        }
    }

    /**
     * Both animation constructors use kind 25 and set exactly one field: this one fills primary
     * with the view animation and leaves secondary null.
     */
    public MediaSessionHolder(Animation animation) {
        this.kind = 25;
        this.primary = animation;
        this.secondary = null;
    }

    /**
     * A framework Animator is wrapped in a new AnimatorSet held in secondary, and primary stays
     * null, so code can tell the two forms apart by which field is set.
     */
    public MediaSessionHolder(Animator animator) {
        this.kind = 25;
        this.primary = null;
        final AnimatorSet animatorSet = new AnimatorSet();
        this.secondary = animatorSet;
        animatorSet.play(animator);
    }

    /**
     * Kind 4 keeps the owner in secondary and leaves primary null.
     */
    public MediaSessionHolder(Object owner) {
        this.kind = 4;
        this.secondary = owner;
    }

    /**
     * Sets primary only; secondary stays null unless a method fills it later.
     */
    public MediaSessionHolder(byte kind, Object primary) {
        this.kind = kind;
        this.primary = primary;
    }

    /**
     * Counts i items laid out i2 per row. For any positive i2, i4 is reset to 0 each time it
     * reaches i2, so it ends every step between 0 and i2 minus 1, and the result is i divided by
     * i2 rounded down: i=5, i2=2 gives rows at steps 2 and 4 and returns 2. With i2 of zero or
     * less, every item counts a row.
     */
    public static int countWrapped(int i, int i2) {
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < i; i5++) {
            i4++;
            if (i4 == i2) {
                i3++;
                i4 = 0;
            } else if (i4 > i2) {
                i3++;
                i4 = 1;
            }
        }
        // For positive i2 this test is always false, because i4 stays below i2; it adds one row
        // only when i2 is zero or less. For example, i=0 and i2=0 returns 1.
        return i4 + 1 > i2 ? i3 + 1 : i3;
    }

    /**
     * Decides whether a response may be stored by an HTTP cache. It returns true only when the
     * status is allowed, the response has no no-store directive and the request's directives also
     * lack no-store.
     */
    public static boolean isCacheable(okhttp3.Response response, okhttp3.Request request) {
        int i = response.code();
        // A 302 or 307 is cacheable only if it has an Expires header, a max-age, or a public or
        // private directive. Any status outside this pair and the fixed list below returns false
        // at once.
        if (i == 302 || i == 307) {
            if (response.header("Expires") == null) {
                okhttp3.CacheControl a = response.cacheControl();
                if (a.maxAgeSeconds() == -1 && !a.isPublic() && !a.isPrivate()) {
                    return false;
                }
            }
        } else if (!(i == 200 || i == 410 || i == 414 || i == 501 || i == 203 || i == 204
                || i == 308 || i == 404 || i == 405 || i == 300 || i == 301)) {
            return false;
        }
        // This check runs for every status that passed above, so a no-store on the response
        // overrides an otherwise cacheable status such as 200.
        if (!response.cacheControl().noStore()) {
            // The request keeps its parsed cache directives, so its headers are parsed at most
            // once.
            okhttp3.CacheControl requestControl = request.cacheControl();
            if (requestControl == null) {
                requestControl = okhttp3.CacheControl.parse(request.headers());
            }
            if (!requestControl.noStore()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indices 0 and 1 here are the ones initSeekBar passes to getDrawableIfKnown, so reordering
     * this array swaps the indeterminate and progress drawables.
     */
    public static final int[] progressAttrs = {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };

    /**
     * Attaches a bundle flagged as minimized to the app window before createWindow is called. When
     * minimized is false, no bundle is set here, so whatever bundle appWindow already holds is
     * left in place.
     */
    public static void openWindow(AppWindow appWindow, String appId, boolean minimized) {

        if (minimized) {
            Bundle b = new Bundle();
            b.putBoolean("APPMINIMIZED", true);
            appWindow.setBundle(b);
        }
        // createWindow can return null, and in that case no layout params are applied.
        FloatingWindow fw = appWindow.createWindow(appId);
        if (fw != null) {
            fw.applyLayoutParams();
        }
    }

    /**
     * Kind 0 builds a MediaSessionCompat for the given tag and wires it to the package's single
     * media-button receiver, if there is exactly one. secondary starts as an empty list.
     */
    public MediaSessionHolder(Context context, String str) {
        int i;
        PendingIntent broadcast;

        this.kind = 0;
        this.secondary = new ArrayList();

        // throw null raises a NullPointerException once the message is reported, so construction
        // stops before any field but kind and secondary is set.
        if (context == null) {
            ErrorLogger.report("context must not be null");
            throw null;
        }
        if (TextUtils.isEmpty(str)) {
            ErrorLogger.report("tag must not be null or empty");
            throw null;
        }
        int defaultFlag = ActionReceiver.FLAG_DEFAULT;
        int i2 = Build.VERSION.SDK_INT;
        // The query is limited to this package, so only receivers the app declares for the media
        // button action count.
        Intent action = new Intent("android.intent.action.MEDIA_BUTTON").setPackage(context.getPackageName());
        List<ResolveInfo> queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(action, 0);
        ComponentName componentName = null;
        // A component is used only when exactly one receiver matches. Zero or several matches both
        // leave componentName null, which logs a warning and gives the session a null media-button
        // receiver.
        if (queryBroadcastReceivers.size() == 1) {
            ResolveInfo resolveInfo = queryBroadcastReceivers.get(0);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        } else if (queryBroadcastReceivers.size() > 1) {
            android.util.Log.w("MediaButtonReceiver", "More than one BroadcastReceiver that handles android.intent.action.MEDIA_BUTTON was found, returning null.");
        }
        if (componentName == null) {
            android.util.Log.w("MediaSessionCompat", "Couldn't find a unique registered media button receiver in the given context.");
        }
        if (componentName != null) {
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setComponent(componentName);
            // The PendingIntent flags depend on the platform version, with one value from API 31
            // upward and none below it.
            if (Build.VERSION.SDK_INT >= 31) {
                i = 33554432;
            } else {
                i = 0;
            }
            broadcast = PendingIntent.getBroadcast(context, 0, intent, i);
        } else {
            broadcast = null;
        }
        // MediaSessionCompat picks its own implementation by API level.
        MediaSessionCompat session = new MediaSessionCompat(context, str);
        // The session is the only state this role keeps, in primary; the token and controller made
        // below are not stored.
        this.primary = session;
        // Callbacks run on the calling thread's looper when it has one, otherwise on the main
        // looper, so building this on a plain background thread still gets a working handler.
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        // The callback and handler are set before the media-button receiver, so the session
        // already has a callback when the receiver is registered.
        session.setCallback(new MediaSessionCallback((byte) 0), handler);
        session.setMediaButtonReceiver(broadcast);
        MediaSessionCompat.Token token = session.getSessionToken();
        // A null token stops construction the same way the argument checks do.
        if (token == null) {
            ErrorLogger.report("sessionToken must not be null");
            throw null;
        }
        Collections.synchronizedSet(new HashSet<>());
        new MediaControllerCompat(context, token);
        // Converts 320 in the unit given by the first argument into pixels and rounds by adding
        // 0.5 before truncating. It runs only while defaultWidth is still 0.
        if (defaultWidth == 0) {
            defaultWidth = (int) ((TypedValue.applyDimension(1, 320.0f, context.getResources().getDisplayMetrics()) + 0.5f));
        }
    }

    /**
     * A null bundle is ignored; otherwise this class's loader is used for any custom Parcelables
     * inside it.
     */
    public static void applyClassLoader(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(MediaSessionHolder.class.getClassLoader());
    }

    /**
     * Returns the same bundle when its contents can be read, or null when the bundle is null or
     * unparcelling fails.
     */
    public static Bundle unparcel(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        applyClassLoader(bundle);
        try {
            // Bundle.isEmpty makes the bundle unparcel its stored data, so a bad Parcelable shows
            // up here as BadParcelableException rather than later in a caller.
            bundle.isEmpty();
            return bundle;
        } catch (BadParcelableException unused) {
            android.util.Log.e("MediaSessionCompat", "Could not unparcel the data.");
            return null;
        }
    }

    /**
     * Returns the ids of work specs whose prerequisite is str, in cursor order, and an empty list
     * when there are none.
     */
    public ArrayList getDependentWorkIds(String str) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        ((WorkDatabase_Impl) this.primary).assertNotSuspendingTransaction();
        // The query is run with str passed as its argument array, together with the SQL text of
        // the acquired statement.
        Cursor cursor = ((WorkDatabase_Impl) this.primary).query(statement.getSql(), new Object[]{str});
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            // The cursor is closed and the statement released on both the normal and the exception
            // path, so the pooled statement returns to the pool either way.
            cursor.close();
            statement.release();
            return arrayList;
        } catch (Throwable th) {
            cursor.close();
            statement.release();
            throw th;
        }
    }

    public void bindEditorButtons() {
        // Each button gets an EditorAction whose byte code picks the editor command. The four
        // cursor-move buttons use RepeatTouchListener on touch instead of a click listener, and
        // the remaining buttons must be present in the layout or findViewById returns null and the
        // call fails.
        View root = (View) this.primary;
        ((ImageView) root.findViewById(R.id.eb_undo)).setOnClickListener(new EditorAction(this, (byte) 0));
        ((ImageView) root.findViewById(R.id.eb_redo)).setOnClickListener(new EditorAction(this, (byte) 15));
        ((ImageView) root.findViewById(R.id.eb_copy)).setOnClickListener(new EditorAction(this, (byte) 16));
        ((ImageView) root.findViewById(R.id.eb_cut)).setOnClickListener(new EditorAction(this, (byte) 1));
        ((ImageView) root.findViewById(R.id.eb_paste)).setOnClickListener(new EditorAction(this, (byte) 2));
        ((ImageView) root.findViewById(R.id.eb_delete)).setOnClickListener(new EditorAction(this, (byte) 3));
        ((ImageView) root.findViewById(R.id.eb_search)).setOnClickListener(new EditorAction(this, (byte) 4));
        ((ImageView) root.findViewById(R.id.eb_all)).setOnClickListener(new EditorAction(this, (byte) 5));
        ((ImageView) root.findViewById(R.id.eb_left)).setOnTouchListener(new RepeatTouchListener(new EditorAction(this, (byte) 6)));
        ((ImageView) root.findViewById(R.id.eb_right)).setOnTouchListener(new RepeatTouchListener(new EditorAction(this, (byte) 7)));
        ((ImageView) root.findViewById(R.id.eb_wleft)).setOnTouchListener(new RepeatTouchListener(new EditorAction(this, (byte) 8)));
        ((ImageView) root.findViewById(R.id.eb_wright)).setOnTouchListener(new RepeatTouchListener(new EditorAction(this, (byte) 9)));
        ((ImageView) root.findViewById(R.id.eb_start)).setOnClickListener(new EditorAction(this, (byte) 10));
        ((ImageView) root.findViewById(R.id.eb_end)).setOnClickListener(new EditorAction(this, (byte) 11));
        // The file buttons are optional in some layouts
        View newButton = (ImageView) root.findViewById(R.id.eb_new);
        if (newButton != null) {
            newButton.setOnClickListener(new EditorAction(this, (byte) 12));
        }
        View openButton = (ImageView) root.findViewById(R.id.eb_open);
        if (openButton != null) {
            openButton.setOnClickListener(new EditorAction(this, (byte) 13));
        }
        View saveButton = (ImageView) root.findViewById(R.id.eb_save);
        if (saveButton != null) {
            saveButton.setOnClickListener(new EditorAction(this, (byte) 14));
        }
    }

    /**
     * Clears only the SparseIntArray in primary; the second counter in secondary keeps its
     * entries.
     */
    public void clearCounts() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Builds, by reflection, an instance of the named registry class from the context in primary's
     * holder and the value from secondary's get().
     */
    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) this.primary).context;
        return Reflect.make("com.google.android.datatransport.runtime.backends.MetadataBackendRegistry", context, ((ObfuscatedHandlerHolder) this.secondary).get());
    }

    /**
     * Passes the argument together with the exception held in primary on through the A member of
     * the target held by secondary's adapter.
     */
    @Override
    public void reportError(ObfuscatedHandlerHolder obfuscatedHandlerHolder) {
        ((Crashes) ((CallbackAdapter) this.secondary).target).A.c(obfuscatedHandlerHolder, (Exception) this.primary);
    }

    /**
     * Returns the builder that applyStyleSpan creates on its first styled span, or null if no span
     * has been added yet.
     */
    @Override
    public Object getResult() {
        return (SpannableBuilder) this.primary;
    }

    /**
     * Every state is posted to the LiveData. Only SUCCESS and FAILURE complete the future; other
     * states, such as the in-progress one from the constructor, leave it pending.
     */
    public void onStateChanged(Operation.State state) {
        MutableLiveData liveData = (MutableLiveData) this.primary;
        // postValue swaps the pending value under the value's lock and posts one runnable to the
        // main thread, so a burst of updates leads to one post that delivers the last value.
        liveData.postValue(state);
        // A SettableFuture completes once, so a second SUCCESS or a later FAILURE leaves the first
        // result in place while the LiveData still posts the new state.
        if (state instanceof Operation.State.SUCCESS) {
            ((SettableFuture) this.secondary).set((Operation.State.SUCCESS) state);
        } else if (state instanceof Operation.State.FAILURE) {
            Operation.State.FAILURE failure = (Operation.State.FAILURE) state;
            ((SettableFuture) this.secondary).setException(failure.getThrowable());
        }
    }

    /**
     * Finishes an AppCompat action mode on a delegate reached by reflection through secondary. The
     * wrapped callback is told first, then any pending popup show is removed, the mode view fades
     * out, the mode is cleared and insets are requested again.
     */
    public void onActionModeDestroyed(androidx.appcompat.view.ActionMode actionMode) {
        androidx.appcompat.view.ActionMode.Callback wrapper = (androidx.appcompat.view.ActionMode.Callback) this.primary;
        wrapper.onDestroyActionMode(actionMode);
        Object delegate = this.secondary;
        // The show runnable is removed only when a popup exists, so it cannot fire after the mode
        // has ended.
        if (Reflect.get(delegate, "mActionModePopup") != null) {
            ((android.view.Window) Reflect.get(delegate, "mWindow")).getDecorView().removeCallbacks((Runnable) Reflect.get(delegate, "mShowActionModePopup"));
        }
        // Any running fade is cancelled before a new one starts, so two animations do not fight
        // over the view's alpha.
        if (Reflect.get(delegate, "mActionModeView") != null) {
            ViewPropertyAnimatorCompat current = (ViewPropertyAnimatorCompat) Reflect.get(delegate, "mFadeAnim");
            if (current != null) {
                current.cancel();
            }
            // The new fade-to-zero animation is stored in mFadeAnim before its listener is set,
            // which lets a later call cancel it in the same way.
            ViewPropertyAnimatorCompat a = ViewCompat.animate((View) Reflect.get(delegate, "mActionModeView"));
            a.alpha(0.0f);
            Reflect.set(delegate, "mFadeAnim", a);
            a.setListener(new FadeListener((byte) 2, this));
        }
        // mActionMode is cleared after the fade is set up; the view stays until the FadeListener
        // handles the end of the fade.
        Reflect.set(delegate, "mActionMode", null);
        WeakHashMap weakHashMap = (WeakHashMap) Reflect.getStatic("androidx.core.view.ViewCompat", "sViewPropertyAnimatorMap");
        // Requesting insets on the sub-decor lets its layout recompute space now that the mode bar
        // is going away.
        ViewCompat.requestApplyInsets((ViewGroup) Reflect.get(delegate, "mSubDecor"));
        // The AppCompat callback is notified last, and only when the delegate has one.
        if (Reflect.get(delegate, "mAppCompatCallback") != null) ((androidx.appcompat.app.AppCompatCallback) Reflect.get(delegate, "mAppCompatCallback")).onSupportActionModeFinished(actionMode);
    }

    /**
     * Insets are requested on the sub-decor before the callback prepares the menu, and the
     * callback's return value is passed back unchanged.
     */
    public boolean prepareActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        ViewGroup viewGroup = (ViewGroup) Reflect.get(this.secondary, "mSubDecor");
        WeakHashMap weakHashMap = (WeakHashMap) Reflect.getStatic("androidx.core.view.ViewCompat", "sViewPropertyAnimatorMap");
        ViewCompat.requestApplyInsets(viewGroup);
        androidx.appcompat.view.ActionMode.Callback wrapper = (androidx.appcompat.view.ActionMode.Callback) this.primary;
        // The wrapper finds the framework mode and its cached menu wrapper (one per framework menu,
        // so repeated prepares reuse it) before the callback runs.
        return wrapper.onPrepareActionMode(actionMode, menu);
    }

    /**
     * Tags the character range with a span for the glyph. A glyph the system font already draws is
     * skipped, and the call still returns true.
     */
    @Override
    public boolean applyStyleSpan(CharSequence charSequence, int i, int i2, EmojiMetadata glyphInfo) {
        if (glyphInfo.getHasGlyph() == EmojiMetadata.HAS_GLYPH_EXISTS) {
            return true;
        }
        // The builder is created on the first span only, wrapping the text directly when it is
        // already Spannable and copying it into a SpannableString otherwise. Later calls add to
        // that same builder even if they pass different text.
        if (this.primary == null) {
            this.primary = SpannableBuilder.create(EmojiSpan.class, charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        // The span is added only when secondary is set; with secondary null the call throws a
        // NullPointerException after the builder may already have been created.
        if (this.secondary != null) {
            ((SpannableBuilder) this.primary).setSpan(new TypefaceEmojiSpan(glyphInfo), i, i2, 33);
            return true;
        } else {
            throw null;
        }
    }

    /**
     * Reads the result code from the request result by reflection and delivers the outcome through
     * the executor in secondary, never on the calling thread.
     */
    public void applyTypeface(Object result) {
        Executor executor = (Executor) this.secondary;
        FontsContractCompat.FontRequestCallback memoryCache = (FontsContractCompat.FontRequestCallback) this.primary;
        int i = (Integer) Reflect.get(result, "mResult");
        // Code 0 delivers the typeface to the callback in primary; any other code is passed
        // unchanged to onTypefaceRequestFailed.
        if (i == 0) {
            executor.execute(new MultiTaskRunnable(memoryCache, (android.graphics.Typeface) Reflect.get(result, "mTypeface"), (byte) 10));
        } else {
            executor.execute(() -> memoryCache.onTypefaceRequestFailed(i));
        }
    }

    /**
     * Node visitor step: collects into the Elements list in primary each element whose tag matches
     * the Tag evaluator in secondary.
     */
    @Override
    public void head(Node pageItem, int i) {

        // Text and other non-element nodes are skipped.
        if (pageItem instanceof Element) {
            Element observableItem = (Element) pageItem;
            // The tag name is compared without regard to case against the evaluator's string form,
            // so DIV and div both match.
            if (observableItem.tagName().equalsIgnoreCase(((Evaluator.Tag) this.secondary).toString())) {
                ((Elements) this.primary).add(observableItem);
            }
        }
    }

    /**
     * Nothing happens on leaving a node; all collecting is done in head.
     */
    @Override
    public void tail(Node pageItem, int i) {

    }

    /**
     * Passes the refresh on to the listener in primary.
     */
    @Override
    public void refresh() {
        ((ItemsListener) this.primary).refresh();
    }

    /**
     * Always enabled, whatever state this holder is in.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Marks the loader in secondary ready, appends the items to its locations list, then forwards
     * the same list to the listener in primary.
     */
    @Override
    public void addAll2(List list) {
        FileLoader subdirLoader = (FileLoader) this.secondary;
        // The loader is updated before the listener is called, so a listener that reads the
        // loader's locations during the call already sees the new items.
        subdirLoader.setReady(true);
        ArrayList dateLoader = (ArrayList) subdirLoader.getLocations();
        dateLoader.addAll(list);
        ((ItemsListener) this.primary).addAll2(list);
    }

    /**
     * Writes the count under "remaining" in the "Menu" preferences of the context in primary.
     */
    public void saveRemaining(int value) {
        Preferences preferences = Preferences.get((Context) this.primary, "Menu");
        PreferencesEditor preferencesEditor = new PreferencesEditor(preferences);
        preferencesEditor.putInt(value, "remaining");
        preferencesEditor.save(false);
    }

    /**
     * Returns true once the stored count drops below zero, resetting it to 10; otherwise it stores
     * the decremented value and returns false.
     */
    public boolean decrementRemaining() {
        try {
            Preferences preferences = Preferences.get((Context) this.primary, "Menu");
            // Traced: no stored value gives 7 minus 1, so 6 is saved and the method returns false.
            // A stored 0 gives -1, so 10 is saved and the method returns true.
            int remaining = preferences.getInt("remaining", 7) - 1;
            // Any exception while reading or writing is swallowed, and the method then returns
            // false.
            if (remaining < 0) {
                saveRemaining(10);
                return true;
            } else {
                FaLog.info("ADSC-WAIT: Remaining: " + remaining);
                saveRemaining(remaining);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Premium users skip straight to dispatching FALSE. Everyone else gets a progress popup, a
     * timeout and an interstitial preload, and the result arrives later through the listener, the
     * timeout task or the fallback below.
     */
    public void preloadAd(ShowAppTask showAppTask, ResultDispatcher resultDispatcher) {
        Context context = (Context) this.primary;

        if (!AppSettings.getInstance().premium) {

            // This flag starts true and is shared by the timeout task, the listener and the
            // fallback below; whichever clears it first is the one that finishes.
            Counter2 pending = new Counter2(true);
            String adLoading = context.getString(R.string.app_fileman_progress);
            ProgressPopup progressDialog = new ProgressPopup(context, null);
            progressDialog.customView = null;
            progressDialog.setMessage(adLoading);
            progressDialog.dismissHandler = new ErrorReporter((byte) 5);
            // The popup is shown through the main looper, so this method can be called from any
            // thread.
            new Handler(Looper.getMainLooper()).post(progressDialog::show);

            // The timer is created before the preload starts, so the timeout is running even if
            // the preload never reports back.
            final Timer timer2 = new Timer();
            AdTimeoutTask timeoutTask = new AdTimeoutTask(pending, resultDispatcher, showAppTask, this, timer2, progressDialog);
            timer2.schedule(timeoutTask, 20000); // 20 seconds max for this operation

            try {
                // secondary is replaced with the interstitial holder for the rest of this role, so
                // whatever the constructor put there is no longer kept.
                this.secondary = InterstitialHolder.getInstance();
                ((InterstitialHolder) this.secondary).setSource(AdSource.DEFAULT);
                ((InterstitialHolder) this.secondary).setListener(new ThemeDialogBuilder(pending, timer2, this, resultDispatcher, showAppTask, progressDialog));
                FaLog.info("ADSC-APPBRAIN: Preloading...");
                ((InterstitialHolder) this.secondary).preload(context);
                // Returning here leaves the timer and popup running; from now on only the listener
                // or the timeout ends the flow.
                return;

            } catch (Exception e) {
                FaLog.warn("ADSC-APPBRAIN: global exception.", e);
                // The fallback runs only if the flag is still set and clears it first, so a
                // timeout that fires at the same time is not the one that dispatches the result.
                if (pending.get()) {
                    pending.set(false);
                    try {
                        timer2.cancel();
                    } catch (Exception ignored) {
                    }
                    // After a failure the count goes back to 10, the same value decrementRemaining
                    // stores when the count runs out.
                    int remaining = 10;
                    saveRemaining(remaining);
                    resultDispatcher.invoke(showAppTask, Boolean.FALSE);
                    new Handler(Looper.getMainLooper()).post(progressDialog::closeWindow);
                }
            }

        } else {
            resultDispatcher.invoke(showAppTask, Boolean.FALSE);
        }
    }

    /**
     * The conflict is marked resolved before the thread starts, and Thread.start guarantees that the new
     * thread sees it.
     */
    public void startWorker() {
        ((FileEntry) this.secondary).conflictResolved = true;
        // The worker gets this holder, so it reads the same FileEntry from secondary with the flag
        // already set.
        new Thread(new DispatchRunnable((byte) 4, this)).start();
    }

    /**
     * Replaces the seek bar's indeterminate and progress drawables with rounded copies taken from
     * the styled attributes, and leaves either one alone when its attribute yields no drawable.
     */
    public void initSeekBar(AttributeSet attributeSet, int i) {
        AbsSeekBar absSeekBar = (AbsSeekBar) this.primary;
        Context context = absSeekBar.getContext();
        // The attribute indices used below follow progressAttrs: 0 is the indeterminate drawable
        // and 1 is the progress drawable.
        Bookmarks obtainStyledAttributes = Bookmarks.fromAttributes(context, attributeSet, progressAttrs, i);
        Drawable drawableFromCache = obtainStyledAttributes.getDrawableIfKnown(0);
        if (drawableFromCache != null) {
            if (drawableFromCache instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawableFromCache;
                // Each animation frame is rounded and clipped, while the frame durations and
                // one-shot setting are copied over, so the replacement plays with the same timing.
                int numberOfFrames = animationDrawable.getNumberOfFrames();
                AnimationDrawable animationDrawable2 = new AnimationDrawable();
                animationDrawable2.setOneShot(animationDrawable.isOneShot());
                for (int i2 = 0; i2 < numberOfFrames; i2++) {
                    Drawable roundedDrawable = toRoundedDrawable(animationDrawable.getFrame(i2), true);
                    // 10000 is the top of Drawable's level range, so each clipped frame draws in
                    // full instead of being clipped away.
                    roundedDrawable.setLevel(10000);
                    animationDrawable2.addFrame(roundedDrawable, animationDrawable.getDuration(i2));
                }
                animationDrawable2.setLevel(10000);
                drawableFromCache = animationDrawable2;
            }
            // Drawables that are not animations are set as they are, with no rounding.
            absSeekBar.setIndeterminateDrawable(drawableFromCache);
        }
        // The progress drawable is rounded without an outer clip, and clipping is applied only to
        // its progress layers inside toRoundedDrawable.
        Drawable drawableFromCache2 = obtainStyledAttributes.getDrawableIfKnown(1);
        if (drawableFromCache2 != null) {
            absSeekBar.setProgressDrawable(toRoundedDrawable(drawableFromCache2, false));
        }
        // Recycling must come after both reads, because the styled attributes cannot be read once
        // recycled.
        obtainStyledAttributes.recycle();
    }

    /**
     * Rebuilds layered drawables layer by layer, turns bitmaps into rounded shapes, and returns
     * any other drawable unchanged. When z is set, the bitmap shape is wrapped in a ClipDrawable
     * so its level decides how much is shown.
     */
    public Drawable toRoundedDrawable(Drawable drawable, boolean z) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                // Only layers with the progress or secondary progress id get clipped, so a
                // background layer always draws in full.
                drawableArr[i] = toRoundedDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            // Layer ids, gravity, size and insets are copied onto the new drawable because
            // building it from an array resets them to defaults.
            LayerDrawable layerDrawable2 = new LayerDrawable(drawableArr);
            for (int i2 = 0; i2 < numberOfLayers; i2++) {
                layerDrawable2.setId(i2, layerDrawable.getId(i2));
                layerDrawable2.setLayerGravity(i2, layerDrawable.getLayerGravity(i2));
                layerDrawable2.setLayerWidth(i2, layerDrawable.getLayerWidth(i2));
                layerDrawable2.setLayerHeight(i2, layerDrawable.getLayerHeight(i2));
                layerDrawable2.setLayerInsetLeft(i2, layerDrawable.getLayerInsetLeft(i2));
                layerDrawable2.setLayerInsetRight(i2, layerDrawable.getLayerInsetRight(i2));
                layerDrawable2.setLayerInsetTop(i2, layerDrawable.getLayerInsetTop(i2));
                layerDrawable2.setLayerInsetBottom(i2, layerDrawable.getLayerInsetBottom(i2));
                layerDrawable2.setLayerInsetStart(i2, layerDrawable.getLayerInsetStart(i2));
                layerDrawable2.setLayerInsetEnd(i2, layerDrawable.getLayerInsetEnd(i2));
            }
            return layerDrawable2;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept in secondary; later bitmaps are used for drawing
            // but do not replace it.
            if (((Bitmap) this.secondary) == null) {
                this.secondary = bitmap;
            }
            // The eight radii are one x and one y value for each of the four corners, all set to
            // 5.
            float[] fArr = new float[8];
            for (int i3 = 0; i3 < 8; i3++) {
                fArr[i3] = 5.0f;
            }
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(fArr, null, null));
            // The bitmap repeats along x and clamps along y, so a short image tiles across the
            // full bar width.
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            Shader.TileMode tileMode2 = Shader.TileMode.CLAMP;
            shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, tileMode, tileMode2));
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // The bitmap drawable's color filter has already been copied, so a tint survives the
            // conversion.
            return z ? new ClipDrawable(shapeDrawable, 3, 1) : shapeDrawable;
        } else {
            // Other drawable types, including colors and shapes, are returned as they are.
            return drawable;
        }
    }

    /**
     * Resolves the folder through the context in primary and adds an empty .nomedia file to it.
     * Nothing happens if the folder does not exist or already has the file.
     */
    public void createNoMediaFile(String str) {
        NoteFile folder = FileUtils.resolve((Context) this.primary, str);
        if (folder.exists()) {
            NoteFile file = folder.child(".nomedia");
            if (!file.exists()) {
                FaLog.info("Adding .nomedia file to {}", str);
                try {
                    // A write failure is logged with its folder and not thrown, so the caller
                    // carries on either way.
                    AppUtils.writeBytes(file, new byte[0]);
                } catch (Exception exception) {
                    FaLog.warn("The folder {} takes no .nomedia file.", str, exception);
                }
            }
        }
    }

    /**
     * Called with a window, it branches on kind. Kinds 5, 6, 7 and 9 look for the window whose app
     * has the same file as the pending task and show it, and any other kind opens a browser tab
     * once.
     */
    @Override
    public void onWindow(FloatingWindow window) {
        AppWindow appWindow;

        switch (kind) {
            case 5: {
                appWindow = window.config.app;
                if (appWindow instanceof App24_Note) {
                    App24_Note note = (App24_Note) appWindow;
                    NoteDeleteTask noteTask = (NoteDeleteTask) this.secondary;
                    NoteFile noteFile = note.getNoteFile();
                    // On a match the window is shown and the flag in primary is cleared; windows
                    // of other app types or files are ignored.
                    if (App25_Notes.isSameFile(noteTask.item.file, noteFile)) {
                        window.show();
                        Counter2 pending = (Counter2) this.primary;
                        pending.set(false);
                    }
                }
                break;
            }

            case 6: {
                appWindow = window.config.app;
                if (appWindow instanceof TodoWindow) {
                    TodoWindow todoWindow = (TodoWindow) appWindow;
                    TodoDeleteTask todoTask = (TodoDeleteTask) this.secondary;
                    NoteFile noteFile2 = todoWindow.file;
                    if (App25_Notes.isSameFile(todoTask.item.file, noteFile2)) {
                        window.show();
                        Counter2 pending2 = (Counter2) this.primary;
                        pending2.set(false);
                    }
                }
                break;
            }

            case 7: {
                appWindow = window.config.app;
                if (appWindow instanceof TallyCounterWindow) {
                    TallyCounterWindow tallyCounterWindow = (TallyCounterWindow) appWindow;
                    CounterDeleteTask counterTask = (CounterDeleteTask) this.secondary;
                    NoteFile noteFile3 = tallyCounterWindow.counterFile;
                    if (App25_Notes.isSameFile(counterTask.item.file, noteFile3)) {
                        window.show();
                        Counter2 pending3 = (Counter2) this.primary;
                        pending3.set(false);
                    }
                }
                break;
            }

            // Unlike the other cases, the two files are compared by path directly, and a null file
            // on either side never matches.
            case 9: {
                appWindow = window.config.app;
                if (appWindow instanceof GameModel) {
                    GameModel gameModel = (GameModel) appWindow;
                    NoteFile pickedFile = ((PickOneClickListener) this.secondary).pickItem.file;
                    NoteFile gameFile = gameModel.file;
                    if (pickedFile != null && gameFile != null && pickedFile.getPath().equals(gameFile.getPath())) {
                        window.show();
                        Counter2 pending4 = (Counter2) this.primary;
                        pending4.set(false);
                    }
                }
                break;
            }

            // The flag starts false in this role. Once one browser window has opened the tab the
            // flag stays true, so later windows in the same pass open nothing.
            default: {
                Counter2 pending5 = (Counter2) this.primary;
                if (!pending5.get()) {
                    appWindow = window.config.app;
                    if (appWindow instanceof BrowserApp) {
                        ((BrowserApp) appWindow).openTab((String) secondary, true);
                        pending5.set(true);
                    }
                }
                break;
            }
        }
    }

    /**
     * Sends the pre-attach event up to the parent fragment's manager first, with the recursive
     * flag set, then to this manager's registered callbacks; the callbacks get the context of this
     * manager's host.
     */
    public void onFragmentPreAttached(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            // The dispatcher is a private field of the parent manager, so it is reached by
            // reflection.
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentPreAttached", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks that register or
        // unregister during dispatch do not break the loop.
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            // When the event arrives from a child manager (the flag is true), only callbacks
            // registered as recursive receive it; for this manager's own fragments every callback
            // does.
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentPreAttached(fragmentHost, baseFragment, (Context) Reflect.call(Reflect.call(fragmentHost, "getHost"), "getContext"));
            }
        }
    }

    /**
     * Same order as the pre-attach dispatch, but the saved state argument is always passed as
     * null.
     */
    public void onFragmentPreCreated(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentPreCreated", baseFragment, null, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentPreCreated(fragmentHost, baseFragment, null);
            }
        }
    }

    /**
     * Parent dispatch first, then local callbacks, each passed a null saved state.
     */
    public void onFragmentCreated(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentCreated", baseFragment, null, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentCreated(fragmentHost, baseFragment, null);
            }
        }
    }

    /**
     * Like onFragmentCreated, with a null saved state both for the parent call and for each local
     * callback.
     */
    public void onFragmentActivityCreated(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentActivityCreated", baseFragment, null, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentActivityCreated(fragmentHost, baseFragment, null);
            }
        }
    }

    /**
     * Same two-step pattern with no extra arguments: the parent manager gets the event before this
     * manager's callbacks do.
     */
    public void onFragmentStarted(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentStarted", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentStarted(fragmentHost, baseFragment);
            }
        }
    }

    /**
     * The fragment's context is read but not passed on; the dispatch matches onFragmentStarted.
     */
    public void onFragmentResumed(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Context context = baseFragment.getContext();
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentResumed", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentResumed(fragmentHost, baseFragment);
            }
        }
    }

    /**
     * Parent first, then local callbacks filtered by the recursive flag when the event comes from
     * a child.
     */
    public void onFragmentPaused(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentPaused", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentPaused(fragmentHost, baseFragment);
            }
        }
    }

    /**
     * Same order and filtering as onFragmentPaused.
     */
    public void onFragmentStopped(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentStopped", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentStopped(fragmentHost, baseFragment);
            }
        }
    }

    /**
     * The same bundle object goes to the parent dispatcher and to every local callback, so a
     * change one callback makes to it is seen by the ones after it.
     */
    public void onFragmentSaveInstanceState(Fragment baseFragment, Bundle bundle, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentSaveInstanceState", baseFragment, bundle, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentSaveInstanceState(fragmentHost, baseFragment, bundle);
            }
        }
    }

    /**
     * Same pattern as the other no-argument events.
     */
    public void onFragmentViewDestroyed(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentViewDestroyed", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentViewDestroyed(fragmentHost, baseFragment);
            }
        }
    }

    /**
     * Same order: the parent manager's callbacks run before this manager's.
     */
    public void onFragmentDestroyed(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentDestroyed", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentDestroyed(fragmentHost, baseFragment);
            }
        }
    }

    /**
     * Same pattern; this is the last event in the list, after onFragmentDestroyed.
     */
    public void onFragmentDetached(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentDetached", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentDetached(fragmentHost, baseFragment);
            }
        }
    }

    /**
     * The view reaches both the parent dispatcher and local callbacks, and the saved state is
     * passed as null.
     */
    public void onFragmentViewCreated(Fragment baseFragment, View view, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentViewCreated", baseFragment, view, null, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentViewCreated(fragmentHost, baseFragment, view, null);
            }
        }
    }

    /**
     * The local callbacks get the host context by reflection on this manager, not the fragment's
     * own context read above.
     */
    public void onFragmentAttached(Fragment baseFragment, boolean extraBooleanParameter) {
        FragmentManager fragmentHost = (FragmentManager) this.primary;
        Context context = baseFragment.getContext();
        Fragment baseFragment2 = baseFragment.getParentFragment();
        if (baseFragment2 != null) {
            FragmentManager parentManager = baseFragment2.getParentFragmentManager();
            Object lifecycleDispatcher = Reflect.get(parentManager, "mLifecycleCallbacksDispatcher");
            Reflect.call(lifecycleDispatcher, "dispatchOnFragmentAttached", baseFragment, true);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondary;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            Object holder = iterator.next();
            if (!extraBooleanParameter || (Boolean) Reflect.get(holder, "mRecursive")) {
                ((FragmentManager.FragmentLifecycleCallbacks) Reflect.get(holder, "mCallback")).onFragmentAttached(fragmentHost, baseFragment, (Context) Reflect.call(Reflect.call(fragmentHost, "getHost"), "getContext"));
            }
        }
    }

    /**
     * Stores the ready web view on the game model in secondary and makes it visible before the
     * follow-up task is posted.
     */
    @Override
    public void onWebViewReady(FaCustomWebView webView) {
        GameBrowserApp model = (GameBrowserApp) this.secondary;
        model.webView = webView;
        webView.setVisibility(View.VISIBLE);
        // The task is posted on the web view's own queue after a 200 ms delay, so it runs on the
        // UI thread after the view has become visible.
        model.webView.postDelayed(new BridgeTask((byte) 29, this), 200);
    }
}
