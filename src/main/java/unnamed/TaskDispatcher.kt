/*
 * Runs one deferred job per instance: the byte kind picks a branch of run, which casts the untyped
 * source and target to the types that branch expects and does a small task. Tasks include showing
 * or building lists, streaming a file to or from a callback, and sending serialized settings to a
 * bound service through a Messenger. Others hand a file descriptor to a document service, adjust a
 * media player, place theme editor handles, and add bookmarks. Two kinds chain:
 * KIND_LIST_RENDERER_SHOW2 posts a KIND_LIST_RENDERER_SHOW dispatcher to TaskRunner3.handler, and
 * KIND_DOCUMENT_SERVICE_CREATE_FILE_DESCRIPTOR posts KIND_DOCUMENT_SERVICE_SEND_MESSAGE to the
 * service's handler. A caller must pair each kind with payloads of the cast types, or run throws
 * ClassCastException; the thread each kind runs on is decided by whoever posts it.
 */
package unnamed

import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.tools.log.FaLog

import java.io.InputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

import org.videolan.libvlc.interfaces.IMedia

/**
 * The three fields are fixed at construction; source and target are only interpreted inside run,
 * according to kind.
 */
class TaskDispatcher : Runnable {
    /**
     * Selects the branch in run; any value not matched by a named branch falls into the else
     * branch, which treats the payloads as a document service and a file descriptor.
     */
    val kind:Byte
    val source:Any?
    val target:Any?

    constructor(t:FileDirectory?, s:BookmarkManager) {
        // Bookmark shortcut: note that the directory parameter becomes target and the manager
        // becomes source, the reverse of the parameter order.
        kind = KIND_ADD_BOOKMARK
        target = t
        source = s
    }

    /**
     * General constructor; nothing here checks that source and target match the types the chosen
     * kind will cast to.
     */
    constructor(source:Any?, target:Any?, kind:Byte) {
        this.kind = kind
        this.source = source
        this.target = target
    }

    override fun run() {
        when (kind) {
            KIND_LIST_RENDERER_SHOW -> {
                val ir = source as ListRenderer
                val lb = target
                // Error is caught as well as Exception, so even a failing show is only logged and
                // never escapes run.
                try {
                    ir.show(lb)
                } catch (e:Exception) {
                    FaLog.warn("A list could not be shown." , e)
                } catch (e:Error) {
                    FaLog.warn("A list could not be shown." , e)
                }
            }

            // Delivers a loaded typeface to its font callback; target must be a non-null Typeface.
            KIND_TYPEFACE_UI_UTILS -> (source as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(target as Typeface)
            KIND_INPUT_CALLBACK -> {
                val fd = source as FolderPager
                val cfr = target as FileLoadListener

                val str:InputStream
                try {
                    // The !! turns a null stream into a NullPointerException, which the catch
                    // below reports through fail like any open failure.
                    str = fd.current.openInputStream()!!
                } catch (e:java.lang.Exception) {
                    FaLog.warn("Exception in openInputStream.", e)
                    cfr.fail(e)
                    // Returning here keeps read and close from running when no stream was opened.
                    return
                }

                // Read failures go to fail; the finally closes the stream whatever the outcome,
                // and errors from close are silently dropped.
                try {
                    cfr.read(str)
                } catch (e:java.lang.Exception) {
                    FaLog.warn("Exception in openInputStream.", e)
                    cfr.fail(e)
                } finally {
                    try {
                        str.close()
                    } catch (ex2:java.lang.Exception) {

                    }
                }
            }

            // Toast.makeText needs a thread with a Looper, so this kind has to run on such a
            // thread.
            KIND_SHOW_TOAST -> Toast.makeText(source as ActivityMain, target as String, Toast.LENGTH_LONG).show()
            // Passing false to jobFinished tells the scheduler not to reschedule this job.
            KIND_STOP_JOB_INFO_SCHEDULER_SERVICE -> (source as JobInfoSchedulerService).jobFinished(target as JobParameters, false)
            KIND_QUICK_LAUNCH_PREF_CHANGED -> {
                val fragment = source as QuickLaunchSettingsFragment
                val key = target as String

                FaLog.info("PREF CHANGED: {}", key)

                // Nothing is sent while the fragment has no bound service.
                if (fragment.bound) {
                    // Message code 1 with both args 0; all three settings kinds use this same code
                    // and payload layout.
                    val msg = Message.obtain(null, 1, 0 , 0)
                    val bundle = Bundle()
                    try {
                        val bo = java.io.ByteArrayOutputStream()
                        // Payload order is: serialized AppSettings, a language flag, a has-action
                        // flag, then the action as a UTF string only when the flag is true; the
                        // receiver must read in exactly this order.
                        val out = ObjectOutputStream(bo)
                        out.writeObject(AppSettings.getInstance())

                        // Example: key "qlaunch_enabled" with quickLaunchEnabled true gives
                        // "enable_qlaunch"; an unlisted key gives null, so only the settings are
                        // sent.
                        val action = when(key) {
                            "qlaunch_enabled" -> if (AppSettings.getInstance().quickLaunchEnabled) "enable_qlaunch" else "disable_qlaunch"
                            "qlaunch_transparency" -> "refresh_qlaunch"
                            "qlaunch_size" -> "refresh_qlaunch"
                            else -> null
                        }

                        // Language flag is false for every quick launch key.
                        out.writeBoolean(false)

                        if (action != null) {
                            out.writeBoolean(true)
                            out.writeUTF(action)
                        } else {
                            out.writeBoolean(false)
                        }

                        out.flush()
                        out.close()

                        bundle.putByteArray("prefsObject", bo.toByteArray())
                    } catch (e: Exception) {
                        FaLog.warn("Cannot transfer settings.", e)
                    }

                    msg.data = bundle
                    try {
                        // A null messenger skips sending; send exceptions, such as RemoteException
                        // when the service is gone, are only printed.
                        fragment.messenger?.send(msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Same message protocol as the quick launch branch, with a floating menu key table.
            KIND_FLOATING_MENU_PREF_CHANGED2 -> {
                val fragment = source as FloatingMenuSettingsFragment
                var key:String? = target as String

                if (fragment.bound) {
                    val msg = Message.obtain(null, 1, 0 , 0)
                    val bundle = Bundle()
                    try {
                        val bo = java.io.ByteArrayOutputStream()
                        val out = ObjectOutputStream(bo)
                        out.writeObject(AppSettings.getInstance())

                        // All three enable keys depend only on floatingMenuEnabled:
                        // "fmenu_enable_portrait" with floatingMenuEnabled true gives
                        // "enable_fmenu", false gives "disable_fmenu".
                        val action = when(key) {
                            "fmenu_enabled" -> if (AppSettings.getInstance().floatingMenuEnabled) "enable_fmenu" else "disable_fmenu"
                            "fmenu_enable_portrait" -> if (AppSettings.getInstance().floatingMenuEnabled) "enable_fmenu" else "disable_fmenu"
                            "fmenu_enable_landscape" -> if (AppSettings.getInstance().floatingMenuEnabled) "enable_fmenu" else "disable_fmenu"
                            "fmenu_position" -> "refresh_fmenu"
                            "fmenu_type" -> "refresh_fmenu"
                            "fmenu_opener" -> "refresh_fmenu"
                            "fmenu_background_color" -> "refresh_fmenu"
                            "fmenu_text_color" -> "refresh_fmenu"
                            "fmenu_icon_color" -> "refresh_fmenu"
                            "fmenu_size" -> "refresh_fmenu"
                            "fmenu_transparency" -> "refresh_fmenu"
                            else -> null
                        }

                        out.writeBoolean(false)

                        if (action != null) {
                            out.writeBoolean(true)
                            out.writeUTF(action)
                        } else {
                            out.writeBoolean(false)
                        }

                        out.flush()
                        out.close()

                        bundle.putByteArray("prefsObject", bo.toByteArray())
                    } catch (e: Exception) {
                        FaLog.warn("Cannot transfer settings.", e)
                    }

                    msg.data = bundle
                    try {
                        fragment.messenger?.send(msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            KIND_OUTPUT_CALLBACK -> {
                val fd = source as FolderPager
                val cfr = target as Dispatcher

                val str:OutputStream
                try {
                    str = fd.current.openOutputStream()!!
                } catch (e:java.lang.Exception) {
                    // Mirror of the input branch: open failures and write failures both reach
                    // onError, and the stream is closed in finally with close errors ignored.
                    FaLog.info("Exception in openOutputStream.", e)
                    cfr.onError(e)
                    return
                }

                try {
                    cfr.writeTo(str)
                } catch (e:java.lang.Exception) {
                    FaLog.warn("Exception in openOutputStream.", e)
                    cfr.onError(e)
                } finally {
                    try {
                        str.close()
                    } catch (ex2:java.lang.Exception) {

                    }
                }
            }
            KIND_LIST_RENDERER_SHOW2 -> {
                val ib = source as ListBuilder
                val ir = target as ListRenderer
                // Stays null if build fails, so the renderer is still shown, but with null.
                var lb:Any? = null

                try {
                    lb = ib.build()
                } catch (e:Exception) {
                    FaLog.warn("A list could not be built.", e)
                } catch (e:Error) {
                    FaLog.warn("A list could not be built.", e)
                }

                // Showing is a separate step posted to TaskRunner3.handler, so build and show can
                // run on different threads.
                TaskRunner3.handler.post(TaskDispatcher(ir, lb, KIND_LIST_RENDERER_SHOW))
            }
            KIND_SETTINGS_PREF_CHANGED -> {
                val fragment = source as SettingsFragment
                val key = target as String

                FaLog.info("CALLING PREF CHANGED: {}", key)

                // "general_appearance" never sends anything; every other key sends when the
                // fragment is bound.
                if (key != "general_appearance" && fragment.bound) {
                    val msg = Message.obtain(null, 1, 0, 0)
                    val bundle = Bundle()
                    try {
                        val bo = java.io.ByteArrayOutputStream()
                        val out = ObjectOutputStream(bo)
                        out.writeObject(AppSettings.getInstance())

                        // Example: "general_enabled" with enabled false gives "fa_disable";
                        // "general_language" has no action but sets the language flag true.
                        val action = when(key) {
                            "minicon_transparency" -> "refresh_qlaunch"
                            "minicon_size" -> "refresh_qlaunch"
                            "qlaunch_transparency" -> "refresh_qlaunch"
                            "qlaunch_size" -> "refresh_qlaunch"
                            "winset_minishares" -> "refresh_settings"
                            "general_notification" -> "general_notification"
                            "minicon_bubbles" -> "switch_minicon_type"
                            "qlaunch_enabled" -> if (AppSettings.getInstance().quickLaunchEnabled) "enable_qlaunch" else "disable_qlaunch"
                            "general_enabled" -> if (AppSettings.getInstance().enabled) "fa_enable" else "fa_disable"
                            else -> null
                        }

                        // First flag: the language changed; then an optional action for the service.
                        if (key == "general_language") {
                            out.writeBoolean(true)
                        } else {
                            out.writeBoolean(false)
                        }

                        if (action != null) {
                            out.writeBoolean(true)
                            out.writeUTF(action)
                        } else {
                            out.writeBoolean(false)
                        }

                        out.flush()
                        out.close()

                        bundle.putByteArray("prefsObject", bo.toByteArray())
                    } catch (e: Exception) {
                        FaLog.warn("Cannot transfer settings.", e)
                    }

                    msg.data = bundle
                    try {
                        fragment.messenger?.send(msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            KIND_DOCUMENT_SERVICE_CREATE_FILE_DESCRIPTOR -> {
                val fr = source as DocumentService
                val fd = target as FolderPager
                try {
                    // Opens the current document read-only; a null descriptor is turned into an
                    // exception so it takes the same failure path as an open error.
                    val pfd = fr.context.contentResolver.openFileDescriptor(fd.current.uri, "r") ?: throw Exception("Null PFD")
                    // On success the send step runs as a new dispatcher on the service's handler.
                    fr.handler.post(TaskDispatcher(fr, pfd, KIND_DOCUMENT_SERVICE_SEND_MESSAGE))
                } catch (e:java.lang.Exception) {
                    FaLog.warn("Cannot open the file for the renderer: {}", fd.current.uri, e)
                    // Failure is logged with the uri and reported through the optional clear
                    // callback.
                    fr.clearCallback?.onFailure()
                }
            }
            KIND_ADD_BOOKMARK -> {
                val f = target as FileDirectory?
                val mgr = source as BookmarkManager

                // A null or nonexistent directory adds nothing; nothing here checks for an
                // existing bookmark with the same url.
                if (f != null && f.exists()) {
                    mgr.bookmarks.add(BookmarkItem(f.displayName, f.url))
                }
            }
            // Target must be a non-null FileDirectory, or the cast throws.
            KIND_ACTION -> (source as Action).invoke(target as FileDirectory)
            KIND_PLAYER_HOLDER_SET_SPEED -> {
                val ph = source as PlayerHolder
                val s = target as Float

                val libVLC = ph.mediaPlayer
                // With no media player nothing happens; the float is handed to setRate unchanged.
                libVLC?.setRate(s)
            }
            KIND_INITIALIZE_THEME_RULERS -> {
                val ts = source as ThemeEditorFragment
                val fl = target as FrameLayout
                // Each point is the view's top offset plus a fraction of its height; e.g. top
                // offset 100, height 48 and density 2 give 100 + 24 + 4 = 128.
                val x = (ThemeEditorFragment.getTopOffset(ts.item1.findViewById(R.id.app1_icon)) + (ts.item1.findViewById<View>(R.id.app1_icon).height / 2)).toFloat() + (2 * ts.density)
                // Integer arithmetic: a height of 30 adds 30 * 3 / 4 = 22, not 22.5.
                val o1 = (ThemeEditorFragment.getTopOffset(ts.item1.findViewById(R.id.app1_desc)) + (ts.item1.findViewById<View>(R.id.app1_desc).height * 3 / 4))
                val o2 = (ThemeEditorFragment.getTopOffset(ts.item1.findViewById(R.id.app1_name2)) + (ts.item1.findViewById<View>(R.id.app1_name2).height * 3 / 4))
                val o5 = (ThemeEditorFragment.getTopOffset(ts.item1.findViewById(R.id.app1_delete)) + (ts.item1.findViewById<View>(R.id.app1_delete).height / 2)).toFloat() + (2 * ts.density)
                val o3 = (ThemeEditorFragment.getTopOffset(ts.item2.findViewById(R.id.app1_name1)) + (ts.item2.findViewById<View>(R.id.app1_name1).height / 2))
                val o4 = (ThemeEditorFragment.getTopOffset(ts.item3.findViewById(R.id.app1_name1)) + (ts.item3.findViewById<View>(R.id.app1_name1).height / 2))
                // Each handle sets its own colour of the theme and redraws the previews.
                ts.handleLeft = ts.addEdgeHandle(fl, 28f * ts.density, 0f, x, Alignment.TOP, ts.theme.appAccent, { c -> ts.theme = ts.theme.copy(appAccent = c); ts.refreshPreviews() })
                ts.handleTop = ts.addEdgeHandle(fl, 84f * ts.density, 0f, o2.toFloat(), Alignment.TOP, ts.theme.appText, { c -> ts.theme = ts.theme.copy(appText = c); ts.refreshPreviews() })
                ts.handleRight = ts.addEdgeHandle(fl, 56f * ts.density, 0f, o1.toFloat(), Alignment.TOP, ts.theme.appMutedText, { c -> ts.theme = ts.theme.copy(appMutedText = c); ts.refreshPreviews() })
                // Measured from the right edge via fl.width, so this needs the layout done; an
                // unmeasured FrameLayout has width 0 and views with height 0.
                ts.handleMain = ts.addEdgeHandle(fl, fl.width - 31f * ts.density, 0f, o5, Alignment.TOP, ts.theme.appDeleteColor, { c -> ts.theme = ts.theme.copy(appDeleteColor = c); ts.refreshPreviews() })
                // The two bottom-aligned handles start at their row's point and span the rest of
                // 290 dp; e.g. o3 = 200 at density 2 gives 580 - 200 = 380.
                ts.handleBottom = ts.addEdgeHandle(fl, 56f * ts.density, o3.toFloat(), 290f * ts.density - o3, Alignment.BOTTOM, ts.theme.appRedText, { c -> ts.theme = ts.theme.copy(appRedText = c); ts.refreshPreviews() })
                ts.handleCenter = ts.addEdgeHandle(fl, 84f * ts.density, o4.toFloat(), 290f * ts.density - o4, Alignment.BOTTOM, ts.theme.appGreenText, { c -> ts.theme = ts.theme.copy(appGreenText = c); ts.refreshPreviews() })
            }
            KIND_PLAYER_HOLDER_SET_SUBTITLES -> {
                val ph = source as PlayerHolder
                val fd = target as FileDirectory

                val mp = ph.mediaPlayer
                if (mp != null) {
                    try {
                        // The media reference from the player is released in finally even if
                        // clearSlaves throws.
                        val m = mp.media
                        if (m != null) {
                            try {
                                m.clearSlaves() // Drop the previously added subtitles first.
                            } finally {
                                m.release()
                            }
                        }

                        // The true argument selects the new subtitle track as soon as it is added.
                        mp.addSlave(IMedia.Slave.Type.Subtitle, fd.uri, true)
                    } catch (e:java.lang.Exception) {
                        FaLog.warn("Cannot add the subtitles.", e)
                    }
                }
            }
            KIND_PLAYER_WRAPPER_RELOAD -> {
                val h = source as VideoPlayerWindow
                val fd = target as FolderPager

                val playerHolder = h.player
                try {
                    // Load, reset, then resize to the loaded video's own size; this order lets the
                    // resize see the new dimensions, and any failure is only printed.
                    playerHolder.load(fd)
                    playerHolder.reset()
                    playerHolder.resize(playerHolder.videoWidth, playerHolder.videoHeight)
                } catch (e:java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            KIND_FRAGMENT_CRASH -> {
                val t = target as RuntimeException
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (source as String), t)
                // Rethrows the carried exception out of run, so it reaches whatever thread or loop
                // executes this dispatcher.
                throw t
            }
            else -> {
                // Handles KIND_DOCUMENT_SERVICE_SEND_MESSAGE and any kind not matched above.
                val fr = source as DocumentService
                val pfd = target as ParcelFileDescriptor
                // Message code 21 carries the descriptor under "fd"; replyTo lets the receiver
                // answer the document service.
                val msg = Message.obtain(null, 21, 0 , 0)
                val bundle = Bundle()
                bundle.putParcelable("fd", pfd)
                msg.data = bundle
                msg.replyTo = fr.replyTo

                try {
                    try {
                        fr.messenger.send(msg)
                    } catch (e:RemoteException) {
                        // Only RemoteException triggers the failure callback; other exceptions
                        // escape run after the finally.
                        fr.clearCallback?.onFailure()
                    }
                } finally {
                    try {
                        // The descriptor is closed here whether or not the send succeeded.
                        pfd.close()
                    } catch (e:java.lang.Exception) {
                        FaLog.warn("Cannot close the file of the document.", e)
                    }
                }
            }
        }
    }

    /**
     * Distinct byte values 0 to 18 identify the branches of run; adding a kind needs a new unique
     * value and a matching branch.
     */
    companion object {
        const val KIND_PLAYER_HOLDER_SET_SUBTITLES:Byte = 0
        const val KIND_PLAYER_HOLDER_SET_SPEED:Byte = 1
        const val KIND_PLAYER_WRAPPER_RELOAD:Byte = 2
        const val KIND_OUTPUT_CALLBACK:Byte = 3
        const val KIND_INPUT_CALLBACK:Byte = 4
        const val KIND_ACTION:Byte = 5
        const val KIND_ADD_BOOKMARK:Byte = 6
        const val KIND_FLOATING_MENU_PREF_CHANGED2:Byte = 7
        const val KIND_SETTINGS_PREF_CHANGED:Byte = 8
        const val KIND_SHOW_TOAST:Byte = 9
        const val KIND_QUICK_LAUNCH_PREF_CHANGED:Byte = 10
        const val KIND_FRAGMENT_CRASH:Byte = 11
        const val KIND_INITIALIZE_THEME_RULERS:Byte = 12
        const val KIND_STOP_JOB_INFO_SCHEDULER_SERVICE:Byte = 13
        const val KIND_LIST_RENDERER_SHOW2:Byte = 14
        const val KIND_LIST_RENDERER_SHOW:Byte = 15
        const val KIND_TYPEFACE_UI_UTILS:Byte = 16
        const val KIND_DOCUMENT_SERVICE_CREATE_FILE_DESCRIPTOR:Byte = 17
        const val KIND_DOCUMENT_SERVICE_SEND_MESSAGE:Byte = 18
    }
}
