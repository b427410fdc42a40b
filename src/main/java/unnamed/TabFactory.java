/*
 * Describes one of the built-in windows, chosen by a byte type fixed at construction, and answers
 * every per-window question from it. These are the AppWindow that createItem builds, its request
 * code, light and dark icons, string id, localized title, required permissions, hidden flag and
 * title span. Each method is an independent switch over the same type, so the numbering must stay
 * consistent across all of them, and a new type needs a case in each. Types 0 to 28 have explicit
 * cases in createItem and the code, icon, id and title methods, and any other value takes their
 * compass defaults.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.android.flapps.apps.App25_Notes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public final class TabFactory extends AppInfo {
    /**
     * No range check is made. A value such as 30 is a compass in createItem and in the code, icon,
     * id and title methods, yet gets AppInfo's permissions and hidden flag. Type 29 instead gets
     * its own two location permissions and is never hidden.
     */
    public final byte type;

    /**
     * The context goes to AppInfo first, as Java requires; getTitle and getTitleSpan later read
     * the inherited context field.
     */
    public TabFactory(Context context, byte type) {
        super(context);
        this.type = type;
    }

    /**
     * Types 15, 17, 19, 23, 24, 25, 26 and 29 are never hidden, whatever AppInfo
     * decides; every other type defers to the base class. Type 29 has no case in the other
     * switches, so it is a compass entry that is always enabled.
     */
    @Override
    public boolean isHidden() {
        switch (type) {
            case 15:
                return false;
            case 17:
                return false;
            case 19:
                return false;
            case 23:
                return false;
            case 24:
                return false;
            case 25:
                return false;
            case 26:
                return false;
            case 29:
                return false;
            default:
                return super.isHidden();
        }
    }

    /**
     * Builds a new window on every call and never returns a shared one. Several cases construct
     * the window and then assign fields one by one. The null, 0 and false assignments leave those
     * fields empty. The non-null values (WebViewState, TaskRunner2, AddContactAction with a
     * Vector, a Calendar, lists and float[3] arrays) are allocated per call, so no two windows
     * share them.
     */
    @Override
    public final AppWindow createItem() {
        switch (type) {
            case 0:
                return new BrowserApp();
            case 1:
                return new DialerPanel();
            case 2:
                {
                    CalculatorApp calculator = new CalculatorApp();
                    // These resets repeat Java's own defaults of null and 0 for the new object.
                    calculator.rootView = null;
                    calculator.mode = 0;
                    calculator.display = null;
                    calculator.history = null;
                    calculator.expression = null;
                    calculator.result = null;
                    calculator.memory = null;
                    calculator.operator = null;
                    calculator.lastInput = null;
                    calculator.buttons = null;
                    return calculator;
                }
            case 3:
                {
                    FindContactApp findContact = new FindContactApp();
                    findContact.rootView = null;
                    findContact.searchInput = null;
                    findContact.listView = null;
                    findContact.loading = false;
                    findContact.adapter = null;
                    findContact.contacts = null;
                    findContact.query = null;
                    return findContact;
                }
            case 4:
                return new CountdownWindow();
            case 5:
                return new StopwatchApp();
            case 6:
                {
                    // "launcher" (app 10, app10_* ids and preferences) is the app chooser.
                    BookmarksApp launcher = new BookmarksApp();
                    // getView starts this task, which lists the launchable apps.
                    launcher.loadTask = new TaskRunner2((byte) 0, launcher);
                    return launcher;
                }
            case 7:
                {
                    // The byte argument is the only difference between types 7 and 8 here; each
                    // still gets its own WebViewState.
                    WebWrapperApp facebook = new WebWrapperApp((byte) 0);
                    facebook.webState = new WebViewState();
                    facebook.webView = null;
                    facebook.progressBar = null;
                    facebook.url = null;
                    facebook.toolbar = null;
                    return facebook;
                }
            case 8:
                {
                    WebWrapperApp facebookLite = new WebWrapperApp((byte) 1);
                    facebookLite.webState = new WebViewState();
                    facebookLite.webView = null;
                    facebookLite.progressBar = null;
                    facebookLite.url = null;
                    facebookLite.toolbar = null;
                    return facebookLite;
                }
            case 9:
                {
                    TranslateApp translate = new TranslateApp((byte) 0);
                    translate.webView = null;
                    translate.webState = new WebViewState();
                    translate.rootView = null;
                    return translate;
                }
            case 10:
                // The selector and viewer pairs 10 and 11, 12 and 13, and 21 and 22 build
                // different classes here. They share titles, icons and request codes, so getAppId
                // is the method that tells each pair apart.
                return new MediaChooserPanel((byte) 0);
            case 11:
                return new VideoPlayerWindow();
            case 12:
                return new ImageViewerPanel();
            case 13:
                return new ImageViewer();
            case 14:
                return new FileManagerPanelApp();
            case 15:
                return new ActivesPanel();
            case 16:
                // Types 16 and 17 (ids quicknote and notes) come from App24_Note and App25_Notes;
                // quicknote's title is app_addnote.
                return new App24_Note();
            case 17:
                return new App25_Notes();
            case 18:
                {
                    AddContactApp addContact = new AddContactApp();
                    addContact.rootView = null;
                    addContact.nameInput = null;
                    addContact.phoneInput = null;
                    // The action is created with this same AddContactApp, so it is bound to the
                    // window built just above.
                    addContact.saveAction = new AddContactAction(addContact, (byte) 2);
                    addContact.fields = new Vector<>();
                    addContact.accountSpinner = null;
                    return addContact;
                }
            case 19:
                // "bookmarks" (ico_bookmarks, the browser's Bookmarks item) is the bookmark list.
                return new BookmarkStore();
            case 20:
                return new AllAppsView();
            case 21:
                return new DocsWidget();
            case 22:
                return new PdfViewerWindow();
            case 23:
                {
                    SysInfoApp sysInfo = new SysInfoApp();
                    sysInfo.rootView = null;
                    // All four figures start at -1L rather than Java's default 0.
                    sysInfo.totalMemory = -1L;
                    sysInfo.freeMemory = -1L;
                    sysInfo.totalStorage = -1L;
                    sysInfo.freeStorage = -1L;
                    return sysInfo;
                }
            case 24:
                return new MusicPlayerWindow();
            case 25:
                // Unlike types 7 and 8, the youtube entry uses the no-argument constructor and
                // assigns no fields here.
                return new WebWrapperApp();
            case 26:
                return new WifiWidget();
            case 27:
                {
                    PaintApp paint = new PaintApp();
                    // PaintState, DisplayMetrics and the button list are allocated per window, so
                    // two paint windows never share them.
                    paint.paintConfig = new PaintState();
                    paint.paintView = null;
                    paint.paintWindow = null;
                    paint.colorButton = null;
                    paint.displayMetrics = new DisplayMetrics();
                    paint.paintButtons = new ArrayList<>();
                    paint.strokeButton = null;
                    return paint;
                }
            case 28:
                {
                    ClockZonesWindow clock = new ClockZonesWindow();
                    clock.rootView = null;
                    clock.timeLabel = null;
                    clock.dateLabel = null;
                    clock.handler = null;
                    clock.updateTask = null;
                    // Calendar.getInstance gives each clock its own calendar, set to the creation
                    // time in the default time zone and locale.
                    clock.calendar = Calendar.getInstance();
                    clock.listView = null;
                    clock.adapter = null;
                    clock.timeFormat = null;
                    clock.zones = new ArrayList<>();
                    clock.zoneViews = new ArrayList<>();
                    clock.selectedTab = 0;
                    return clock;
                }
            // Reached by 29 and by any other unlisted type, so an out-of-range byte still yields a
            // compass window rather than null or an exception.
            default:
                {
                    ItemModelWithCompass compass = new ItemModelWithCompass();
                    compass.rootView = null;
                    compass.gravity = new float[3];
                    compass.geomagnetic = new float[3];
                    compass.registered = false;
                    compass.sensorManager = null;
                    return compass;
                }
        }
    }

    /**
     * Codes are neither contiguous nor unique. 4 maps to 8 and 5 maps to 9, 14 and 15 are swapped
     * (22 and 21), and the pairs 10/11, 12/13 and 21/22 share 18, 19 and 30. A code alone
     * therefore cannot always identify the type; for example, 18 comes from both 10 and 11.
     */
    @Override
    public final int getRequestCode() {
        switch(type) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 8;
            case 5:
                return 9;
            case 6:
                return 10;
            case 7:
                return 14;
            case 8:
                // Type 8 gets 1014, so it stays apart from type 7's 14.
                return 1014;
            case 9:
                return 17;
            case 10:
                return 18;
            case 11:
                return 18;
            case 12:
                return 19;
            case 13:
                return 19;
            case 14:
                return 22;
            case 15:
                return 21;
            case 16:
                return 24;
            case 17:
                return 25;
            case 18:
                return 26;
            case 19:
                return 27;
            case 20:
                return 29;
            case 21:
                return 30;
            case 22:
                return 30;
            case 23:
                return 31;
            case 24:
                return 33;
            case 25:
                return 34;
            case 26:
                return 36;
            case 27:
                return 37;
            case 28:
                return 40;
            default:
                // 41 is shared by the compass and every unlisted type.
                return 41;
        }
    }

    /**
     * Pairs of types share a drawable: 7 and 8, 10 and 11, 12 and 13, 21 and 22.
     * getDarkIconRes mirrors this switch case for case with the dico_ drawables, so change
     * both together.
     */
    @Override
    public final int getIconRes() {
        switch(type) {
            case 0:
                return R.drawable.ico_browser;
            case 1:
                return R.drawable.ico_dialer;
            case 2:
                return R.drawable.ico_calc;
            case 3:
                return R.drawable.ico_findcontact;
            case 4:
                return R.drawable.ico_countdown;
            case 5:
                return R.drawable.ico_stopwatch;
            case 6:
                return R.drawable.ico_launcher;
            case 7:
                return R.drawable.ico_facebook;
            case 8:
                return R.drawable.ico_facebook;
            case 9:
                return R.drawable.ico_translate;
            case 10:
                return R.drawable.ico_video;
            case 11:
                return R.drawable.ico_video;
            case 12:
                return R.drawable.ico_image;
            case 13:
                return R.drawable.ico_image;
            case 14:
                return R.drawable.ico_filemgr;
            case 15:
                return R.drawable.ico_actives;
            case 16:
                return R.drawable.ico_note;
            case 17:
                return R.drawable.ico_notes;
            case 18:
                return R.drawable.ico_addcontact;
            case 19:
                return R.drawable.ico_bookmarks;
            case 20:
                return R.drawable.ico_allapps;
            case 21:
                return R.drawable.ico_docs;
            case 22:
                return R.drawable.ico_docs;
            case 23:
                return R.drawable.ico_system;
            case 24:
                return R.drawable.ico_music;
            case 25:
                return R.drawable.ico_youtube;
            case 26:
                return R.drawable.ico_wifiman;
            case 27:
                return R.drawable.ico_paint;
            case 28:
                return R.drawable.ico_clock;
            default:
                return R.drawable.ico_compass;
        }
    }

    /**
     * The only per-type value that is distinct for each of 0 to 28 and the default, so it
     * separates entries that share icons, titles and request codes, such as video_selector and
     * video_player. Spellings are not uniform (pdf_selector but pdfviewer, music_player but
     * wifiman), so compare ids against these exact literals.
     */
    @Override
    public final String getAppId() {
        switch (type) {
            case 0:
                return "browser";
            case 1:
                return "dialer";
            case 2:
                return "calculator";
            case 3:
                return "findcontact";
            case 4:
                return "countdown";
            case 5:
                return "stopwatch";
            case 6:
                return "launcher";
            case 7:
                return "facebook";
            case 8:
                return "facebook_lite";
            case 9:
                return "translate";
            case 10:
                return "video_selector";
            case 11:
                return "video_player";
            case 12:
                return "image_selector";
            case 13:
                return "image_viewer";
            case 14:
                return "file_browser";
            case 15:
                return "actives";
            case 16:
                return "quicknote";
            case 17:
                return "notes";
            case 18:
                return "addcontact";
            case 19:
                return "bookmarks";
            case 20:
                return "allapps";
            case 21:
                return "pdf_selector";
            case 22:
                return "pdfviewer";
            case 23:
                return "sysinfo";
            case 24:
                return "music_player";
            case 25:
                return "youtube";
            case 26:
                return "wifiman";
            case 27:
                return "paint";
            case 28:
                return "clock";
            default:
                return "compass";
        }
    }

    /**
     * A type missing here falls to dico_compass rather than failing, so a mismatch with getIconRes
     * would show up only in the dark icon.
     */
    @Override
    public final int getDarkIconRes() {
        switch(type) {
            case 0:
                return R.drawable.dico_browser;
            case 1:
                return R.drawable.dico_dialer;
            case 2:
                return R.drawable.dico_calc;
            case 3:
                return R.drawable.dico_findcontact;
            case 4:
                return R.drawable.dico_countdown;
            case 5:
                return R.drawable.dico_stopwatch;
            case 6:
                return R.drawable.dico_launcher;
            case 7:
                return R.drawable.dico_facebook;
            case 8:
                return R.drawable.dico_facebook;
            case 9:
                return R.drawable.dico_translate;
            case 10:
                return R.drawable.dico_video;
            case 11:
                return R.drawable.dico_video;
            case 12:
                return R.drawable.dico_image;
            case 13:
                return R.drawable.dico_image;
            case 14:
                return R.drawable.dico_filemgr;
            case 15:
                return R.drawable.dico_actives;
            case 16:
                return R.drawable.dico_note;
            case 17:
                return R.drawable.dico_notes;
            case 18:
                return R.drawable.dico_addcontact;
            case 19:
                return R.drawable.dico_bookmarks;
            case 20:
                return R.drawable.dico_allapps;
            case 21:
                return R.drawable.dico_docs;
            case 22:
                return R.drawable.dico_docs;
            case 23:
                return R.drawable.dico_system;
            case 24:
                return R.drawable.dico_music;
            case 25:
                return R.drawable.dico_youtube;
            case 26:
                return R.drawable.dico_wifiman;
            case 27:
                return R.drawable.dico_paint;
            case 28:
                return R.drawable.dico_clock;
            default:
                return R.drawable.dico_compass;
        }
    }

    /**
     * Each title is looked up through the inherited context on every call, with nothing cached.
     * Titles and ids differ in places: findcontact uses app_contactlist, quicknote uses
     * app_addnote, and allapps uses app_applications. The pairs 10/11, 12/13 and 21/22 share one
     * title each, while 7 and 8 have separate titles.
     */
    @Override
    public final String getTitle() {
        switch(type) {
            case 0:
                return context.getString(R.string.app_browser);
            case 1:
                return context.getString(R.string.app_dialer);
            case 2:
                return context.getString(R.string.app_calculator);
            case 3:
                return context.getString(R.string.app_contactlist);
            case 4:
                return context.getString(R.string.app_countdown);
            case 5:
                return context.getString(R.string.app_stopwatch);
            case 6:
                return context.getString(R.string.app_launcher);
            case 7:
                return context.getString(R.string.app_facebook);
            case 8:
                return context.getString(R.string.app_facebook_lite);
            case 9:
                return context.getString(R.string.app_translate);
            case 10:
                return context.getString(R.string.app_videoplayer);
            case 11:
                return context.getString(R.string.app_videoplayer);
            case 12:
                return context.getString(R.string.app_imageviewer);
            case 13:
                return context.getString(R.string.app_imageviewer);
            case 14:
                return context.getString(R.string.app_filebrowser);
            case 15:
                return context.getString(R.string.app_actives);
            case 16:
                return context.getString(R.string.app_addnote);
            case 17:
                return context.getString(R.string.app_notes);
            case 18:
                return context.getString(R.string.app_addcontact);
            case 19:
                return context.getString(R.string.app_bookmarks);
            case 20:
                return context.getString(R.string.app_applications);
            case 21:
                return context.getString(R.string.app_docsviewer);
            case 22:
                return context.getString(R.string.app_docsviewer);
            case 23:
                return context.getString(R.string.app_systeminfo);
            case 24:
                return context.getString(R.string.app_musicplayer);
            case 25:
                return context.getString(R.string.app_youtube);
            case 26:
                return context.getString(R.string.app_wifimanager);
            case 27:
                return context.getString(R.string.app_paint);
            case 28:
                return context.getString(R.string.app_clock);
            default:
                return context.getString(R.string.app_compass);
        }
    }

    /**
     * Every case shown builds a new list, so callers may modify it. Cases based on
     * Permissions.getPermissions() copy that list into a new LinkedList and leave the shared one
     * untouched. Types without a case here (2, 4, 5, 6, 15, 20, 28 and any other unlisted value)
     * use AppInfo's list.
     */
    @Override
    public List getPermissions() {
        switch (type) {
            case 0:
                // The browser takes the shared list, as do types 10 to 14 and 24.
                return new LinkedList<>(Permissions.getPermissions());
            case 1:
                LinkedList<String> permissions6 = new LinkedList<>();
                permissions6.add(Manifest.permission.CALL_PHONE);
                permissions6.add(Manifest.permission.READ_PHONE_STATE);
                return permissions6;
            // The contact finder needs the union of the add-contact list (type 18) followed by the
            // dialer list (type 1).
            case 3:
                LinkedList<String> permissions3 = new LinkedList<>();
                permissions3.add(Manifest.permission.READ_CONTACTS);
                permissions3.add(Manifest.permission.WRITE_CONTACTS);
                permissions3.add(Manifest.permission.CALL_PHONE);
                permissions3.add(Manifest.permission.READ_PHONE_STATE);
                return permissions3;
            // Types 7, 8, 9, 16, 17, 19, 25 and 27 need no permission and return an empty list
            // instead of falling back to AppInfo's.
            case 7:
                return new LinkedList<String>();
            case 8:
                return new LinkedList<String>();
            case 9:
                return new LinkedList<String>();
            case 10:
                return new LinkedList<>(Permissions.getPermissions());
            case 11:
                return new LinkedList<>(Permissions.getPermissions());
            case 12:
                return new LinkedList<>(Permissions.getPermissions());
            case 13:
                return new LinkedList<>(Permissions.getPermissions());
            case 14:
                return new LinkedList<>(Permissions.getPermissions());
            case 16:
                return new LinkedList<String>();
            case 17:
                return new LinkedList<String>();
            case 18:
                LinkedList<String> permissions8 = new LinkedList<>();
                permissions8.add(Manifest.permission.READ_CONTACTS);
                permissions8.add(Manifest.permission.WRITE_CONTACTS);
                return permissions8;
            case 19:
                return new LinkedList<String>();
            case 21:
                // The choice depends on the running API level, not on the build. For example, on
                // API 28 the pdf types get a copy of Permissions.getPermissions(), and on API 29
                // or later an empty list.
                return (Build.VERSION.SDK_INT >= 29) ? new LinkedList<String>() : new LinkedList<>(Permissions.getPermissions());
            case 22:
                return (Build.VERSION.SDK_INT >= 29) ? new LinkedList<String>() : new LinkedList<>(Permissions.getPermissions());
            case 23:
                LinkedList<String> permissions14 = new LinkedList<>();
                permissions14.add(Manifest.permission.READ_PHONE_STATE);
                return permissions14;
            case 24:
                return new LinkedList<>(Permissions.getPermissions());
            case 25:
                return new LinkedList<String>();
            case 26:
                LinkedList<String> permissions5 = new LinkedList<>();
                permissions5.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                permissions5.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions5.add(Manifest.permission.ACCESS_NETWORK_STATE);
                permissions5.add(Manifest.permission.CHANGE_NETWORK_STATE);
                permissions5.add(Manifest.permission.ACCESS_WIFI_STATE);
                permissions5.add(Manifest.permission.CHANGE_WIFI_STATE);
                return permissions5;
            case 27:
                return new LinkedList<String>();
            case 29:
                // Among the compass types, only 29 gets location permissions here; 30 and above
                // take the default branch.
                LinkedList<String> permissions17 = new LinkedList<>();
                permissions17.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions17.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                return permissions17;
            default:
                return super.getPermissions();
        }
    }

    /**
     * Only type 21 replaces the span. Type 22 shares its title but falls back to AppInfo.
     */
    @Override
    public Spannable getTitleSpan() {
        switch(type) {
            case 21:
                // Builds an unstyled span from the claim_text_docs string on each call.
                return new SpannableString(context.getString(R.string.claim_text_docs));
            default:
                return super.getTitleSpan();
        }
    }
}
