/*
 * Lets the user pick an item and build a launcher shortcut icon for it, with three icon styles
 * shown side by side. refreshIconViews does the main work: for the chosen FmItem it composites
 * icons with buildCustomIconDrawable and buildFaIconDrawable and puts them in the three style
 * views. It then copies the style named by iconMode into targetIconView and rebinds every click
 * listener to that item. normalColor, accentColor and iconMode are public mutable state read at
 * draw time, so a change shows only after refreshIconViews runs again. Every view property
 * resolves through findViewById, so none may be read before setContentView in onCreate.
 */
package com.selvalix.android.flapps.activities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.toBitmap
import com.selvalix.tools.log.FaLog
import unnamed.AdBanner
import unnamed.AdHolder
import unnamed.AdListener2
import unnamed.AdsManager
import unnamed.AppHelpers
import androidx.appcompat.app.AppCompatActivity
import unnamed.DispatchRunnable
import unnamed.FileUtils
import unnamed.FmItem
import unnamed.ItemType
import unnamed.ShortcutClickListener
import unnamed.ShortcutHelper
import unnamed.ThemeUtils
import unnamed.UiUtils

class QLFAShortcut : AppCompatActivity() {

    @JvmField var shortcutRepository: ShortcutHelper? = null
    var adHandle: AdHolder? = null

    /**
     * Each lazy delegate caches its first lookup, null included, so reading one of these before
     * setContentView would keep null for the life of the activity.
     */
    private val selectorView by lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutSelector) }
    val previewView by lazy { findViewById<ImageView>(com.selvalix.android.flapps.R.id.shortcutPreview) }
    private val shareButton by lazy { findViewById<View>(com.selvalix.android.flapps.R.id.share) }
    private val backgroundView by lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutBackgroundColor) }
    /**
     * Unlike the delegated properties, these fields expose the Lazy object itself, so callers read
     * the view through .value.
     */
    @JvmField val labelView = lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutLabel) }
    @JvmField val overlayView = lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutOverlayColor) }
    private val badgeView by lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutBadgeColor) }
    private val frameView by lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutFrame) }
    private val checkView by lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutCheck) }
    private val placeholderView by lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutPlaceholder) }
    @JvmField val hintView = lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutHint) }
    private val adButton by lazy { findViewById<AppCompatButton>(com.selvalix.android.flapps.R.id.shortcutAdButton) }
    val floatingIconView by lazy { findViewById<ImageView>(com.selvalix.android.flapps.R.id.shortcutFloatingIcon) }
    val tileIconView by lazy { findViewById<ImageView>(com.selvalix.android.flapps.R.id.shortcutTileIcon) }
    val shortcutIconView by lazy { findViewById<ImageView>(com.selvalix.android.flapps.R.id.shortcutShortcutIcon) }
    private val colorPickerView by lazy { findViewById<ImageView>(com.selvalix.android.flapps.R.id.shortcutColorPicker) }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ThemeUtils.wrapContext(newBase));
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        AppHelpers.installAppCenter(this.application, this)

        setContentView(com.selvalix.android.flapps.R.layout.main_shortcut)
        UiUtils.setupInsets(this, findViewById(com.selvalix.android.flapps.R.id.toolbar))

        // Ad setup failures are logged and swallowed, so the shortcut screen still opens without
        // ads.
        try {
            AdsManager.initialize(this)
            AdsManager.prepare()
            AdsManager.instance().start()
        } catch (e: Exception) {
            FaLog.warn("Ad initialization failed.", e)
        }

        setSupportActionBar(findViewById<Toolbar>(com.selvalix.android.flapps.R.id.toolbar))

        // The !! holds because setSupportActionBar was just called with the layout's toolbar.
        supportActionBar!!.apply {
            setElevation(15f)
            setTitle(com.selvalix.android.flapps.R.string.fa_name)
            setHomeAsUpIndicator(com.selvalix.android.flapps.R.drawable.ic_arrow_back_white_24dp)
            setDisplayHomeAsUpEnabled(true)
        }

        // SRC_IN keeps only the preview's alpha and fills it with the colour resolved from the
        // current theme attribute.
        previewView.setColorFilter(ThemeUtils.resolveColor(previewView, com.selvalix.android.flapps.R.attr.colorOnSurfaceVariant), PorterDuff.Mode.SRC_IN);

        // The selector starts with no item and code 0; post queues the runnable on the view's
        // message queue, so it runs after onCreate returns rather than inline.
        selectorView.setOnClickListener(ShortcutClickListener(this, null, 0))
        selectorView.post(DispatchRunnable(14, this))

        val adHolder = adButton;
        val adView = findViewById<View>(com.selvalix.android.flapps.R.id.shortcutAdViewInMobi);
        // The layoutType string resource differs by resource qualifier; only the value "sw600"
        // selects the tablet banner.
        val tablet = "sw600" == getString(com.selvalix.android.flapps.R.string.layoutType)

        // The ad container must be a LinearLayout in every layout variant, or this cast throws
        // ClassCastException.
        AdBanner.load(
            this,
            0L, // ad placement id
            adView as LinearLayout,
            tablet,
            AdListener2(2, this)
        );
    }

    /**
     * Releases the ad holder before teardown; with ?. nothing happens while adHandle is still
     * null.
     */
    override fun onDestroy() {
        adHandle?.dispose();
        super.onDestroy()
    }

    /**
     * Up navigation closes this screen, yet the item still goes to super, whose result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Packed ARGB colour ints used as SRC_IN filter colours: normalColor tints the border and the
     * colour picker, and accentColor tints non-app icons and the hidden badge.
     */
    @JvmField var normalColor = -11355394
    @JvmField var accentColor = -16749134
    /** 1 = baloon, 2 = tile, 3 = shortcut */
    @JvmField var iconMode: Byte = 1

    /**
     * Draws the full background first, then the border resource tinted with normalColor, then the
     * item's icon scaled into a box spanning 25% to 75% of the width and 36% to 86% of the height.
     * For a 200x200 background that box is Rect(50, 72, 150, 172). The canvas takes the
     * background's size, and both resource layers are drawn unscaled at the origin. A new bitmap
     * is built on each call.
     */
    fun buildCustomIconDrawable(hg: FmItem): BitmapDrawable {

        val emptyPaint = Paint()

        val borderPaint = Paint()
        borderPaint.colorFilter = PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_IN)

        val appPaint = Paint()
        // SRC_IN with accentColor turns every opaque pixel of the icon into solid accent, leaving
        // a silhouette.
        if (hg.type != ItemType.INSTALLED_APP) {
            appPaint.colorFilter = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        }

        val background = BitmapFactory.decodeResource(this.resources, com.selvalix.android.flapps.R.drawable.ico_custom_full)
        val border = BitmapFactory.decodeResource(this.resources, com.selvalix.android.flapps.R.drawable.ico_custom)
        val icon: Bitmap
        // decodeResource yields null when the resource cannot be decoded, and the !! then throws.
        val bitmap = Bitmap.createBitmap(background!!.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(background, 0f, 0f, emptyPaint)
        canvas.drawBitmap(border, 0f, 0f, borderPaint)

        // Installed apps, and popular or widget entries, keep their own colours; every other item
        // gets the accent silhouette paint.
        var p = appPaint
        if (hg.type != ItemType.INSTALLED_APP) {
            val appDescriptor = hg.myApp
            if ((appDescriptor != null && appDescriptor.popular) || (appDescriptor != null && appDescriptor.isWidget())) {
                p = emptyPaint
            }
        } else {
            p = emptyPaint
        }

        val appDescriptor = hg.myApp
        // URL entries that are not popular use a PNG named after appId under "myapps"; if that
        // file does not exist, only the background and border are drawn. This branch always draws
        // with emptyPaint, so p has no effect here.
        if (appDescriptor != null && appDescriptor.isUrl() && (hg.myApp == null || !hg.myApp!!.popular)) {
            val iconFile = FileUtils.getFile(this, "myapps", hg.myApp!!.appId + ".png");
            if (iconFile.exists()) {
                icon = BitmapFactory.decodeFile(iconFile.absolutePath);

                // Crops the stored PNG to the same percentage window before scaling: a 400x400
                // file gives source Rect(100, 144, 300, 344).
                val x = icon.getWidth()/100f * 25;
                val y = icon.getHeight()/100f * 36;
                val x2 = icon.getWidth()/100f * 75;
                val y2 = icon.getHeight()/100f * 86;

                val a = bitmap.getWidth()/100f * 25;
                val b = bitmap.getWidth()/100f * 36;
                val c = bitmap.getWidth()/100f * 75;
                val d = bitmap.getWidth()/100f * 86;

                canvas.drawBitmap(icon, Rect(x.toInt(), y.toInt(), x2.toInt(), y2.toInt()), Rect(a.toInt(), b.toInt(), c.toInt(), d.toInt()), emptyPaint)
            }
        } else {
            // For all other items resolvedIcon must be non-null or !! throws; the whole icon is
            // scaled into the destination box.
            val drawable: Drawable = hg.resolvedIcon!!;
            icon = drawable.toBitmap();

            val x = icon.getWidth();
            val y = icon.getHeight();
            val a = bitmap.getWidth()/100f * 25;
            val b = bitmap.getHeight()/100f * 36;
            val c = bitmap.getWidth()/100f * 75;
            val d = bitmap.getHeight()/100f * 86;
            canvas.drawBitmap(icon, Rect(0, 0, x, y), Rect(a.toInt(), b.toInt(), c.toInt(), d.toInt()), p);
        }

        return BitmapDrawable(this.resources, bitmap)
    }

    /**
     * Same layering as buildCustomIconDrawable but on the ficon background with no border, and the
     * icon goes into a box from 48% to 83% of the width and 52% to 87% of the height, toward the
     * lower right. On a 100x100 background that is Rect(48, 52, 83, 87), a 35x35 square.
     */
    fun buildFaIconDrawable(hg: FmItem): BitmapDrawable {

        val emptyPaint = Paint()

        val tintPaint = Paint()
        tintPaint.colorFilter = PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_IN)

        val accentPaint = Paint()
        if (hg.type != ItemType.INSTALLED_APP) {
            accentPaint.colorFilter = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
        }

        val background = BitmapFactory.decodeResource(this.resources, com.selvalix.android.flapps.R.drawable.ficon)
        val icon: Bitmap
        val bitmap = Bitmap.createBitmap(background!!.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(background, 0f, 0f, emptyPaint)

        var p = accentPaint
        if (hg.type != ItemType.INSTALLED_APP) {
            val appDescriptor = hg.myApp
            if ((appDescriptor != null && appDescriptor.popular) || (appDescriptor != null && appDescriptor.isWidget())) {
                p = emptyPaint
            }
        } else {
            p = emptyPaint
        }

        val appDescriptor = hg.myApp
        // Same stored-PNG lookup and source crop as in buildCustomIconDrawable; only the
        // destination box differs.
        if (appDescriptor != null && appDescriptor.isUrl() && (hg.myApp == null || !hg.myApp!!.popular)) {
            val iconFile = FileUtils.getFile(this, "myapps", hg.myApp!!.appId + ".png");
            if (iconFile.exists()) {
                icon = BitmapFactory.decodeFile(iconFile.absolutePath);

                val x = icon.getWidth()/100f * 25;
                val y = icon.getHeight()/100f * 36;
                val x2 = icon.getWidth()/100f * 75;
                val y2 = icon.getHeight()/100f * 86;

                val a = bitmap.getWidth()/100f * 48;
                val b = bitmap.getHeight()/100f * 52;
                val c = bitmap.getWidth()/100f * 83;
                val d = bitmap.getHeight()/100f * 87;

                canvas.drawBitmap(icon, Rect(x.toInt(), y.toInt(), x2.toInt(), y2.toInt()), Rect(a.toInt(), b.toInt(), c.toInt(), d.toInt()), emptyPaint)
            }
        } else {
            val drawable: Drawable = hg.resolvedIcon!!;
            icon = drawable.toBitmap();

            val x = icon.getWidth();
            val y = icon.getHeight();
            val a = bitmap.getWidth()/100f * 48;
            val b = bitmap.getHeight()/100f * 52;
            val c = bitmap.getWidth()/100f * 83;
            val d = bitmap.getHeight()/100f * 87;
            canvas.drawBitmap(icon, Rect(0, 0, x, y), Rect(a.toInt(), b.toInt(), c.toInt(), d.toInt()), p);
        }

        return BitmapDrawable(this.resources, bitmap)
    }

    private val hiddenBadgeView by lazy { findViewById<ImageView>(com.selvalix.android.flapps.R.id.shortcutHiddenBadge) }
    private val createButton by lazy { findViewById<View>(com.selvalix.android.flapps.R.id.shortcutCreate) }
    val targetIconView by lazy { findViewById<ImageView>(com.selvalix.android.flapps.R.id.shortcutTargetIcon) }


    /**
     * isConfirmed forces the style: tile (2) for URL entries and shortcut (3) for apps. Otherwise
     * iconMode is kept, and a mode outside 1 to 3 leaves targetIconView unchanged. Example: an app
     * item with iconMode 1 and isConfirmed false shows the plain floating icon as the target.
     */
    fun refreshIconViews(hg: FmItem, isConfirmed: Boolean) {

        val ad = hg.myApp
        val type = hg.type

        // URL entries that are not popular get only two styles, the custom composite on the
        // floating view and the ficon composite on the tile view; the shortcut view is hidden.
        if (ad != null && ad.isUrl() && (hg.myApp == null || !hg.myApp!!.popular)) {

            // not an app - browser shortcut

            floatingIconView.setImageDrawable(buildCustomIconDrawable(hg))
            tileIconView.setImageDrawable(buildFaIconDrawable(hg))
            shortcutIconView.setVisibility(View.GONE)
            hiddenBadgeView.setVisibility(View.GONE)

            if (isConfirmed) {
                iconMode = 2
                targetIconView.setImageDrawable(tileIconView.drawable)
            } else if (iconMode.toInt() == 1) {
                targetIconView.setImageDrawable(floatingIconView.drawable)
            } else if (iconMode.toInt() == 2) {
                targetIconView.setImageDrawable(tileIconView.drawable)
            } else if (iconMode.toInt() == 3) {
                targetIconView.setImageDrawable(shortcutIconView.drawable)
            }

        } else {

            // app
            val i = hg.resolvedIcon!!

            // The floating style shows the item's own icon, tinted with accentColor only for
            // FLOATING_APP and TOOLS items.
            val d = BitmapDrawable(i.toBitmap())
            if (type == ItemType.FLOATING_APP || type == ItemType.TOOLS) {
                d.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            }
            floatingIconView.setImageDrawable(d)

            tileIconView.setImageDrawable(buildCustomIconDrawable(hg))
            shortcutIconView.setImageDrawable(buildFaIconDrawable(hg))
            shortcutIconView.setVisibility(View.VISIBLE)
            // The hidden badge shows only for items that are neither installed apps nor backed by
            // a myApp entry.
            hiddenBadgeView.setVisibility(if (type == ItemType.INSTALLED_APP || hg.myApp != null) View.GONE else View.VISIBLE)

            if (isConfirmed) {
                iconMode = 3
                targetIconView.setImageDrawable(shortcutIconView.drawable)
            } else if (iconMode.toInt() == 1) {
                targetIconView.setImageDrawable(floatingIconView.drawable)
            } else if (iconMode.toInt() == 2) {
                targetIconView.setImageDrawable(tileIconView.drawable)
            } else if (iconMode.toInt() == 3) {
                targetIconView.setImageDrawable(shortcutIconView.drawable)
            }
        }

        // These filters are reapplied on every refresh, so the views follow the current
        // normalColor and accentColor.
        colorPickerView.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
        hiddenBadgeView.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

        // Listeners are rebuilt on each call so each one holds the item passed in now; codes 1, 2
        // and 3 go with the floating, tile and shortcut views, the same numbering iconMode uses.
        floatingIconView.setOnClickListener(ShortcutClickListener(this, hg, 1))
        tileIconView.setOnClickListener(ShortcutClickListener(this, hg, 2))
        shortcutIconView.setOnClickListener(ShortcutClickListener(this, hg, 3))
        // 4 and 5 pick the normal and accent colours; 6 creates the shortcut.
        colorPickerView.setOnClickListener(ShortcutClickListener(this, hg, 4))
        badgeView.setOnClickListener(ShortcutClickListener(this, hg, 5))
        createButton.setOnClickListener(ShortcutClickListener(this, hg, 6))
    }

}
