package unnamed

import android.content.Intent
import android.graphics.BitmapFactory
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.QLShortcut

/**
 * The browser's home-screen shortcut, picked by kind: 0 (posted on the tab's root view) tucks the
 * window aside so the launcher's pin prompt is in view; 1 (told when the icon myapps/<id>.png is
 * written) pins a shortcut that opens url in the browser through QLShortcut, labelled name.
 */
class ShortcutRunnable private constructor(
    private val kind: Int,
    private val tab: BrowserApp,
    private val id: String?,
    private val url: String?,
    private val name: Any?,
) : Runnable, ResultCallback3 {

    constructor(tab: BrowserApp, kind: Int) : this(kind, tab, null, null, null)

    constructor(tab: BrowserApp, id: String, url: String, name: Any) : this(1, tab, id, url, name)

    override fun run() {
        if (kind == 0) {
            tab.window.tuckAside()
        }
    }

    override fun onComplete() {
        val context = tab.context
        val i = Intent("android.intent.action.MAIN")
        i.setClassName(context, QLShortcut::class.java.name)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("APPID", "browser")
        i.putExtra("APPDATA", url)
        // The renderer tells this callback after a failure too: an unreadable icon leaves the
        // bitmap null, and the app icon stands in.
        val bitmap = BitmapFactory.decodeFile(FileUtils.getFile(context, "myapps", "$id.png").path)
        CompatUtils.createShortcut(ShortcutInfo2(context, id, name.toString(), context.getDrawable(R.drawable.ai_main), bitmap, 0, i))
    }
}
