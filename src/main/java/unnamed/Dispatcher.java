/*
 * Bundles many unrelated callback roles into one class: a byte kind picks the role at
 * construction, and the two untyped slots primary and secondary hold whatever that role needs.
 * Each method casts the slots to the types its own role stores, so calling a method on an instance
 * built for another role fails with a ClassCastException or a NullPointerException. The roles
 * include a process-wide Gservices reader, a cross-process file lock, an id derived from a stored
 * public key, emoji wiring for an EditText, an in-flight call queue, color and position arrays,
 * jsoup serialization callbacks and note-window callbacks. Only constructors and onValue and
 * onError switch on kind; every other method assumes its role without checking.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Handler;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.internal.measurement.zzgz;
import com.google.android.gms.internal.measurement.zzhk;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.android.flapps.apps.support.PickOne;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.widget.ConstraintSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONStringer;
import org.xmlpull.v1.XmlPullParserException;

public final class Dispatcher
        implements
        Sink,
        ValueListener,
        TaskListener,
        DataHandler,
        ItemListener,
        StateListener,
        Notifier,
        WindowCallbacks,
        HtmlNodeVisitor,
        LockedAction,
        GservicesLoader {

    /**
     * Process-wide Gservices reader, created lazily by getInstance and cleared by resetInstance;
     * both read and write it under the class lock.
     */
    public static Dispatcher instance;

    public static final String[] tokenTypes = {"*", "FCM", "GCM", ""};

    /**
     * Fixed at construction; the constructors that take a kind switch on it, and onValue and
     * onError branch on it again, so an instance answers those calls according to the role it was
     * built for.
     */
    public final byte kind;

    /**
     * Role-dependent slot: a Context for kinds 24 and 27 and for the Gservices reader, a
     * FileChannel for the lock holder, a CountDownLatch for kind 17, an int color array for kind
     * 26.
     */
    public Object primary;

    /**
     * Role-dependent slot paired with primary: the Preferences for kind 24, the
     * ContentChangeObserver for the Gservices reader, the FileLock for the lock holder, the
     * Boolean result for kind 17, a float position array for kind 26.
     */
    public Object secondary;

    /**
     * Context-based setup: kind 12 builds calendar item styles, kind 24 keeps the context with its
     * "General" preferences, kind 27 keeps only the context, and every other kind registers a
     * content observer.
     */
    public Dispatcher(Context context, byte kind) {

        this.kind = kind;

        switch (kind) {

            case 12: {
                // resolveOrThrow throws when the theme lacks materialCalendarStyle; getResourceId
                // returns 0 when an index is absent, and that 0 is passed on to create unchanged.
                TypedArray array = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context,
                        R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), R.styleable.MaterialCalendar);
                Reflect.callStatic("com.google.android.material.datepicker.CalendarItemStyle", "create", context, array.getResourceId(4, 0));
                Reflect.callStatic("com.google.android.material.datepicker.CalendarItemStyle", "create", context, array.getResourceId(2, 0));
                Reflect.callStatic("com.google.android.material.datepicker.CalendarItemStyle", "create", context, array.getResourceId(3, 0));
                Reflect.callStatic("com.google.android.material.datepicker.CalendarItemStyle", "create", context, array.getResourceId(5, 0));
                ColorStateList textColors = MaterialResources.getColorStateList(context, array, 7);
                // Of the item styles built here, only the ones from indices 9 and 10 are kept, in
                // primary and secondary.
                this.primary = Reflect.callStatic("com.google.android.material.datepicker.CalendarItemStyle", "create", context, array.getResourceId(9, 0));
                Reflect.callStatic("com.google.android.material.datepicker.CalendarItemStyle", "create", context, array.getResourceId(8, 0));
                this.secondary = Reflect.callStatic("com.google.android.material.datepicker.CalendarItemStyle", "create", context, array.getResourceId(10, 0));
                new Paint().setColor(textColors.getDefaultColor());
                // The TypedArray is recycled only after its last read; reading it afterward is not
                // allowed.
                array.recycle();
                return;
            }

            case 24: {
                // getClass() on the context throws NullPointerException for a null context before
                // anything is stored.
                context.getClass();
                this.primary = context;
                this.secondary = Preferences.get(context, "General");
                return;
            }

            case 27:
                this.secondary = null;
                this.primary = context;
                return;

            default: {
                this.primary = context;
                // The observer stays registered for descendant URIs as well (the true flag) until
                // resetInstance unregisters it; only the singleton reaches that unregister call.
                ContentChangeObserver observer = new ContentChangeObserver(null, (byte) 1);
                this.secondary = observer;
                context.getContentResolver().registerContentObserver(zzgz.a, true, observer);
                return;
            }
        }
    }

    /**
     * Check and creation both run under the class lock, so at most one instance exists. Permission
     * result 0 means granted, which gives a context-backed reader with an observer. Otherwise a
     * kind-0 instance with both slots null is created, and its getGservicesValue always returns
     * null. That choice lasts until resetInstance, even if the permission is granted later.
     */
    public static Dispatcher getInstance(Context context) {

        Dispatcher result;
        synchronized (Dispatcher.class) {
            result = Dispatcher.instance;
            if (result == null) {
                if (ContextCompat.checkSelfPermission(context,
                        "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0) {
                    result = new Dispatcher(context, (byte) 0);
                } else {
                    result = new Dispatcher((byte) 0);
                }
                Dispatcher.instance = result;
            }
        }
        return result;
    }

    /**
     * Shares the class lock with getInstance. The observer is unregistered only when both the
     * context and the observer are present, as they are for the permission-granted instance;
     * clearing instance makes the next getInstance rebuild and check the permission again.
     */
    public static synchronized void resetInstance() {

        Dispatcher current = Dispatcher.instance;
        if (current != null) {
            Context context = (Context) current.primary;
            if (context != null && (ContentChangeObserver) current.secondary != null) {
                context.getContentResolver().unregisterContentObserver((ContentChangeObserver) Dispatcher.instance.secondary);
            }
        }
        Dispatcher.instance = null;
    }

    /**
     * Creates and acquires the cross-process lock.
     *
     * @return the lock holder, or null when the lock could not be acquired
     */
    public static Dispatcher acquireFileLock(Context context) {

        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            // Every caller uses the same file in the app's files directory, so all processes of
            // the app contend for one lock.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            // lock() blocks until this process holds an exclusive lock on the whole file; it
            // throws OverlappingFileLockException when this process already holds an overlapping
            // lock on it.
            fileLock = fileChannel.lock();
            // The channel goes into primary and the lock into secondary, which is where
            // releaseLock expects them.
            return new Dispatcher(fileChannel, fileLock, (byte) 16);
        } catch (IOException | Error | OverlappingFileLockException throwable) {
            // On any failure, whatever was opened is released and closed, and null is returned, so
            // the caller holds nothing that needs releasing.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", throwable);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignored) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * The note-window callbacks here forward to the App24_Note in secondary, each mapping its
     * event to a setMode code or a note call; pinned gives 6 and unpinned gives 2.
     */
    @Override
    public void setPinned(boolean state) {

        ((App24_Note) this.secondary).setMode(state ? 6 : 2);
    }

    @Override
    public void close() {

        ((App24_Note) this.secondary).setMode(4);
    }

    /**
     * Branches on kind: 5 saves a bookmark, 6 stores a camera photo size, and every other kind
     * renames a PickOne. A null value does nothing in all three branches.
     */
    @Override
    public void onValue(Object o) {

        switch (kind) {

            case 5:
                if (o != null) {
                    // Expects at least two strings, which become the two bookmark fields; the
                    // Function0 in secondary is wrapped in an AppDispatchRunnable of kind 10 and
                    // handed to saveBookmark as its completion.
                    String[] stringArray = (String[]) o;
                    String first = stringArray[0];
                    String second = stringArray[1];
                    Context context = (Context) this.primary;
                    Function0 onDone = (Function0) this.secondary;
                    BookmarkStore.saveBookmark(context, first, second, null, new AppDispatchRunnable((byte) 10, onDone));
                }
                return;

            case 6: {
                List sizes = (List) this.primary;
                CameraApp cameraApp = (CameraApp) this.secondary;
                if (o != null) {
                    try {
                        // The value is a decimal index into the size list; for example "2" with a
                        // third size of 1920 by 1080 stores "1920x1080" under
                        // "CAMERA_0_PHOTO_FORMAT" when the camera id is 0. A non-number or an
                        // out-of-range index throws before commit and is swallowed, so the setting
                        // stays unchanged.
                        int index = Integer.parseInt((String) o);
                        Preferences prefs = cameraApp.settings;
                        prefs.getClass();
                        PreferencesEditor editor = new PreferencesEditor(prefs);
                        editor.putString("CAMERA_" + cameraApp.cameraId + "_PHOTO_FORMAT",
                                ((Camera.Size) sizes.get(index)).width + "x" + ((Camera.Size) sizes.get(index)).height);
                        editor.commit();
                    } catch (Exception e) {
                    }
                }
                return;
            }

            default: {
                PickOne pickOne = (PickOne) this.primary;
                if (o != null) {
                    // Trimming first means an all-whitespace name is ignored. A valid name is set
                    // and saved before the model refresh, the refresh of each window and the
                    // change notification.
                    String name = ((String) o).trim();
                    if (name.length() != 0) {
                        pickOne.setName(name);
                        pickOne.save();
                        ((GameModel) this.secondary).refresh();
                        ActivesPanel.forEachWindow(new WindowRefresher((byte) 11));
                        ActivesPanel.notifyChanged(true);
                    }
                }
                return;
            }
        }
    }

    /**
     * primary maps "year_month" keys, with month zero-based as Calendar field 2 gives it (the
     * twelfth month yields suffix _11), to that month's entries. The shared Calendar in secondary
     * is reused for every conversion and is left holding the last time compared. The first entry
     * whose day of month (field 5) matches is returned, and null when the month has no list or no
     * match.
     */
    public com.github.sundeepk.compactcalendarview.DayEvents findEntryForDay(long l) {

        Calendar calendar = (Calendar) this.secondary;
        calendar.setTimeInMillis(l);
        int day = calendar.get(5);
        String monthKey = calendar.get(1) + "_" + calendar.get(2);
        List list = (List) ((HashMap) this.primary).get(monthKey);
        if (list != null) {
            for (com.github.sundeepk.compactcalendarview.DayEvents entry : (List<com.github.sundeepk.compactcalendarview.DayEvents>) list) {
                calendar.setTimeInMillis(entry.timeInMillis);
                if (calendar.get(5) == day) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Number key listeners are returned unwrapped, a listener that already is an EmojiKeyListener
     * is returned as is, and null stays null; any other listener is wrapped in a new
     * EmojiKeyListener.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {

        if (!(keyListener instanceof NumberKeyListener)) {
            if (Reflect.type("androidx.emoji2.viewsintegration.EmojiKeyListener").isInstance(keyListener)) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return (KeyListener) Reflect.make("androidx.emoji2.viewsintegration.EmojiKeyListener", keyListener);
        }
        return keyListener;
    }

    @Override
    public void minimize() {
    }

    @Override
    public void restore() {

        ((App24_Note) this.secondary).setMode(7);
    }

    /**
     * Reads emojiCompatEnabled using pa as the default style attribute. The finally block recycles
     * the array even when a read throws, and the result is then applied through setPinnedState.
     */
    public void applyStyleAttributes(AttributeSet att, int pa) {

        TypedArray typedArray = ((EditText) this.primary).getContext().obtainStyledAttributes(att, R.styleable.AppCompatTextView, pa, 0);
        boolean enabled;
        try {
            // emojiCompatEnabled defaults to enabled when absent.
            enabled = typedArray.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled) ? typedArray.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true) : true;
        } finally {
            typedArray.recycle();
        }
        setPinnedState(enabled);
    }

    /**
     * A null connection stays null and one that is already an EmojiInputConnection is returned
     * unchanged; otherwise the connection is wrapped together with the EditText held inside the
     * helper's mHelper, which is the view the helper was built for.
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {

        EmojiEditTextHelper helper = (EmojiEditTextHelper) this.secondary;
        InputConnection wrapped;
        if (inputConnection == null) {
            wrapped = null;
        } else {
            Object dispatch = Reflect.get(helper, "mHelper");
            wrapped = !Reflect.type("androidx.emoji2.viewsintegration.EmojiInputConnection").isInstance(inputConnection)
                    ? (InputConnection) Reflect.make("androidx.emoji2.viewsintegration.EmojiInputConnection", Reflect.get(dispatch, "mEditText"), inputConnection, editorInfo)
                    : inputConnection;
        }
        return wrapped;
    }

    /**
     * Builds one ConstraintSet from the element the parser is positioned on, keyed by that
     * element's id attribute. Only the first id attribute is handled, and the method returns right
     * after storing the set. An element without an id attribute stores nothing.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlPullParser) {

        ConstraintSet constraintSet = new ConstraintSet();
        int attributes = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributes; i++) {
            if ("id".equals(xmlPullParser.getAttributeName(i))) {
                String attributeValue = xmlPullParser.getAttributeValue(i);
                int identifier;
                // A value with a slash is resolved by the part after the slash as an id resource
                // of this package; a value without one starts at -1.
                if (attributeValue.contains("/")) {
                    String idName = attributeValue.substring(attributeValue.indexOf('/') + 1);
                    identifier = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                } else {
                    identifier = -1;
                }
                if (identifier == -1) {
                    // The id is taken as the integer after the first character, so "x12" gives 12.
                    // A one-character value only logs and keeps -1. A non-numeric tail throws
                    // NumberFormatException, which is outside the try below and reaches the
                    // caller.
                    if (attributeValue.length() > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    int eventType = xmlPullParser.getEventType();
                    ConstraintSet.Constraint constraintWrapper = null;
                    // Reads events from the current one until END_DOCUMENT (1) or the
                    // ConstraintSet end tag. START_DOCUMENT (0) only reads the name, START_TAG (2)
                    // is dispatched by tag name and END_TAG (3) may close a constraint.
                    for (; eventType != 1; eventType = xmlPullParser.next()) {
                        if (eventType != 0) {
                            if (eventType != 2) {
                                if (eventType == 3) {
                                    String tagName = xmlPullParser.getName();
                                    if ("ConstraintSet".equals(tagName)) {
                                        break;
                                    }
                                    if (tagName.equalsIgnoreCase("Constraint")) {
                                        ((HashMap) Reflect.get(constraintSet, "mConstraints")).put(Reflect.get(constraintWrapper, "mViewId"), constraintWrapper);
                                        constraintWrapper = null;
                                    }
                                }
                            } else {
                                // Layout, Motion, PropertySet, Transform and CustomAttribute fill
                                // sections of the current constraint and throw a RuntimeException
                                // that gives the parser line when none is open; Constraint,
                                // Guideline and Barrier each start a new one.
                                switch (xmlPullParser.getName()) {
                                    case "Layout":
                                        if (constraintWrapper == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlPullParser.getLineNumber());
                                        }
                                        Reflect.call(constraintWrapper.layout, "fillFromAttributeList", context, Xml.asAttributeSet(xmlPullParser));
                                        break;
                                    case "Motion":
                                        if (constraintWrapper == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlPullParser.getLineNumber());
                                        }
                                        Reflect.call(constraintWrapper.motion, "fillFromAttributeList", context, Xml.asAttributeSet(xmlPullParser));
                                        break;
                                    case "PropertySet":
                                        if (constraintWrapper == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlPullParser.getLineNumber());
                                        }
                                        Reflect.call(constraintWrapper.propertySet, "fillFromAttributeList", context, Xml.asAttributeSet(xmlPullParser));
                                        break;
                                    case "Transform":
                                        if (constraintWrapper == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlPullParser.getLineNumber());
                                        }
                                        Reflect.call(constraintWrapper.transform, "fillFromAttributeList", context, Xml.asAttributeSet(xmlPullParser));
                                        break;
                                    case "Guideline":
                                        // A Guideline is filled like a Constraint and then marked
                                        // as a guideline in its layout section.
                                        constraintWrapper = (ConstraintSet.Constraint) Reflect.call(constraintSet, "fillFromAttributeList", context, Xml.asAttributeSet(xmlPullParser), false);
                                        constraintWrapper.layout.mIsGuideline = true;
                                        break;
                                    case "Barrier":
                                        // A Barrier is filled like a Constraint and its layout
                                        // gets helper type 1.
                                        constraintWrapper = (ConstraintSet.Constraint) Reflect.call(constraintSet, "fillFromAttributeList", context, Xml.asAttributeSet(xmlPullParser), false);
                                        constraintWrapper.layout.mHelperType = 1;
                                        break;
                                    case "CustomAttribute":
                                        if (constraintWrapper == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlPullParser.getLineNumber());
                                        }
                                        // Custom attributes go into the current constraint's own
                                        // custom map.
                                        ConstraintAttribute.parse(context, xmlPullParser, constraintWrapper.mCustomConstraints);
                                        break;
                                    case "Constraint":
                                        constraintWrapper = (ConstraintSet.Constraint) Reflect.call(constraintSet, "fillFromAttributeList", context, Xml.asAttributeSet(xmlPullParser), false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            xmlPullParser.getName();
                        }
                    }
                } catch (XmlPullParserException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                ((SparseArray) this.secondary).put(identifier, constraintSet);
                return;
            }
        }
    }

    /**
     * A null rename target does nothing. Because the handler receives the outcome by posts, this
     * may run off the handler's thread.
     */
    public void renameFile(FileOperationParams fileOperationParams) throws Exception {

        FileDirectory fileDirectory = (FileDirectory) this.primary;
        fileOperationParams.getClass();
        String parameters = fileOperationParams.getRenameTo();
        Handler handler = fileOperationParams.getHandler();
        if (parameters == null) {
            return;
        }

        FileDirectory parent = fileDirectory.getParentItem();

        // When a sibling already has the target name, a FileOperationRunnable of kind 0 is posted
        // and nothing is renamed; an item without a parent skips this check.
        if (parent != null && parent.hasChild(parameters)) {
            handler.post(new FileOperationRunnable(fileOperationParams, (byte) 0));
            return;
        }

        // A rename result other than OK throws, and nothing is posted.
        if (fileDirectory.rename(parameters) != RenameResult.OK) {
            throw new Exception("Cannot rename file.");
        }

        Action listener = (Action) this.secondary;
        // On success, the Action in secondary and the renamed item are posted together in a
        // TaskDispatcher of kind 5.
        handler.post(new TaskDispatcher(listener, fileDirectory, (byte) 5));
    }

    /**
     * Locks the same SharedPreferences object as deriveFid, so the two reads do not interleave
     * with other code that locks it; returns null when the key is absent.
     */
    public String getStoredId() {

        synchronized ((SharedPreferences) this.primary) {
            return ((SharedPreferences) this.primary).getString("|S|id", null);
        }
    }

    /**
     * Derives the instance id from the SHA-1 of the stored public key.
     */
    public String deriveFid() {

        // Stays under the preferences lock for the whole derivation; returns null when no key is
        // stored, when the key cannot be parsed, or when SHA-1 is missing.
        synchronized ((SharedPreferences) this.primary) {
            SharedPreferences preferences = (SharedPreferences) this.primary;
            String fid = null;
            String string = preferences.getString("|S||P|", null);
            if (string != null) {
                Key publicKey;
                try {
                    // Flag 8 is Base64.URL_SAFE; the decoded bytes are read as an X.509 RSA public
                    // key. Bad Base64 raises IllegalArgumentException and a bad key raises
                    // InvalidKeySpecException; both are logged and give null.
                    byte[] keyBytes = Base64.decode(string, 8);
                    publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException exception) {
                    Log.w("ContentValues", "Invalid key stored " + exception);
                    publicKey = null;
                }
                if (publicKey == null) {
                    return null;
                }
                byte[] encoded = publicKey.getEncoded();
                try {
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(encoded);
                    // Keeps the low four bits of the first digest byte and adds 112 (0x70), so its
                    // high nibble is always 0111; for example 0xAB becomes 0x0B + 0x70 = 0x7B.
                    digest[0] = (byte) ((digest[0] & 0xf) + 112 & 0xff);
                    // Only the first 8 digest bytes are encoded. Flags 11 are URL_SAFE, NO_WRAP
                    // and NO_PADDING, so 64 bits give 11 characters, and the fixed 0111 prefix
                    // makes the first character c, d, e or f.
                    fid = Base64.encodeToString(digest, 0, 8, 11);
                } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                    Log.w("ContentValues", "Unexpected error, device missing required algorithms");
                }
                return fid;
            }
        }
        return null;
    }

    /**
     * Releases the lock before closing its channel. An IOException from release is logged and
     * skips the close; an IOException from close is logged as well.
     */
    public void releaseLock() {

        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException ioException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ioException);
        }
    }

    /**
     * Resolves the display name and icon of a menu item once: an item that already has a resolved
     * name returns true at once. The type ordinal picks the source, from 0 (built-in action keys)
     * through 4 (shortcuts). n is the tint color for bundled icons and the default stored color.
     * The result is false only when the outer handler catches a failure.
     */
    public boolean loadItemIcon(FmItem fmItem, int n) {

        Preferences prefs = (Preferences) this.secondary;
        Context context = (Context) this.primary;
        fmItem.getClass();
        String label = fmItem.getResolvedName();
        String key = fmItem.getInternalName();
        String iconPackage = fmItem.getIconPackage();
        String className = fmItem.getPackageClass();
        String packageName = fmItem.getPackageName();
        if (label == null) {
            try {
                int ordinal = fmItem.getType().ordinal();
                if (ordinal == 0) {
                    if (key != null) {
                        switch (key) {
                            case "08_stopService": {
                                fmItem.setResolvedName(context.getString(R.string.app_qa_disable_app));
                                // mutate() gives this item its own drawable state, so the SRC_IN
                                // tint, which keeps the icon's shape and replaces its color with
                                // n, does not spread to other uses of the same resource.
                                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_playback_stop).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "06_settings": {
                                fmItem.setResolvedName(context.getString(R.string.menu_settings));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.menu_settings).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "01_minimizeAll": {
                                fmItem.setResolvedName(context.getString(R.string.app_qa_minimize_all));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.all_minimize).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "07_toggleButton": {
                                context.getClass();
                                fmItem.setResolvedName("");
                                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_auto_back).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "09_startService": {
                                fmItem.setResolvedName(context.getString(R.string.app_qa_enable_app));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_playback_play).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "10_pinnedNote": {
                                fmItem.setResolvedName(context.getString(R.string.app_notes_pinned_note));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.ico_note).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "05_toggleQli": {
                                fmItem.setResolvedName(context.getString(R.string.app_qa_enable_ficon));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.all_qli).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "02_restoreAll": {
                                fmItem.setResolvedName(context.getString(R.string.app_qa_restore_all));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.all_restore).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "03_restoreAll": {
                                fmItem.setResolvedName(context.getString(R.string.app_qa_close_all));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.all_close).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "04_closeMenu": {
                                fmItem.setResolvedName(context.getString(R.string.fm_close_menu));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_cancel).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "99_addFavorite": {
                                fmItem.setResolvedName("");
                                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_plus).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "095_nightFilterOff": {
                                fmItem.setResolvedName(context.getString(R.string.app_nightfilter_tool_off));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.ico_nightfilter).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            case "065_openMenu": {
                                fmItem.setResolvedName(context.getString(R.string.settings_fmenu_open));
                                Drawable drawable = context.getResources().getDrawable(R.drawable.all_fm).mutate();
                                drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                                fmItem.setResolvedIcon(drawable);
                                return true;
                            }
                            // An unknown key, like a null key, resolves nothing but still reports
                            // true.
                            default:
                                return true;
                        }
                    }
                    return true;
                }
                if (ordinal == 1) {
                    // The app is looked up by key; its tint comes from the preference
                    // "ALLAPPS_COLOR_" plus the app id and falls back to n. A failed lookup that
                    // returns null throws NullPointerException here, and the outer handler turns
                    // it into false.
                    AppInfo appDefinition = AlertUtil.findApp(context, key);
                    fmItem.setResolvedName(appDefinition.getTitle());
                    Drawable drawable = appDefinition.getIcon(-11355394).mutate();
                    drawable.setColorFilter(prefs.getInt("ALLAPPS_COLOR_".concat(appDefinition.getAppId()), n),
                            PorterDuff.Mode.SRC_IN);
                    fmItem.setResolvedIcon(drawable);
                    return true;
                }
                if (ordinal == 2) {
                    // The descriptor is read from the item's file path and kept on the item. A URL
                    // app uses its saved "<appId>.png" in the myapps folder with its stored color
                    // when that file exists, and a tinted generic icon otherwise. Any other app
                    // takes its icon from its package through the PackageManager.
                    AppDescriptor myApp = new AppDescriptor(new File(fmItem.getFilePath()));
                    String appId = myApp.appId;
                    fmItem.setMyApp(myApp);
                    fmItem.setResolvedName(myApp.name);
                    if (myApp.isUrl()) {
                        if (FileUtils.getFile(context, "myapps", appId + ".png").exists()) {
                            int appColor = prefs.getInt("ALLAPPS_COLOR_".concat(myApp.getWidgetKey()), n);
                            appId.getClass();
                            fmItem.setResolvedIcon(UiUtils.createIconDrawable(appColor, context, appId, myApp.popular));
                            return true;
                        }
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ico_custom).mutate();
                        drawable.setColorFilter(n, PorterDuff.Mode.SRC_IN);
                        fmItem.setResolvedIcon(drawable);
                        return true;
                    }
                    fmItem.setResolvedIcon(context.getPackageManager().getDrawable(myApp.widgetPackage, myApp.widgetIcon, null));
                    return true;
                }
                if (ordinal == 3) {
                    ComponentName componentName = new ComponentName(Objects.requireNonNull(packageName),
                            Objects.requireNonNull(className));
                    // Flag 128 is GET_META_DATA; both name and icon come from the activity, and a
                    // missing package or activity raises NameNotFoundException, which gives false.
                    PackageItemInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, 128);
                    activityInfo.getClass();
                    fmItem.setResolvedName(activityInfo.loadLabel(context.getPackageManager()).toString());
                    fmItem.setResolvedIcon(activityInfo.loadIcon(context.getPackageManager()));
                    return true;
                }
                // Ordinals past 4 throw, and the outer handler turns that into false.
                if (ordinal != 4) {
                    throw new NoWhenBranchMatchedException();
                }
                // A stored shortcut name wins over the activity label; a failed label lookup ends
                // in false before any icon is tried.
                String customLabel = fmItem.getShortcutName();
                if (customLabel == null) {
                    ComponentName componentName = new ComponentName(Objects.requireNonNull(packageName),
                            Objects.requireNonNull(className));
                    PackageItemInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, 128);
                    activityInfo.getClass();
                    fmItem.setResolvedName(activityInfo.loadLabel(context.getPackageManager()).toString());
                } else {
                    fmItem.setResolvedName(customLabel);
                }
                // Icon sources in order: the stored raw bitmap bytes, then the named drawable in
                // the icon package, then the activity's own icon.
                try {
                    byte[] iconBytes = fmItem.getIconData();
                    if (iconBytes != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                        fmItem.setResolvedIcon(new BitmapDrawable(context.getResources(), bitmap));
                        return true;
                    }
                    if (iconPackage != null) {
                        Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(iconPackage);
                        resourcesForApplication.getClass();
                        fmItem.setResolvedIcon(resourcesForApplication.getDrawable(resourcesForApplication.getIdentifier(fmItem.getIconResource(),
                                "drawable", iconPackage)));
                        return true;
                    }
                    ComponentName componentName = new ComponentName(Objects.requireNonNull(packageName),
                            Objects.requireNonNull(className));
                    PackageItemInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, 128);
                    activityInfo.getClass();
                    fmItem.setResolvedIcon(activityInfo.loadIcon(context.getPackageManager()));
                    return true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
            // Falls back to the activity icon when the shortcut icon could not be loaded
            try {
                ComponentName componentName = new ComponentName(Objects.requireNonNull(packageName),
                        Objects.requireNonNull(className));
                PackageItemInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, 128);
                activityInfo.getClass();
                fmItem.setResolvedIcon(activityInfo.loadIcon(context.getPackageManager()));
            } catch (Exception e) {
            }
        }
        // Also reached after the fallback, even when the fallback failed and no icon was set.
        return true;
    }

    public synchronized void assertIdle() {

        ((ArrayDeque) this.primary).size();
        ((ArrayDeque) this.secondary).size();
    }

    /**
     * Despite the name, toggles the enabled flag of the EmojiTextWatcher held inside the helper in
     * secondary; nothing happens when the flag already matches.
     */
    public void setPinnedState(boolean enabled) {

        Object pinned = Reflect.get(Reflect.get(this.secondary, "mHelper"), "mTextWatcher");

        if ((Boolean) Reflect.get(pinned, "mEnabled") != enabled) {
            if (Reflect.get(pinned, "mInitCallback") != null) {
                EmojiCompat loader = EmojiCompat.get();
                EmojiCompat.InitCallback initCallback = (EmojiCompat.InitCallback) Reflect.get(pinned, "mInitCallback");
                loader.getClass();
                androidx.core.util.Preconditions.checkNotNull(initCallback, "initCallback cannot be null");
                // A pending init callback is removed from EmojiCompat's callback set under the
                // write side of its mInitLock, the same lock EmojiCompat holds when it touches
                // that set.
                ReadWriteLock lock = (ReadWriteLock) Reflect.get(loader, "mInitLock");
                ((ReadWriteLock) lock).writeLock().lock();
                try {
                    ((java.util.Set) Reflect.get(loader, "mInitCallbacks")).remove(initCallback);
                } finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }

            // The flag changes only after any pending callback has been detached.
            Reflect.set(pinned, "mEnabled", enabled);

            if (enabled) {
                // Enabling reprocesses the EditText's current text with EmojiCompat's current load
                // state, so text entered while the watcher was disabled is handled too.
                Reflect.callStatic("androidx.emoji2.viewsintegration.EmojiTextWatcher", "processTextOnEnablingEvent", Reflect.get(pinned, "mEditText"), EmojiCompat.get().getLoadState());
            }
        }
    }

    /**
     * Stores the raw values as the card's shadow bounds and passes the padding call on to the
     * card's parent view through its synthetic accessor.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {

        CardView cardView = (CardView) this.secondary;
        ((Rect) Reflect.get(cardView, "mShadowBounds")).set(left, top, right, bottom);
        Rect contentPadding = (Rect) Reflect.get(cardView, "mContentPadding");
        // Each side passed on is the given value plus the matching side of the content padding. For
        // example, left 4 with a content padding left of 8 gives 12.
        Reflect.callStatic("androidx.cardview.widget.CardView", "access$001", cardView, left + contentPadding.left, top + contentPadding.top, right + contentPadding.right,
                bottom + contentPadding.bottom);
    }

    /**
     * Returns null without a context, which is the case for the instance getInstance builds
     * without permission.
     */
    @Override
    public String getGservicesValue(String string) {

        if ((Context) this.primary == null) {
            return null;
        }

        try {
            zzhk reader = new zzhk(this, string);
            Object value;
            try {
                // A SecurityException on the first read leads to a single retry with the caller's
                // binder identity cleared; the finally block restores that identity even when the
                // retry throws.
                value = reader.a();
            } catch (SecurityException securityException) {
                long identity = Binder.clearCallingIdentity();
                try {
                    value = reader.a();
                } finally {
                    Binder.restoreCallingIdentity(identity);
                }
            }
            // IllegalStateException, SecurityException and NullPointerException, from either
            // attempt or from this cast, are logged and give null.
            return (String) value;
        } catch (IllegalStateException | SecurityException | NullPointerException throwable) {
            Log.e("GservicesLoader", "Unable to read GServices for: ".concat(String.valueOf(string)), throwable);
            return null;
        }
    }

    @Override
    public void activate() {

        ((App24_Note) this.secondary).setMode(20);
    }

    /**
     * Traversal callback for entering a node: n is the depth, and the node's opening markup is
     * appended to the StringBuilder in primary using the OutputSettings in secondary.
     */
    @Override
    public void onPageAdded(org.jsoup.nodes.Node node, int n) {

        try {
            Reflect.call(node, "outerHtmlHead", (StringBuilder) this.primary, n, (org.jsoup.nodes.Document.OutputSettings) this.secondary);
        } catch (RuntimeException e) {
            // The write failure is wrapped because the visitor methods cannot throw checked exceptions.
            throw new org.jsoup.SerializationException(e);
        }
    }

    /**
     * Kind 3 hands null to the image request's callback; every other kind logs the save failure
     * and posts an EditorAction of kind 5 to the editor's handler.
     */
    @Override
    public void onError(Exception e) {

        switch (kind) {

            case 3:
                ((ValueConsumer) ((ImageRequest) this.secondary).callback).accept(null);
                return;

            default: {
                FaLog.warn("Problem while saving file.", e);
                TextEditorApp editor = (TextEditorApp) this.primary;
                editor.getHandler().post(new EditorAction(editor, (byte) 5));
                return;
            }
        }
    }

    /**
     * Traversal callback for leaving a node: nodes named "#text" get no tail, and any other node's
     * closing markup is appended to the same builder with the same settings.
     */
    @Override
    public void onPageRemoved(org.jsoup.nodes.Node node, int pageCount) {

        if (!node.nodeName().equals("#text")) {
            try {
                Reflect.call(node, "outerHtmlTail", (StringBuilder) this.primary, pageCount, (org.jsoup.nodes.Document.OutputSettings) this.secondary);
            } catch (RuntimeException e) {
                throw new org.jsoup.SerializationException(e);
            }
        }
    }

    /**
     * Forwards completion to the banner listener held in primary.
     */
    @Override
    public void onFinished() {

        ((CustomEventBannerListener) this.primary).g();
    }

    @Override
    public void onStart() {

        ((App24_Note) this.secondary).refreshControls();
    }

    /**
     * Sends the script call "cut()" to the note.
     */
    @Override
    public void onStop() {

        App24_Note note = (App24_Note) this.secondary;
        note.send("cut()");
    }

    @Override
    public void setVisible(boolean z) {

        ((App24_Note) this.secondary).setMode(z ? 5 : 1);
    }

    /**
     * Builds a menu item with id 333 and passes it to the note's jsBridge click handler, as if it
     * had been chosen from the menu.
     */
    @Override
    public void onResume() {

        ContextMenuHelper actions = ((App24_Note) this.secondary).jsBridge;
        MenuItem4 action = new MenuItem4(0, "");
        action.id = 333;
        actions.onMenuItemClick(action);
    }

    /**
     * Shows a long toast (duration 1 is LENGTH_LONG) before switching the note to mode 3.
     */
    @Override
    public void onPause() {

        App24_Note note = (App24_Note) this.secondary;
        Toast.makeText(note.getContext(), note.getContext().getString(R.string.app_notes_start_selection), 1).show();
        note.setMode(3);
    }

    /**
     * Encodes the editor's text with its stored encoding name, or with the platform default when
     * none is set. An unknown or invalid name makes Charset.forName throw, and that exception or
     * any write failure propagates unchecked.
     */
    @Override
    public void writeTo(OutputStream content) {

        try {
            content.getClass();
            TextEditorApp editor = (TextEditorApp) this.primary;
            String data = editor.getContent();
            String encoding = editor.getEncoding();
            int encodingFlags = ConstantsHolder.flags;
            int charsetFlags = ConstantsHolder.flags;
            Charset charset;
            if (encoding == null) {
                charset = Charset.defaultCharset();
            } else {
                charset = Charset.forName(encoding);
            }
            content.write(data.getBytes(charset == null ? Charset.defaultCharset() : charset));
            Handler handler = editor.getHandler();
            FolderPager callback = (FolderPager) this.secondary;
            // Only after a successful write is a SwitchRunnable of kind 7, carrying the editor and
            // the FolderPager, posted to the editor's handler.
            handler.post(new SwitchRunnable(editor, callback, (byte) 7));
        } catch (Throwable throwable) {
            // sneakyThrow lets a checked exception leave a method that does not declare it; the
            // throw keyword here only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Produces {"logs":[...]} with one object per log, each log writing its own fields between
     * object() and endObject(); an empty batch gives {"logs":[]}.
     */
    @Override
    public String toJson() throws JSONException {

        ObfuscatedHandlerHolder serializer = (ObfuscatedHandlerHolder) this.primary;
        LogBatch batch = (LogBatch) this.secondary;
        serializer.getClass();
        JSONStringer jsonStringer = new JSONStringer();
        jsonStringer.object();
        jsonStringer.key("logs").array();
        Iterator iterator = batch.logs.iterator();
        while (iterator.hasNext()) {
            JsonWritable log = (JsonWritable) iterator.next();
            jsonStringer.object();
            log.writeToJsonStringer(jsonStringer);
            jsonStringer.endObject();
        }
        jsonStringer.endArray();
        jsonStringer.endObject();
        return jsonStringer.toString();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * True passes the view in secondary to the listener, and false reports code 3 to it.
     */
    @Override
    public void onResult(boolean bl) {

        CustomEventBannerListener customEventBannerListener = (CustomEventBannerListener) this.primary;
        if (bl) {
            customEventBannerListener.I((View) this.secondary);
            return;
        }
        customEventBannerListener.b(3);
    }

    /**
     * Logs only at log level 2 or lower. The headers are copied first, so masking never alters the
     * map the request actually uses.
     */
    @Override
    public void onRequest(URL url, HashMap headers) {

        if (AppUtils.logLevel <= 2) {
            AppUtils.logVerbose("Calling " + url + "...");
            HashMap maskedHeaders = new HashMap<>(headers);
            String appSecret = (String) maskedHeaders.get("App-Secret");
            if (appSecret != null) {
                Class[] emptyTypes = new Class[0];
                // Only the last 8 characters of the secret stay readable
                int hiddenLength = appSecret.length() - (appSecret.length() < 8 ? 0 : 8);
                // For example, a 20-character secret shows 12 asterisks and then its last 8
                // characters, while a secret shorter than 8 characters is fully replaced by
                // asterisks.
                char[] stars = new char[hiddenLength];
                Arrays.fill(stars, '*');
                maskedHeaders.put("App-Secret", new String(stars).concat(appSecret.substring(hiddenLength)));
            }
            String authorization = (String) maskedHeaders.get("Authorization");
            if (authorization != null) {
                Class[] emptyTypes = new Class[0];
                // Keeps only the first whitespace-separated word, so "Bearer abc" is logged as
                // "Bearer ***".
                maskedHeaders.put("Authorization", authorization.split("\\s+")[0] + " ***");
            }
            AppUtils.logVerbose("Headers: " + maskedHeaders);
        }
    }

    /**
     * Toggles the browser search bar: a visible bar is hidden, and a hidden bar is shown with an
     * empty field that takes focus. Nothing happens when either view is missing from primary.
     */
    @Override
    public void reload() {

        View root = (View) this.primary;
        View browserSearchBar = root.findViewById(R.id.browser_search_bar);
        EditText browserSearchField = (EditText) root.findViewById(R.id.browser_search_field);

        if (browserSearchBar != null && browserSearchField != null) {
            // Hide search box
            if (browserSearchBar.getVisibility() == View.VISIBLE) {
                browserSearchBar.setVisibility(View.GONE);
                return;
            }
            // Show search box
            browserSearchBar.setVisibility(View.VISIBLE);
            browserSearchField.setText("");
            browserSearchField.requestFocus();
        }
    }

    /**
     * Shows a color as hex text: for example 0xFF00FF00 becomes "FF00FF00", and its opaque alpha
     * is dropped to give "00FF00". 0x80FF0000 keeps all eight characters, and 0xABCD is padded to
     * "00ABCD".
     */
    public void setColorHex(int n) {

        IconPickerDialog picker = (IconPickerDialog) this.secondary;
        StringBuilder stringBuilder = new StringBuilder(Integer.toHexString(n));
        while (stringBuilder.length() < 6) {
            stringBuilder.insert(0, "0");
        }
        String string = stringBuilder.toString().toUpperCase();
        String shown = string.startsWith("FF") && string.length() == 8 ? string.substring(2) : string;
        // notifyChanges is false only while the field text is set, and true again right after.
        picker.notifyChanges = false;
        ((EditText) this.primary).setText(shown);
        picker.notifyChanges = true;
    }

    /**
     * Scans a bookmark file with the pattern held in importer.data, where group 1 is the attribute
     * text and group 2 the title, and adds one entry per usable match to importer.source. Any read
     * failure ends the scan quietly, and the method always returns null.
     */
    @Override
    public Object run() {

        Bookmarks importer = (Bookmarks) this.secondary;
        try {
            String content = AppUtils.readUtf8((NoteFile) this.primary);
            Matcher matcher = ((Pattern) importer.data).matcher(content);
            while (matcher.find()) {
                String attributes = matcher.group(1).trim();
                String title = Bookmarks.unescapeHtml(matcher.group(2).trim());
                int hrefIndex = attributes.indexOf("HREF=");
                int hrefEnd;
                String url;
                // The URL starts 6 characters after HREF= (past HREF=") and ends at the next quote
                // searched from one character later; for HREF="ab" the quote at 8 gives
                // substring(6, 8), which is "ab".
                if (hrefIndex != -1 && (hrefEnd = attributes.indexOf("\"", hrefIndex + 7)) != -1) {
                    hrefIndex += 6;
                    url = Bookmarks.unescapeHtml(attributes.substring(hrefIndex, hrefEnd).trim());
                } else {
                    url = null;
                }
                int dateIndex = attributes.indexOf("ADD_DATE=");
                int dateEnd;
                String addDate;
                // The date starts 10 characters after ADD_DATE= (past the opening quote) and ends
                // at the next quote searched from index 11 on; for ADD_DATE="12" that gives
                // substring(10, 12), which is "12".
                if (dateIndex != -1 && (dateEnd = attributes.indexOf("\"", dateIndex + 11)) != -1) {
                    dateIndex += 10;
                    addDate = attributes.substring(dateIndex, dateEnd).trim();
                } else {
                    addDate = null;
                }
                // STARRED anywhere in the attribute text marks the entry as starred.
                boolean starred = attributes.indexOf("STARRED") != -1;
                // An entry needs both a non-empty URL and a non-empty date; a date that is not a
                // long makes parseLong throw, and that entry is dropped silently.
                if (url != null && addDate != null && url.length() > 0 && addDate.length() > 0) {
                    try {
                        FaLog.info("FOUND BOOKMARK: {}, {}, {}", url, addDate, title);
                        ((ArrayList) importer.source).add(new BookmarkEntry(Long.parseLong(addDate), title, url, starred));
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only the first result is kept: await with zero timeout returns true once the latch has
     * reached zero, so later calls change nothing. An interrupt simply repeats the check.
     */
    public synchronized void setResult(Boolean resultCode) {

        while (true) {
            boolean released;
            try {
                released = ((CountDownLatch) this.primary).await(0L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException interruptedException) {
                continue;
            }
            if (!released) {
                this.secondary = resultCode;
                ((CountDownLatch) this.primary).countDown();
            }
            return;
        }
    }

    /**
     * Adds the call to the in-flight deque in secondary; finishCall removes it again under the
     * same monitor.
     */
    public synchronized void enqueue(okhttp3.internal.NamedRunnable call) {

        ((ArrayDeque) this.secondary).add(call);
    }

    @Override
    public void show() {

        ((App24_Note) this.secondary).setMode(11);
    }

    @Override
    public void hide() {

        ((App24_Note) this.secondary).setMode(10);
    }

    /**
     * Decodes the stream with the options in primary; BitmapFactory gives null for undecodable
     * data, and that null is passed to the callback as well.
     */
    @Override
    public void onDecoded(InputStream is) {

        ((ValueConsumer) ((ImageRequest) this.secondary).callback)
                .accept(BitmapFactory.decodeStream(is, null, (BitmapFactory.Options) this.primary));
    }

    /**
     * Removing a call that was never added, or one already removed, throws an AssertionError.
     */
    public void finishCall(okhttp3.internal.NamedRunnable call) {

        ArrayDeque arrayDeque = (ArrayDeque) this.secondary;
        synchronized (this) {
            if (!arrayDeque.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
            assertIdle();
        }
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void update() {
    }

    /**
     * Maps a backend name to a new factory instance, or to null when the name is unknown or
     * instantiation fails. The name-to-class map is built on first use and cached in secondary;
     * when metadata is missing, an empty map is cached, so later calls do not retry.
     */
    public CctBackendFactory getBackend(String string) {

        Map backends = (Map) this.secondary;
        if (backends == null) {
            Context context = (Context) this.primary;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap hashMap = new HashMap<>();
                for (String metaKey : bundle.keySet()) {
                    Object value = bundle.get(metaKey);
                    // A meta-data entry "backend:x" with the value "a, b" maps both "a" and "b" to
                    // x; substring(8) strips the 8-character prefix, and empty names left by stray
                    // commas are skipped.
                    if (value instanceof String && metaKey.startsWith("backend:")) {
                        String[] names = ((String) value).split(",", -1);
                        for (String name : names) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                hashMap.put(trimmed, metaKey.substring(8));
                            }
                        }
                    }
                }
                backends = hashMap;
            }
            this.secondary = backends;
        }

        String className = (String) backends.get(string);
        if (className == null) {
            return null;
        }
        try {
            // The class must extend CctBackendFactory and have a no-argument constructor; a class
            // of another type raises ClassCastException, which is not caught here.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    /**
     * Role built from a single object, stored in secondary only.
     */
    public Dispatcher(byte kind, Object o) {

        this.kind = kind;

        secondary = o;
    }

    /**
     * Stores the two objects in reverse order, the first in secondary and the second in primary;
     * the boolean is not used.
     */
    public Dispatcher(byte kind, Object o, Object o2, boolean b) {

        this.kind = kind;

        secondary = o;
        primary = o2;
    }

    /**
     * Stores the first object in primary and the second in secondary; the lock holder uses this
     * with kind 16.
     */
    public Dispatcher(Object o, Object o2, byte kind) {

        this.kind = kind;

        primary = o;
        secondary = o2;
    }

    /**
     * Sets the kind and leaves both slots null.
     */
    public Dispatcher(boolean b, byte kind) {

        this.kind = kind;
    }

    /**
     * Kind 17 prepares a one-shot latch for setResult, and kind 18 prepares deques whose secondary
     * holds the in-flight calls; every other kind, including the permissionless Gservices
     * instance, leaves both slots null.
     */
    public Dispatcher(byte kind) {

        this.kind = kind;

        switch (kind) {

            case 17:
                primary = new CountDownLatch(1);
                return;

            case 18:
                new ArrayDeque<>();
                primary = new ArrayDeque<>();
                secondary = new ArrayDeque<>();
                return;

            default:
                primary = null;
                secondary = null;
                return;
        }
    }

    /**
     * Kind 20 pairs an empty month map, filled elsewhere, with the Calendar that findEntryForDay
     * reuses.
     */
    public Dispatcher(Calendar calendar) {

        kind = 20;

        primary = new HashMap<>();
        this.secondary = calendar;
    }

    /**
     * Kind 19 attaches an emoji text watcher and the shared emoji editable factory to the view;
     * every other kind keeps the view with a new EmojiEditTextHelper, which the emoji methods
     * above read.
     */
    public Dispatcher(EditText view, byte kind) {

        this.kind = kind;

        switch (kind) {

            case 19: {
                this.primary = view;
                TextWatcher watcher = (TextWatcher) Reflect.make("androidx.emoji2.viewsintegration.EmojiTextWatcher", view, true);
                this.secondary = watcher;
                view.addTextChangedListener(watcher);
                if (Reflect.getStatic("androidx.emoji2.viewsintegration.EmojiEditableFactory", "sInstance") == null) {
                    Object staticLockObject = Reflect.getStatic("androidx.emoji2.viewsintegration.EmojiEditableFactory", "INSTANCE_LOCK");
                    // Checked again under INSTANCE_LOCK, so concurrent constructions create only
                    // one shared factory.
                    synchronized (staticLockObject) {
                        if (Reflect.getStatic("androidx.emoji2.viewsintegration.EmojiEditableFactory", "sInstance") == null) {
                            Object factory = Reflect.make("androidx.emoji2.viewsintegration.EmojiEditableFactory");
                            try {
                                // The class is looked up without being initialized; any failure is
                                // ignored, and sWatcherClass stays unset.
                                Reflect.setStatic("androidx.emoji2.viewsintegration.EmojiEditableFactory", "sWatcherClass", Class.forName("android.text.DynamicLayout$ChangeWatcher",
                                        false, Reflect.type("androidx.emoji2.viewsintegration.EmojiEditableFactory").getClassLoader()));
                            } catch (Throwable throwable) {
                            }
                            Reflect.setStatic("androidx.emoji2.viewsintegration.EmojiEditableFactory", "sInstance", factory);
                        }
                    }
                }
                // Every view built with kind 19 gets the same shared factory.
                view.setEditableFactory((Editable.Factory) Reflect.getStatic("androidx.emoji2.viewsintegration.EmojiEditableFactory", "sInstance"));
                return;
            }

            default:
                this.primary = view;
                this.secondary = new EmojiEditTextHelper(view);
                return;
        }
    }

    /**
     * Kind 1 keeps the app's id preferences in primary and a sender id in secondary;
     * checkNotDeleted runs before each read from the app.
     */
    public Dispatcher(CloudApp app) {

        this.kind = 1;

        app.checkNotDeleted();
        primary = app.context.getSharedPreferences("com.google.android.gms.appid", 0);
        app.checkNotDeleted();
        CloudAppOptions options = app.options;
        // An explicit sender id is used as is; otherwise it is taken from the application id.
        String senderId = options.senderId;
        if (senderId == null) {
            app.checkNotDeleted();
            senderId = options.applicationId;
            // Application ids look like "1:<sender id>:android:<hash>"
            if (senderId.startsWith("1:") || senderId.startsWith("2:")) {
                // "1:123:android:abc" yields "123". Any other count of parts, or an empty second
                // part, leaves no sender id, while an application id without the 1: or 2: prefix
                // is kept whole.
                String[] parts = senderId.split(":");
                if (parts.length == 4) {
                    senderId = parts[1];
                    if (senderId.isEmpty()) {
                        senderId = null;
                    }
                } else {
                    senderId = null;
                }
            }
        }
        this.secondary = senderId;
    }

    public Dispatcher(ArrayList list, ArrayList list2) {

        kind = 26;
        // Sizes both arrays from the first list, so the second list must be at least as long; a
        // null element fails when unboxed.
        int size = list.size();
        primary = new int[size];
        secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) primary)[i] = (Integer) list.get(i);
            ((float[]) secondary)[i] = (Float) list2.get(i);
        }
    }

    public Dispatcher(int i, int i3) {

        kind = 26;
        // Two colors at positions 0 and 1, the two ends of the range.
        primary = new int[]{i, i3};
        secondary = new float[]{0.0F, 1.0F};
    }

    public Dispatcher(int i, int i3, int i4) {

        kind = 26;
        // Three colors at positions 0, 0.5 and 1, with the middle color at the midpoint.
        primary = new int[]{i, i3, i4};
        secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * T is erased at runtime, so the cast does no check and the original throwable is thrown as
     * is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
