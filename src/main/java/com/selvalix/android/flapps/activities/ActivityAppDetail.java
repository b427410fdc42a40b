/*
 * Shows and edits the per-entry settings screen for either a built-in app (intent extra "app") or
 * a user-made widget/URL entry (intent extra "myapp"). onCreate reads those extras, inflates one
 * shared layout and fills the same views from a "General" Preferences store, using keys built from
 * a prefix plus the app id or widget key. Each button or checkbox gets a small listener object
 * that receives the activity, the preferences and the entry, plus a byte that tells apart the
 * buttons sharing one listener class. setupBackButton and setupOpacityPanel are called for both
 * kinds of entry, and if both extras are present both blocks run against the same views.
 */
package com.selvalix.android.flapps.activities;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdBanner;
import unnamed.AdListener2;
import unnamed.AdHolder;
import unnamed.AdapterSource;
import unnamed.AdsManager;
import unnamed.ActionClickListener2;
import unnamed.ActionClickListener3;
import unnamed.AlertUtil;
import unnamed.AppDescriptor;
import unnamed.AppInfo;
import unnamed.AppWindow;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ClickHandler;
import unnamed.FileUtils;
import unnamed.OpacityListener;
import unnamed.OpenModeListener;
import unnamed.Preferences;
import unnamed.ResetClickListener;
import unnamed.ServiceLauncher;
import unnamed.SwitchListener;
import unnamed.ThemeLoadTask;
import unnamed.ThemeUtils;
import unnamed.ToggleListener;
import unnamed.UiUtils;
import unnamed.WidgetActionListener;
import unnamed.WidgetSaveListener;

/**
 * Activity, that contains a detail of specific app or My App widget.
 */
public class ActivityAppDetail extends AppCompatActivity {

    /**
     * Assigned only in the widget branch of onCreate; it stays null when the screen shows a
     * built-in app.
     */
    public AppWidgetManager appWidgetManager = null;
    /**
     * Disposed in onDestroy when non-null; nothing in this class assigns it.
     */
    public AdHolder adHolder = null;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Picks black or white text color, depending on the brightness of the background color.
     *
     * @param color background color
     * @return black for bright backgrounds, white otherwise
     */
    public static int textColorFor(int color) {
        // Computes a weighted brightness from the three channels with weights 299/587/114 per
        // thousand, ignoring alpha. Integer division by 65535 and 255 brings red and green roughly
        // to the 0–255 range. Example for -1 (opaque white): red 16711680/65535 = 255, green
        // 65280/255 = 256, blue 255, so (255*114 + 256*587 + 255*299)/1000 = 255.
        int red = (0xff0000 & color) / 65535;
        // The sum is divided as an int before the comparison with 128.0, so the fraction is
        // dropped. A fully transparent black 0 gives 0, which is below the threshold.
        if (((color & 0xff) * 114 + ((0xff00 & color) / 255 * 587 + red * 299)) / 1000 >= 128.0) {
            // Opaque black in ARGB form, chosen for bright backgrounds.
            return -16777216;
        }
        // Opaque white in ARGB form, chosen for dark backgrounds.
        return -1;
    }

    /**
     * Attaches context.
     *
     * @param newBase context
     */
    @Override
    public final void attachBaseContext(final Context newBase) {
        // The theme wrapper has to be applied here, because the base context is attached before
        // onCreate and all later resource lookups go through it.
        super.attachBaseContext(ThemeUtils.wrapContext(newBase));
    }

    /**
     * @param savedInstanceState bundle with extra
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ad setup failures are caught and only logged, so the detail screen still builds when
        // initialization throws.
        try {
            AdsManager.initialize(this);
            AdsManager.prepare();
            AdsManager.instance().start();
        } catch (final Exception e) {
            FaLog.warn("Ad initialization failed.", e);
        }

        // Either extra may be null; each selects one of the two setup blocks below, and if both
        // are null only the toolbar, the banner and the problem icon are set up.
        final String param = getIntent().getStringExtra("app");
        final String myapp = getIntent().getStringExtra("myapp");

        // The layout has to be inflated before any findViewById call below, or every lookup
        // returns null.
        setContentView(R.layout.main_fragment_detail);
        UiUtils.setupInsets(this, findViewById(R.id.toolbar));

        //  init toolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is called only after setSupportActionBar has installed the toolbar.
        final ActionBar store = getSupportActionBar();
        store.setElevation(15);
        store.setTitle(R.string.main_app_detail_title);
        store.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        store.setDisplayHomeAsUpEnabled(true);

        // ======================
        //  APP
        // ======================
        if (param != null) {
            // The built-in app is resolved from its id string, and every later key uses
            // app.getAppId() as its suffix.
            final AppInfo app = AlertUtil.findApp(this, param);
            // ---
            // icon
            // ---
            final ImageView imageView = findViewById(R.id.app_icon);
            // Tints the icon into a silhouette of the theme's primary color. r, g and b are pulled
            // out by integer division, so each is roughly that channel on a 0–255 scale.
            final int color = ThemeUtils.resolveColor(findViewById(android.R.id.content), R.attr.colorPrimary);
            final float r = (0xff0000 & color) / 65535;
            final float g = (color & 0xff00) / 255;
            final float b = color & 0xff;
            // A 4x5 color matrix whose only non-zero RGB entries are in the offset column, so
            // every pixel's RGB becomes the constant (r, g, b), while the 1 in the alpha row keeps
            // the original alpha and with it the icon's shape.
            final float colorMatrix_Sepia[] = {
                    0, 0, 0, 0, r, 0, 0, 0, 0, g, 0, 0, 0, 0, b, 0, 0, 0, 1, 0
            };
            imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix_Sepia));
            imageView.setImageResource(app.getIconRes());
            // ---
            // name
            // ---
            final TextView textView = findViewById(R.id.app_name);
            textView.setText(app.getTitle());
            // ---
            // shared elements
            // ---
            imageView.setTransitionName(app.getAppId() + "_icon");
            // The transition names are made from the app id so that they match the shared-element
            // names of the view that opened this screen.
            textView.setTransitionName(app.getAppId() + "_name");
            // ---
            // preferences
            // ---
            final Preferences prefs = Preferences.get(this, "General");
            // ---
            // theme
            // ---
            if (app.getAppId().equals("allapps") || app.getAppId().equals("keyboard")) {
                // The "allapps" and "keyboard" entries get no theme chooser, and passing null
                // hides the opacity panel as well.
                findViewById(R.id.checkb_theme_panel_load).setVisibility(View.GONE);
                setupOpacityPanel(prefs, null);
            } else {
                // The AdapterSource bundles everything the background theme task needs: the key,
                // the spinner, the preferences, the stored theme (default "sys:default") and both
                // panels.
                final Spinner themeList = findViewById(R.id.checkb_theme_list);
                final AdapterSource source = new AdapterSource();
                source.appKey = app.getAppId();
                source.activity = this;
                source.adapter = null;
                source.currentTheme = prefs.getString("THEME_" + app.getAppId(), "sys:default");
                source.spinner = themeList;
                source.prefs = prefs;
                source.panelView = findViewById(R.id.checkb_theme_panel);
                source.loadingView = findViewById(R.id.checkb_theme_panel_load);
                // The panel is hidden and the loading view shown before the task starts, so the
                // spinner is not shown until the task has had its chance to fill it.
                source.panelView.setVisibility(View.GONE);
                source.loadingView.setVisibility(View.VISIBLE);
                new ThemeLoadTask().execute(new AdapterSource[]{source});
                setupOpacityPanel(prefs, app.getAppId());
            }
            // ---
            // color
            // ---
            findViewById(R.id.checkb_color).setBackgroundColor(prefs.getInt("ALLAPPS_COLOR_" + app.getAppId(), -11355394));
            // The color button shows the stored ALLAPPS_COLOR_ value or the default.
            // ResetClickListener is shared by the color, clear, size and position buttons, and the
            // trailing byte 0–3 tells them apart.
            findViewById(R.id.checkb_color).setOnClickListener(new ResetClickListener(this, prefs, app, (byte) 0));
            // ---
            // clear
            // ---
            findViewById(R.id.checkb_clear).setOnClickListener(new ResetClickListener(this, prefs, app, (byte) 1));
            // ---
            // re/open
            // ---
            findViewById(R.id.checkb_run).setOnClickListener(new ActionClickListener3(this, app, (byte) 0));
            // ---
            // add to home
            // ---
            findViewById(R.id.checkb_main_homeshortcut).setOnClickListener(new ClickHandler(this, app, imageView, (byte) 1));
            // ---
            // options
            // ---
            if (app.getAppId().equals("allapps") || app.getAppId().equals("keyboard")) {
                //  hide unsupported options
                findViewById(R.id.checkb_main_back_button).setVisibility(View.GONE);
                findViewById(R.id.checkb_main_back_button_long).setVisibility(View.GONE);
                findViewById(R.id.checkb_main_open_minimal).setVisibility(View.GONE);
                findViewById(R.id.checkb_main_open_none).setVisibility(View.GONE);
                findViewById(R.id.checkb_main_open_minimal_space).setVisibility(View.GONE);
                findViewById(R.id.checkb_theme_panel).setVisibility(View.GONE);
            } else {
                //  setup 'minimal' mode
                final CheckBox minimalMode = findViewById(R.id.checkb_main_open_minimal);
                final CheckBox noDecoMode = findViewById(R.id.checkb_main_open_none);
                minimalMode.setChecked(prefs.getBoolean("OPEN_MINIMAL_" + app.getAppId(), false));
                // Each mode checkbox's listener also gets the other checkbox, so a change to one
                // can reach its counterpart.
                minimalMode.setOnCheckedChangeListener(new OpenModeListener(this, prefs, app, noDecoMode, (byte) 0));
                noDecoMode.setChecked(prefs.getBoolean("OPEN_NONE_" + app.getAppId(), false));
                noDecoMode.setOnCheckedChangeListener(new OpenModeListener(this, prefs, app, minimalMode, (byte) 1));
            }
            // ---
            // options
            // ---
            //  open from quick launcher
            ((CheckBox) findViewById(R.id.checkb_main_quickl)).setChecked(prefs.getBoolean("ALLAPPS_ALLOWED_" + app.getAppId(), true));
            ((CheckBox) findViewById(R.id.checkb_main_quickl)).setOnCheckedChangeListener(new ToggleListener(this, prefs, app, (byte) 2));
            //  notify openning
            ((CheckBox) findViewById(R.id.checkb_main_innotify)).setChecked(prefs.getBoolean("NOTIFY_" + app.getAppId(), false));
            ((CheckBox) findViewById(R.id.checkb_main_innotify)).setOnCheckedChangeListener(new SwitchListener(this, app, (byte) 0));
            //  show as normal app
            ((CheckBox) findViewById(R.id.checkb_main_normalapp)).setChecked(
                    getPackageManager().getComponentEnabledSetting(
                            new ComponentName(getPackageName(), "com.selvalix.android.flapps.icon." + app.getAppId().replace("-", "_"))
                    ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            );
            ((CheckBox) findViewById(R.id.checkb_main_normalapp)).setOnCheckedChangeListener(new SwitchListener(this, app, (byte) 1));
            // ---
            //  back button actions
            // ---
            if (app.getAppId().equals("keyboard")) {
                // The keyboard entry hides both back-button rows. The "allapps" entry had them
                // hidden earlier but still has them configured in the else branch.
                findViewById(R.id.checkb_main_back_button).setVisibility(View.GONE);
                findViewById(R.id.checkb_main_back_button_long).setVisibility(View.GONE);
            } else {
                // A window object is created only to read its back-button extra actions and its
                // minimize and resize flags for the two setupBackButton calls.
                final AppWindow appWindow = app.createApp();
                // ---
                setupBackButton(
                        prefs, false,
                        (AppCompatButton) findViewById(R.id.checkb_main_back_button),
                        app.getAppId(),
                        appWindow.getBackButtonExtraActions(),
                        appWindow.getIsMinimize(),
                        appWindow.getIsResizable());
                // The same setup for the long-press variant, which setupBackButton keeps under a
                // separate preference key.
                setupBackButton(
                        prefs, true,
                        (AppCompatButton) findViewById(R.id.checkb_main_back_button_long),
                        app.getAppId(),
                        appWindow.getBackButtonExtraActions(),
                        appWindow.getIsMinimize(),
                        appWindow.getIsResizable());
            }
            // ---
            //  delete
            // ---
            boolean hasSettings = false;
            // -1 marks "no stored size". Only a saved width shows the size-reset button, and the
            // same test on "_x" controls the position button.
            if (prefs.getInt(app.getAppId() + "_width", -1) != -1) {
                findViewById(R.id.app_detail_delete_size).setVisibility(View.VISIBLE);
                findViewById(R.id.app_detail_delete_size).setOnClickListener(new ResetClickListener(this, prefs, app, (byte) 2));
                hasSettings = true;
            } else {
                findViewById(R.id.app_detail_delete_size).setVisibility(View.GONE);
            }
            if (prefs.getInt(app.getAppId() + "_x", -1) != -1) {
                findViewById(R.id.app_detail_delete_position).setVisibility(View.VISIBLE);
                findViewById(R.id.app_detail_delete_position).setOnClickListener(new ResetClickListener(this, prefs, app, (byte) 3));
                hasSettings = true;
            } else {
                findViewById(R.id.app_detail_delete_position).setVisibility(View.GONE);
            }
            // The surrounding card is hidden unless at least one of the two reset buttons is
            // visible.
            findViewById(R.id.card_delete_position_size).setVisibility(hasSettings ? View.VISIBLE : View.GONE);
        }

        // ======================
        //  APP WIDGET
        // ======================
        if (myapp != null) {
            // The "myapp" extra is a file path, and the descriptor is read from that file.
            final AppDescriptor widget = new AppDescriptor(new File(myapp));
            // ---
            // icon
            // ---
            final ImageView imageView = findViewById(R.id.app_icon);
            // URL entries use a cached PNG named after the appId in the "myapps" folder. When that
            // file is absent they fall back to the bundled custom icon, tinted as in the app
            // branch.
            if (widget.isUrl()) {
                final File bitmapFile = FileUtils.getFile(this, "myapps", widget.appId + ".png");
                if (bitmapFile.exists()) {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(bitmapFile.getAbsolutePath()));
                } else {
                    imageView.setImageDrawable(
                            getPackageManager().getDrawable(getPackageName(), R.drawable.ico_custom, null));
                    final int color = ThemeUtils.resolveColor(findViewById(android.R.id.content), R.attr.colorPrimary);
                    final float r = (0xff0000 & color) / 65535;
                    final float g = (0xff00 & color) / 255;
                    final float b = color & 0xff;
                    final float colorMatrix_Sepia[] = {
                            0, 0, 0, 0, r, 0, 0, 0, 0, g, 0, 0, 0, 0, b, 0, 0, 0, 1, 0
                    };
                    imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix_Sepia));
                }
            } else {
                // Real widgets show the icon resource from the widget's own package.
                imageView.setImageDrawable(getPackageManager().getDrawable(widget.widgetPackage, widget.widgetIcon, null));
            }
            // ---
            // name
            // ---
            final TextView textView = findViewById(R.id.app_name);
            textView.setText(widget.name);
            // ---
            // shared elements
            // ---
            imageView.setTransitionName(widget.appId + "_icon");
            textView.setTransitionName(widget.appId + "_name");
            // --------------------------------------------
            // hide - unsupported
            // --------------------------------------------
            findViewById(R.id.checkb_main_normalapp).setVisibility(View.GONE);
            // Widget entries drop the "show as normal app" option and show the rename and actions
            // cards, which the app branch leaves alone.
            findViewById(R.id.card_rename).setVisibility(View.VISIBLE);
            // ---
            // show - actions
            // ---
            findViewById(R.id.card_actions).setVisibility(View.VISIBLE);

            // --------------------------------------------
            // show - widget re-configure
            // --------------------------------------------
            appWidgetManager = AppWidgetManager.getInstance(this);
            // The provider info can be null, for example for a widget id that is no longer bound,
            // so it is checked before its configure field is read.
            final AppWidgetProviderInfo providerInfo = appWidgetManager.getAppWidgetInfo(widget.widgetId);
            // Reconfigure is offered only when the provider declares a configuration activity.
            if (providerInfo != null && providerInfo.configure != null) {
                findViewById(R.id.checkb_widget_reconfigure).setVisibility(View.VISIBLE);
            }
            // ---
            // preferences
            // ---
            final Preferences prefs = Preferences.get(this, "General");
            // ---
            // theme
            // ---
            final Spinner themeList = findViewById(R.id.checkb_theme_list);
            final AdapterSource source = new AdapterSource();
            // The widget branch keys preferences by getWidgetKey(), while icon file names and
            // transition names use appId.
            source.appKey = widget.getWidgetKey();
            source.activity = this;
            source.adapter = null;
            source.currentTheme = prefs.getString("THEME_" + widget.getWidgetKey(), "sys:default");
            source.spinner = themeList;
            source.prefs = prefs;
            source.panelView = findViewById(R.id.checkb_theme_panel);
            source.loadingView = findViewById(R.id.checkb_theme_panel_load);
            source.panelView.setVisibility(View.GONE);
            source.loadingView.setVisibility(View.VISIBLE);
            new ThemeLoadTask().execute(new AdapterSource[]{source});
            setupOpacityPanel(prefs, widget.getWidgetKey());
            // ---
            // re/open
            // ---
            findViewById(R.id.checkb_run).setOnClickListener(new WidgetActionListener(this, widget, (byte) 0));
            // The fallback is -1 (white) for real widgets and the same default as built-in apps
            // for other entries.
            final int colorCustomDefault = widget.isWidget() ? (-1) : (-11355394);
            final int colorDefault = prefs.getInt("ALLAPPS_COLOR_" + widget.getWidgetKey(), colorCustomDefault);
            // This reads the same key again with colorDefault as fallback, so it yields
            // colorDefault. The text color is derived from that value so the label stays readable.
            findViewById(R.id.checkb_color).setBackgroundColor(prefs.getInt("ALLAPPS_COLOR_" + widget.getWidgetKey(), colorDefault));
            ((TextView) findViewById(R.id.checkb_color)).setTextColor(textColorFor(colorDefault));
            findViewById(R.id.checkb_color).setOnClickListener(new ActionClickListener2(this, widget, prefs));
            // ---
            // clear
            // ---
            findViewById(R.id.checkb_clear).setOnClickListener(new ActionClickListener2(this, prefs, widget, (byte) 3));
            // For widgets the color button is relabelled as the widget background setting.
            if (widget.isWidget()) {
                ((TextView) findViewById(R.id.checkb_color)).setText(getString(R.string.main_app_widget_background));
            }
            // ---
            // delete
            // ---
            findViewById(R.id.checkb_delete).setOnClickListener(new WidgetActionListener(this, widget, (byte) 1));
            // ---
            // rename
            // ---
            final EditText rename = findViewById(R.id.rename_edit);
            final EditText urlEdit = findViewById(R.id.url_edit);
            final CheckBox urlDesktop = findViewById(R.id.url_desktop);
            rename.setText(widget.name);
            // ---
            //  url
            // ---
            if (widget.isUrl()) {
                // The URL fields are shown and filled only for URL entries. The save listener
                // still receives them in either case, together with the name field and the header
                // title view.
                findViewById(R.id.url_title).setVisibility(View.VISIBLE);
                findViewById(R.id.url_edit).setVisibility(View.VISIBLE);
                findViewById(R.id.url_desktop).setVisibility(View.VISIBLE);
                urlEdit.setText(widget.url);
                urlDesktop.setChecked(widget.desktop);
            } else {
                findViewById(R.id.url_title).setVisibility(View.GONE);
                findViewById(R.id.url_edit).setVisibility(View.GONE);
                findViewById(R.id.url_desktop).setVisibility(View.GONE);
            }
            findViewById(R.id.checkb_widget_save).setOnClickListener(
                    new WidgetSaveListener(this, widget, urlEdit, rename, urlDesktop, textView));
            // ---
            // options
            // ---
            if (widget.isWidget()) {
                // The close-by-click option is shown only for real widgets, and its listener uses
                // byte 0, while the quick-launcher box uses byte 1.
                findViewById(R.id.checkb_main_close_by_click).setVisibility(View.VISIBLE);
                ((CheckBox) findViewById(R.id.checkb_main_close_by_click)).setChecked(prefs.getBoolean("ALLAPPS_CLOSE_BY_CLICK_" + widget.getWidgetKey(), false));
                ((CheckBox) findViewById(R.id.checkb_main_close_by_click)).setOnCheckedChangeListener(new ToggleListener(this, prefs, widget, (byte) 0));
            }
            //  open from quick launcher
            ((CheckBox) findViewById(R.id.checkb_main_quickl)).setChecked(prefs.getBoolean("ALLAPPS_ALLOWED_" + widget.getWidgetKey(), true));
            ((CheckBox) findViewById(R.id.checkb_main_quickl)).setOnCheckedChangeListener(new ToggleListener(this, prefs, widget, (byte) 1));
            // ---
            //  widget re-configure
            // ---
            findViewById(R.id.checkb_widget_reconfigure).setOnClickListener(new WidgetActionListener(this, widget, (byte) 2));
            // ---
            //  setup 'minimal' mode
            // ---
            final CheckBox minimalMode = findViewById(R.id.checkb_main_open_minimal);
            final CheckBox noDecoMode = findViewById(R.id.checkb_main_open_none);
            minimalMode.setChecked(prefs.getBoolean("OPEN_MINIMAL_" + widget.getWidgetKey(), false));
            minimalMode.setOnCheckedChangeListener(new OpenModeListener(this, prefs, widget, noDecoMode, (byte) 0));
            noDecoMode.setChecked(prefs.getBoolean("OPEN_NONE_" + widget.getWidgetKey(), false));
            noDecoMode.setOnCheckedChangeListener(new OpenModeListener(this, prefs, widget, minimalMode, (byte) 1));
            //  notify openning
            ((CheckBox) findViewById(R.id.checkb_main_innotify)).setChecked(prefs.getBoolean("NOTIFY_" + widget.getWidgetKey(), false));
            ((CheckBox) findViewById(R.id.checkb_main_innotify)).setOnCheckedChangeListener(new SwitchListener(this, widget, (byte) 2));
            //  add to home
            findViewById(R.id.checkb_main_homeshortcut).setOnClickListener(new ClickHandler(this, widget, imageView, (byte) 0));
            //  back button
            final ArrayList<String> extraActions = new ArrayList<>();
            // Only URL entries get the extra "go_back" back-button action, which has its own label
            // in setupBackButton.
            if (widget.isUrl()) {
                extraActions.add("go_back");
            }
            // Widget windows are always treated as minimizable and resizable, unlike built-in
            // apps, whose flags come from their window.
            setupBackButton(
                    prefs, false,
                    (AppCompatButton) findViewById(R.id.checkb_main_back_button),
                    widget.getWidgetKey(),
                    extraActions,
                    true,
                    true);
            setupBackButton(
                    prefs, true,
                    (AppCompatButton) findViewById(R.id.checkb_main_back_button_long),
                    widget.getWidgetKey(),
                    extraActions,
                    true,
                    true);
            // ---
            //  delete
            // ---
            boolean hasSettings = false;
            // Same -1 sentinel test as the app branch, but reset is handled by
            // ActionClickListener2 with bytes 0 and 1.
            if (prefs.getInt(widget.getWidgetKey() + "_width", -1) != -1) {
                findViewById(R.id.app_detail_delete_size).setVisibility(View.VISIBLE);
                findViewById(R.id.app_detail_delete_size).setOnClickListener(new ActionClickListener2(this, prefs, widget, (byte) 0));
                hasSettings = true;
            } else {
                findViewById(R.id.app_detail_delete_size).setVisibility(View.GONE);
            }
            if (prefs.getInt(widget.getWidgetKey() + "_x", -1) != -1) {
                findViewById(R.id.app_detail_delete_position).setVisibility(View.VISIBLE);
                findViewById(R.id.app_detail_delete_position).setOnClickListener(new ActionClickListener2(this, prefs, widget, (byte) 1));
                hasSettings = true;
            } else {
                findViewById(R.id.app_detail_delete_position).setVisibility(View.GONE);
            }
            // The card is hidden when neither a size nor a position is stored.
            findViewById(R.id.card_delete_position_size).setVisibility(hasSettings ? View.VISIBLE : View.GONE);
        }

        // Look up the AdView as a resource and load a request.
        AdBanner.load(
                this,
                0L, // InMobi banner placement id
                findViewById(R.id.detailAdViewInMobi),
                "sw600".equals(getString(R.string.layoutType)),
                new AdListener2((byte) 0, this));

        findViewById(R.id.checkb_run);
        findViewById(R.id.checkb_clear);
        findViewById(R.id.checkb_main_homeshortcut);
        findViewById(R.id.checkb_widget_save);
        findViewById(R.id.checkb_widget_reconfigure);
        findViewById(R.id.checkb_delete);
        findViewById(R.id.checkb_main_back_button);
        findViewById(R.id.checkb_main_back_button_long);
        findViewById(R.id.app_detail_delete_position);
        findViewById(R.id.app_detail_delete_size);
        final ImageView problemIcon = findViewById(R.id.auto_problem_icon);
        // SRC_IN keeps the icon's alpha and replaces its color with the red resource.
        problemIcon.setColorFilter(getResources().getColor(R.color.main_red), PorterDuff.Mode.SRC_IN);

    }

    @Override
    public final void onDestroy() {
        // Checked for null because the holder may never have been set, and disposed before the
        // superclass teardown.
        if (adHolder != null) {
            adHolder.dispose();
        }
        super.onDestroy();
    }

    /**
     * Sets label and click handler of the back button (or its long press) action.
     */
    public final void setupBackButton(
            final Preferences prefs,
            final boolean longPress,
            final AppCompatButton button,
            final String app,
            final List<String> extraActions,
            final boolean isMinimize,
            final boolean isResizable) {

        //  back button - value
        String actionValue = prefs.getString((longPress ? "ALLAPPS_BACKBUTTONL_" : "ALLAPPS_BACKBUTTON_") + app, "nothing");
        //  back button - label
        String actionLabel;
        // Maps the stored action id to a display string. The default "nothing" and any unknown id
        // both show the "do nothing" label.
        switch (actionValue) {
            case "nothing":
                actionLabel = getString(R.string.main_app_bb_do_nothing);
                break;
            case "go_back":
                actionLabel = getString(R.string.app_browser_back);
                break;
            case "none_border":
                actionLabel = getString(R.string.context_border_none);
                break;
            case "mini_border":
                actionLabel = getString(R.string.context_border_mini);
                break;
            case "minimize":
                actionLabel = getString(R.string.main_app_bb_minimize_app);
                break;
            case "maximize":
                actionLabel = getString(R.string.context_maximize);
                break;
            case "close":
                actionLabel = getString(R.string.main_app_bb_close_app);
                break;
            default:
                actionLabel = getString(R.string.main_app_bb_do_nothing);
        }
        //  back button - set
        button.setText(getString(longPress ? R.string.main_app_back_button_long : R.string.main_app_back_button, actionLabel));
        // The label string is formatted with the action name, and the listener gets every input so
        // that it can act on the same key and button.
        button.setOnClickListener(new BackButtonListener(this, isMinimize, app, isResizable, extraActions, longPress, prefs, button));
    }

    /**
     * Shows the opacity seek bar for the given app, or hides the panel when there is none.
     */
    public final void setupOpacityPanel(final Preferences prefs, final String app) {
        // With a null app the whole opacity panel is hidden and no listener is attached.
        final View panel = findViewById(R.id.checkb_opacity_panel);
        if (app == null) {
            panel.setVisibility(View.GONE);
            return;
        }
        final TextView opacityLabel = findViewById(R.id.checkb_opacity_value);
        final SeekBar opacitySeekbar = findViewById(R.id.checkb_opacity_seek);
        // The stored value is the seek-bar progress. The default 100 and any out-of-range value
        // are clamped to 0–80.
        int number = prefs.getInt(app + "_alpha", 100);
        if (number > 80) {
            number = 80;
        }
        if (number < 0) {
            number = 0;
        }
        // minimal value is 20%
        number += 20;
        opacityLabel.setText(number + " %");
        opacitySeekbar.setProgress(number - 20);
        opacitySeekbar.setOnSeekBarChangeListener(new OpacityListener(opacityLabel, prefs, app));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // finishAfterTransition lets the shared icon and name transitions run in reverse
                // rather than closing at once.
                finishAfterTransition();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void refreshSettings() {
        // Sends the "refresh_settings" command with no extra data, so that the service can pick up
        // changed preferences.
        ServiceLauncher.sendCommand(this, "refresh_settings", null);
    }

}
