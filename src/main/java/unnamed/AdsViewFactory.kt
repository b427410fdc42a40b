/*
 * Implements many unrelated callback and factory interfaces in one class, so a single instance can
 * serve ViewModel providers, preference summaries, message schema lookups, byte copying, banner
 * building and window events. Several interface methods do nothing and a few throw
 * UnsupportedOperationException, so callers can only rely on the ones with bodies. The companion
 * object keeps many eagerly built instances plus a lazily created shared one guarded by a lock.
 * The banner path runs createBannerView, which styles two buttons through styleButton and passes
 * the finished layout to AdViewHelper.wrap.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.google.android.gms.internal.ads.zzagk
import com.google.android.gms.internal.ads.zzahk
import com.google.android.gms.internal.ads.zzaht
import com.google.android.gms.internal.ads.zzcgq
import com.google.android.gms.internal.consent_sdk.zzqm
import com.google.android.gms.internal.consent_sdk.zzqp
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

open class AdsViewFactory : zzqp, MessageInfoFactory, zzcgq, ActionListener, zzagk, ValueCallback3, ViewLifecycle, ViewModelProvider.Factory, Preference.SummaryProvider<Preference>, ConfigSource, ValueSupplier {
    /**
     * Throws on every call, so nothing may call G on this object.
     */
    override fun G() {
        throw UnsupportedOperationException()
    }
    /**
     * Does nothing; the class holds no fields, so there is nothing to write out.
     */
    override fun flush() {}
    /**
     * Builds through the no-arg constructor; a missing, abstract or inaccessible one is logged and
     * throws a RuntimeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        try {
            val instance = modelClass.getDeclaredConstructor().newInstance()
            // The unchecked cast holds because the constructor comes from Class<T> and so produces
            // a T.
            return instance as T
        } catch (e: NoSuchMethodException) {
            FaLog.warn("Cannot create an instance of {}", modelClass, e)
        } catch (e: InstantiationException) {
            FaLog.warn("Cannot create an instance of {}", modelClass, e)
        } catch (e: IllegalAccessException) {
            FaLog.warn("Cannot create an instance of {}", modelClass, e)
        }
        // Reached only after one of the three caught exceptions was logged; any other exception,
        // such as one thrown inside the constructor, propagates unchanged.
        throw RuntimeException("Cannot create an instance of $modelClass")
    }
    /**
     * Gives -1 when there is no PackageManager yet, else the lookup result for the
     * com.android.vending package.
     */
    override fun getValue(): Any? = if (PackageManagerHolder.getPackageManager() != null) PackageUtils.lookup("com.android.vending") else -1

    /**
     * For a zzqm subclass, gets the result through zzqm.j and f(3) and casts it to RawMessageInfo;
     * any exception on that path is logged and null is returned.
     */
    override fun messageInfoFor(clazz: Class<*>): RawMessageInfo? {
        if (zzqm::class.java.isAssignableFrom(clazz)) {
            try {
                @Suppress("UNCHECKED_CAST")
                return zzqm.j(clazz.asSubclass(zzqm::class.java) as Class<zzqm<zzqm<*, *>, *>>).f(3) as RawMessageInfo
            } catch (e: Exception) {
                FaLog.warn("Unable to get message info for " + clazz.name, e)
            }
        } else {
            // Unsupported types are reported rather than thrown, so callers must handle the null
            // return for them as well.
            ErrorLogger.report("Unsupported message type: " + clazz.name)
        }
        return null
    }
    /**
     * Must accept exactly the classes messageInfoFor can handle.
     */
    override fun isSupported(clazz: Class<*>): Boolean {
        return zzqm::class.java.isAssignableFrom(clazz)
    }
    /**
     * Both h and the listener overload of i throw; only the Any? overload of i is a no-op.
     */
    override fun h(fieldNumber: Int, wireType: Int): zzaht {
        throw UnsupportedOperationException()
    }
    override fun i(listener: zzahk) {
        throw UnsupportedOperationException()
    }
    override fun i(value: Any?) {}
    /**
     * The cast throws ClassCastException for any other Preference type, so this provider may only
     * be attached to an EditTextPreference.
     */
    override fun provideSummary(preference: Preference): CharSequence {
        preference as EditTextPreference
        // TextUtils.isEmpty is true for both null and zero-length text, so the !! in the else
        // branch cannot fail; text abc is shown as is, and unset text shows the not_set string.
        return if (TextUtils.isEmpty(preference.text)) preference.context.getString(R.string.not_set) else preference.text!!
    }
    override fun copyBytes(offset: Int, length: Int, array: ByteArray?): ByteArray {
        // Copies indexes offset up to offset plus length; offset 4 and length 3 give indexes 4 to
        // 6. copyOfRange pads with zeros when the end passes the array, and throws when offset is
        // past the array end or length is negative.
        return Arrays.copyOfRange(array, offset, length + offset)
    }
    override fun onCreate() {
    }
    /**
     * Ignores the extras and delegates to the reflective one-argument create.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return this.create(modelClass)
    }
    override fun onEvent(event: Int, `object`: Any) {
    }

    companion object {
        @JvmField
        val MARKER_S = AdsViewFactory()
        @JvmField
        var extraE: AdsViewFactory? = null
        @JvmField
        var instance: AdsViewFactory? = null
        @JvmStatic
        @Synchronized
        fun getInstance(): AdsViewFactory {
            var current = instance
            if (current == null) {
                current = AdsViewFactory()
                Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
                instance = current
            }
            return instance!!
        }
        @JvmField
        val MARKER_T = AdsViewFactory()
        @JvmField
        val MARKER_W = AdsViewFactory()
        @JvmField
        val MARKER_U = AdsViewFactory()
        @JvmField
        val MARKER_V = AdsViewFactory()
        @JvmField
        val MARKER_X = AdsViewFactory()
        @JvmField
        val MARKER_Y = AdsViewFactory()
        @JvmField
        val MARKER_Z = AdsViewFactory()
        @JvmField
        val MARKER_A = AdsViewFactory()
        @JvmField
        var extraF: AdsViewFactory? = null
        @JvmField
        var extraG: AdsViewFactory? = null
        @JvmField
        val MARKER_B = AdsViewFactory()
        @JvmField
        val MARKER_C = AdsViewFactory()
        @JvmField
        val MARKER_D = AdsViewFactory()
        @JvmField
        val MARKER_H = AdsViewFactory()
        /**
         * Builds the background from the item's three corner radii and two values from dimens,
         * then sets text size 12 times dimens.density, 8 by 4 dp padding and a 96 dp minimum
         * width. Applying it to both buttons in createBannerView keeps them alike.
         */
        @JvmStatic
        fun styleButton(view: TextView, item: AdListItem, dimens: AdDimens) {
            val style = item.style
            val background = BackgroundFactory.create(style.radiusTopLeft, style.radiusTopRight, style.radiusBottom, dimens.dp(1.0f), dimens.scaled(0.5f))
            AppUtils2.prepareBackground()
            view.background = background
            AdViewHelper.applyFrame(view, item)
            view.textSize = 12.0f * dimens.density
            view.setPadding(dimens.dp(8.0f), dimens.dp(4.0f), dimens.dp(8.0f), dimens.dp(4.0f))
            view.minWidth = dimens.dp(96.0f)
        }
    }
    override fun createBannerView(context: Context, item: AdListItem): RelativeLayout {
        val dimens = item.dimens(320, 50)
        val style = item.style
        val labelMargin = dimens.dp(2.0f)
        val padding = dimens.dp(4.0f)
        val buttonHeight = dimens.dp(80.0f)
        val width = item.width
        // Item width minus the 80 dp button height, halved, becomes the top and bottom padding:
        // width 200 with buttonHeight 80 gives 60, while any result at or below padding, negative
        // ones included, is raised to padding.
        var verticalPadding = (width - buttonHeight) / 2
        if (verticalPadding <= padding) verticalPadding = padding
        val label = AdTextView(context)
        label.maxLines = 1
        label.text = item.label
        label.textSize = 13.0f * dimens.density
        val textColor = style.textColor
        val backgroundColor = style.backgroundColor
        label.setTextColor(textColor)
        label.gravity = Gravity.CENTER_HORIZONTAL
        val labelParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        labelParams.bottomMargin = labelMargin
        val button = AdTextView(context)
        // Styled like button but never added to the layout; it is only handed to
        // AdViewHelper.wrap.
        val plainButton = TextView(context)
        styleButton(button, item, dimens)
        styleButton(plainButton, item, dimens)
        // Zero height with weight 1 lets the button take all vertical space left after the label.
        val buttonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        buttonParams.weight = 1f
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL
        // run is inline, so the return inside it exits createBannerView itself.
        run {
            val stroke = style.strokeColor
            // A stroke equal to the background is darkened by 5% per channel so it stays visible.
            val strokeColor = if (stroke == backgroundColor) {
                // Example: background 0xFF808080 gives 128 times 0.95, truncated to 121 (0x79),
                // per channel, so the stroke becomes 0xFF797979; alpha is always forced to 0xFF.
                val red = (((backgroundColor shr 16) and 0xFF) * 0.95).toInt() and 0xFF
                val green = (((backgroundColor shr 8) and 0xFF) * 0.95).toInt() and 0xFF
                ((((backgroundColor and 0xFF) * 0.95).toInt() and 0xFF) or 0xFF000000.toInt()) or (red shl 16) or (green shl 8)
            } else stroke
            val background = BannerBackgroundDrawable(backgroundColor, strokeColor, item, dimens)
            val layout = LinearLayout(context)
            layout.gravity = Gravity.CENTER
            layout.orientation = LinearLayout.VERTICAL
            AppUtils2.prepareBackground()
            layout.background = background
            layout.setPadding(padding, verticalPadding, padding, verticalPadding)
            layout.addView(label, labelParams)
            layout.addView(button, buttonParams)
            return AdViewHelper.wrap(layout, button, plainButton)
        }
    }
    @Synchronized
    open fun awaitMonitor() {}
    /**
     * Each type check reads window.config.app on its own, so an app that is both a BookmarkStore
     * and a BrowserApp is refreshed first and then loaded; both load callbacks are separate
     * BrowserCallback objects wrapping the same app.
     */
    override fun onWindow(window: FloatingWindow) {
        val host = window.config.app
        if (host is BookmarkStore) {
            host.refreshList(true)
        }
        val current = window.config.app
        if (current is BrowserApp) {
            BookmarkPersistence.load(current.context, BrowserCallback(current), BrowserCallback(current))
        }
    }
}
