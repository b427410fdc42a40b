/*
 * Holds one callable that runs one of many unrelated small actions on a single target, chosen by a
 * byte code. Each branch casts target to the type it expects, so a mismatched target throws
 * ClassCastException. Some branches return a value: a reflective read, a view, a counter, a
 * density, an input stream, a display name or a file extension. The rest act through side effects
 * and return Unit. Codes above 16 all fall to the URI-path branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvalix.android.flapps.FAUriProvider
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityAd
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.activities.ActivitySplash
import com.selvalix.android.flapps.alive.AliveService
import com.selvalix.android.flapps.alive.code.AlivePhase
import com.selvalix.android.flapps.apps.browser.FaCustomWebView
import java.util.Locale
import kotlin.time.AbstractLongTimeSource

/** Runs one of several small actions on [target], chosen by [type]. */
class LambdaSwitch(
  @JvmField val type: Byte,
  @JvmField val target: Any?,
) : () -> Any? {
  override fun invoke(): Any? {
    when (type.toInt()) {
      0 -> return Reflect.call(target as AbstractLongTimeSource, "read")
      1 -> {
        val activity: AppCompatActivity = target as ActivityAd
        val adLoader = ActivityAd.adLoader
        return activity.findViewById<View>(R.id.progress)
      }
      2 -> {
        val splash: ActivitySplash = target as ActivitySplash
        // The started flag keeps the main activity from being launched twice if this runs again or
        // the splash is already finishing.
        if (!splash.started && !splash.isFinishing) {
          splash.started = true
          splash.startActivity(Intent(splash, ActivityMain::class.java))
          splash.finish()
        }
        return Unit
      }
      3 -> {
        return (target as AlivePhase).counter
      }
      4 -> {
        // Tears down the buddy overlay and its monitor, clears both buddy flags, then leaves the
        // foreground and stops the service. stopForeground(true) also removes the notification.
        val service: AliveService = target as AliveService
        val i: Int = AliveService.defaultFlags
        val buddy: BuddyController? = service.buddy
        if (buddy != null) {
          val monitor: OverlayMonitor? = buddy.listener
          if (monitor != null) {
            monitor.dispose()
          }
          buddy.hidden = true
          service.buddy = null
        }
        service.buddyEnabled = false
        service.buddyVisible = false
        service.stopForeground(true)
        service.stopSelf()
        return Unit
      }
      5 -> {
        val x: BuddyController = target as BuddyController
        // The view is removed from the window manager before the reference is cleared.
        // processNextAction then runs against an emptied queue.
        x.windowManager.removeView(x.listener)
        x.listener = null
        x.isStaying = false
        x.actionQueue.clear()
        x.processNextAction()
        return Unit
      }
      6 -> {
        val host: ActivityHost = target as ActivityHost
        host.helper.refresh()
        return Unit
      }
      7 -> {
        val x: Bookmarks = target as Bookmarks
        // A null data value throws the same exception a Kotlin lateinit read would.
        val page: AllAppsPage = x.data as AllAppsPage?
          ?: throw UninitializedPropertyAccessException("lateinit property provider has not been initialized")
        page.startLoading()
        return Unit
      }
      8 -> {
        // Throws NullPointerException when getContext() returns null.
        return (target as AppListFragment).getContext()!!.getResources().getDisplayMetrics().density
      }
      9 -> {
        (target as FaCustomWebView).reload()
        return Unit
      }
      10 -> {
        val pager: FolderPager = target as FolderPager
        val defaultValue: Int = FAUriProvider.defaultValue
        // Opens a stream on the pager's current entry, not on the pager itself.
        return pager.current.openInputStream()
      }
      11 -> {
        val directory: FileDirectory = target as FileDirectory
        val defaultValue: Int = FAUriProvider.defaultValue
        return directory.openInputStream()
      }
      12 -> {
        (target as ThemedContext).refreshState()
        return Unit
      }
      13 -> {
        val x: MultiTypeAdapter = target as MultiTypeAdapter
        (x.host as ThemedContext).refreshState()
        return Unit
      }
      14 -> {
        val entry: DocumentEntry = target as DocumentEntry
        // Without a stored name, the URI path is used, or the whole URI string if there is no
        // path. Text up to and including the first slash is then dropped. For example, path
        // "/tree/doc" gives "tree/doc".
        var name: String? = entry.name
        if (name == null) {
          name = entry.uri.getPath()
          if (name == null) {
            name = entry.uri.toString()
          }
          val x: Int = name!!.indexOf("/")
          if (x != -1) {
            name = name.substring(x + 1)
          }
        }
        return name
      }
      15 -> {
        val name: String = (target as ContentFile).name
        // Returns the text after the last occurrence of that character, lowercased in the default
        // locale. If the character is absent, the result is empty.
        val y: Int = name.lastIndexOf(46.toChar())
        val extension: String = if (y != -1) name.substring(y + 1).lowercase(Locale.getDefault()) else ""
        return extension
      }
      16 -> {
        // Reloads an all-apps page, so a duplicated item shows up.
        (target as AllAppsPage).startLoading()
        return Unit
      }
      else -> {
        // Same fallback as the entry-name branch, applied always. A path with no slash, such as
        // "abc", is returned unchanged.
        val uri: Uri = (target as UriDocumentFile).uri
        var path: String? = uri.path
        if (path == null) {
          path = uri.toString()
        }
        val x: Int = path!!.indexOf("/")
        return if (x != -1) path.substring(x + 1) else path
      }
    }
  }
}
