/*
 * Shows a list of buddies, tracks which ones are unlocked by purchase, and checks that each
 * unlocked buddy's data file on disk can be opened. showList stores the list and adapter and
 * schedules a timer task; showContent then posts a view update and runs loadBuddies. loadBuddies
 * works only once, and only after buddies has been set. It decrypts each unlocked buddy's file
 * with a password built from a stored timestamp and the buddy id, unzips it and looks for a
 * code.json that starts with a brace. Files that fail are deleted and their buddies gathered into
 * one list; purchases and the selected id are kept in the "Buddy" preferences.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.alive.fragment.BuddyListItem
import com.selvalix.tools.log.FaLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.Timer
import java.util.zip.ZipInputStream

class BuddyListController(val activity: FragmentActivity, inflater: LayoutInflater) {
    /**
     * Null until showList runs; while it is null, loadBuddies returns at once, and item clicks
     * need it set.
     */
    var buddies: ArrayList<BuddyListItem>? = null
    /**
     * Set at the start of the first full run of loadBuddies, so every later call returns at once.
     */
    var listLoaded = false
    /**
     * Runs the task scheduled in showList on the timer's own thread, not on the UI thread.
     */
    val timer = Timer()


    /**
     * An sku of "flapps.alive.all" unlocks every buddy and saves the token under each buddy id;
     * any other sku unlocks only the first buddy with that sku, and an unknown sku changes
     * nothing.
     */
    fun purchaseBuddy(sku: String, token: String) {

        if ("flapps.alive.all" == sku) {
            FaLog.info("** BUDDY-FRAGMENT [purchaseAllBuddies]: {}, {}", sku, token)
            allPurchased = true
            buddyState?.unlocked = true
            activity.runOnUiThread(ViewUpdateTask(this, 3))
            buddies?.forEach { saveBuddyPurchase(it.id, token) }
        } else {
            buddies?.firstOrNull { it.sku == sku }?.let {
                if (it.sku == sku) {
                    FaLog.info("** BUDDY-FRAGMENT [purchaseSingleBuddy]: {}, {}, {}", it, sku, token)
                    it.available = true
                    it.token = token
                    activity.runOnUiThread(ViewUpdateTask(this, 4))
                    saveBuddyPurchase(it.id, token)
                }
            }
        }
    }

    /**
     * Stores the purchase time and token under keys ending in the buddy id, for example
     * buddyToken_cat for id "cat"; putLong takes the value before the key here.
     */
    fun saveBuddyPurchase(id: String, token: String) {
        var pe = PreferencesEditor(Preferences.get(activity, "Buddy"))
        pe.putLong(System.currentTimeMillis(), "buddyTimestamp_$id")
        pe.putString("buddyToken_$id", token)
        pe.save(false)
    }

    fun showContent() {
        // The view update is posted to the UI thread, while loadBuddies runs right away on the
        // calling thread.
        val mv1 = ViewUpdateTask(this, 1)
        activity.runOnUiThread(mv1)
        loadBuddies()
        FaLog.info("** CONFIG (showContentAfterLoadingAndPayments): " + allPurchased + "; " + buddies)
    }

    fun loadBuddies() {
        var buddies = buddies
        if (listLoaded || buddies == null) return
        listLoaded = true

        val invalid = ArrayList<BuddyListItem>()
        val prefs = Preferences.get(activity, "Buddy")
        // The first run stores the current time and later runs reuse it, so the passwords derived
        // below stay the same across launches.
        var t = prefs.getLong("listLoadedTimestamp", -1)
        if (t == -1L) {
            t = System.currentTimeMillis()
            var pe = PreferencesEditor(Preferences.get(activity, "Buddy"))
            pe.putLong(t, "listLoadedTimestamp")
            pe.save(false)
        }

        val valid = ArrayList<BuddyListItem>()

        buddies.forEach {
            if (it.id != "none") {
                valid.add(it)
            }
        }

        valid.forEach {
            // Only unlocked buddies are checked: by a purchase mark, a single purchase or the
            // all-buddies purchase.
            if (AppUtils2.hasPurchaseMark() || it.available || allPurchased) {

                val id = it.id
                var f = FileUtils.createFile(activity, "buddy-data", "$id.buddy")
                if (f.exists()) {
                    // Password from the last 8 digits of the list timestamp mixed with the buddy id
                    var ba = t.toString().substring(t.toString().length - 8).toCharArray()
                    var bi = it.id.toCharArray()
                    var pass = StringBuilder()
                    for (i in 0 until 8) {
                        val bai = ba[i].code
                        // Id characters repeat when the id is shorter than eight, so id "ab" gives
                        // a, b, a, b and so on.
                        val bii = bi[i % bi.size].code
                        // Each character lands in the printable range 32 to 126; for digit '5'
                        // (code 53) and letter 'a' (97): (53 + 291) * 2 = 688, 688 % 95 = 23, plus
                        // 32 gives 55, the character '7'.
                        var c = (((bai + (bii * 3)) * 2) % 95) + 32
                        pass.append(c.toChar())
                    }

                    try {
                        var prawBaos = ByteArrayOutputStream()
                        MetadataParser.decryptTo(pass.toString(), f.openInputStream(), prawBaos)
                        var praw = ByteArrayInputStream(prawBaos.toByteArray())
                        var zis = ZipInputStream(praw)
                        zis.use { stream ->
                            var ze = stream.nextEntry
                            while (ze != null) {
                                // Only the first code.json entry is read; an archive without one
                                // leaves the buddy neither downloaded nor invalid.
                                if (ze.name == "code.json") {
                                    val text = stream.reader(Charset.forName("UTF-8")).readText().trim()
                                    if (!text.startsWith("{")) {
                                        FaLog.info("Missing buddy signature.")
                                        f.delete()
                                        if (!invalid.contains(it)) {
                                            invalid.add(it)
                                        }
                                    } else {
                                        it.downloaded = true
                                    }
                                    break
                                } else {
                                    ze = stream.nextEntry
                                }
                            }
                        }


                    } catch (e: Exception) {
                        // Any failure in decrypting, unzipping or reading lands here and is
                        // handled like a bad signature.
                        FaLog.info("Invalid buddy file.", e)
                        f.delete()
                        if (!invalid.contains(it)) {
                            invalid.add(it)
                        }
                    }

                } else {
                    // An unlocked buddy with no file is marked invalid, but nothing is deleted.
                    FaLog.info("Missing buddy file.")
                    if (!invalid.contains(it)) {
                        invalid.add(it)
                    }
                }

            }
        }

        // All failing buddies go to a single SwitchRunnable; only a pass with no failures posts
        // the plain view update.
        if (invalid.size > 0) {
            activity.runOnUiThread(SwitchRunnable(this, invalid, 19))
        } else {
            activity.runOnUiThread(ViewUpdateTask(this, 5))
        }

    }

    var buddyState: BuddyListAdapter? = null
    var view: View? = null
    /**
     * Set only by the all-buddies purchase and not read from preferences here, so it starts false
     * for each new controller.
     */
    var allPurchased = false

    // The list's view: the loading panel until showContent swaps in the list (content_panel).
    init {
        view = inflater.inflate(R.layout.buddy_list, null)
        // The click handler indexes buddies by position, so showList must run before the first
        // click.
        view!!.findViewById<ListView>(R.id.content_panel).setOnItemClickListener { _, _, position, _ -> selectBuddy(buddies!![position]) }
    }

    /**
     * Shows the loaded list, ticking the selected buddy, and lets the timer show the content.
     */
    fun showList(list: ArrayList<BuddyListItem>) {
        buddies = list
        buddyState = BuddyListAdapter(activity, R.layout.buddy_item, list)
        // Falls back to "none" when nothing was selected, an id that loadBuddies skips.
        buddyState!!.selectedId = Preferences.get(activity, "Buddy").getString("selectedId", "none")
        view!!.findViewById<ListView>(R.id.content_panel).adapter = buddyState
        // A delay of 0 runs the task as soon as the timer thread is free.
        timer.schedule(CallbackTask(16, this), 0)
    }

    /**
     * A locked buddy offers the purchase, and a downloaded one becomes the selected buddy, which
     * the buddy service switches to.
     */
    fun selectBuddy(item: BuddyListItem) {
        if (!AppUtils2.hasPurchaseMark() && !item.available && !allPurchased) {
            AlertDialog.Builder(activity, R.style.MyDialog).setMessage(R.string.buddy_locked)
                .setPositiveButton(R.string.buddy_buy, MultiActionClickListener(1, this))
                .setNegativeButton(R.string.common_cancel, null).show()
        } else if (item.downloaded) {
            PreferencesEditor(Preferences.get(activity, "Buddy")).putString("selectedId", item.id).save(false)
            buddyState?.selectedId = item.id
            // Runs directly rather than being posted, because item clicks arrive on the UI thread.
            ViewUpdateTask(this, 0).run()
            ServiceLauncher.sendAliveCommand(activity, "SwitchBuddy")
        }
    }


}
