package unnamed

import android.os.Handler
import android.os.Looper
import androidx.preference.Preference
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.selvalix.android.flapps.R

class ResultDispatcher(
    @JvmField val type: Byte,
    @JvmField val owner: Any?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when(type.toInt()) {
            0 -> {
                val unref = owner as MediaSessionHolder
                val file = first as ShowAppTask?
                val available = second as Boolean
                // A null task posts nothing; the Boolean is passed on as FileResultTask's third
                // argument.
                if (file != null) {
                    Handler(Looper.getMainLooper()).post(FileResultTask(1, file, available))
                }
                return Unit
            }
            1 -> {
                val unref = owner as MediaChooserPanel
                val fileName = first as String
                val fileNameOk = if (!fileName.startsWith("file://")) {
                    "file://$fileName"
                } else {
                    fileName
                }
                // The floating app is started before this panel closes.
                unref.startFloatingApp(fileNameOk)
                unref.closeWindow()
                return Unit
            }
            2 -> {
                val unref = owner as ImageViewerPanel
                val fileName = first as String
                val fileNameOk = if (!fileName.startsWith("file://")) {
                    "file://$fileName"
                } else {
                    fileName
                }
                unref.launchViewer(fileNameOk)
                unref.closeWindow()
                return Unit
            }
            3 -> {
                val unref = owner as MediaChooserPanel
                val fileName = first as String
                val type = second as Boolean
                // A blank name adds no track, yet second still decides on its own whether the
                // panel closes.
                if (!fileName.isBlank()) {
                    val fileNameOk = if (!fileName.startsWith("file://")) "file://$fileName" else fileName
                    val acc = unref.host as MusicPlayerWindow
                    // host must be a MusicPlayerWindow or the cast throws; the resolved path is
                    // what gets queued.
                    acc.addTrack(PathResolver.resolve(unref.getContext(), fileNameOk))
                }
                if (type)
                    unref.closeWindow()
                return Unit
            }
            4 -> {
                val unref = owner as Bookmarks
                val success = first as Boolean
                val result = second as BillingClient
                // On failure nothing happens; on success the client goes into a MenuFactory of
                // type 5, which ProductPurchaseInvoker receives through the context's
                // withBillingClient.
                if (success) {
                    val factory = MenuFactory(result, unref, 5)
                    (unref.context as AdLoadHandler).withBillingClient(
                        true,
                        ProductPurchaseInvoker(
                            unref,
                            factory,
                            true
                        )
                    )
                }
                return Unit
            }
            5 -> {
                val unref = owner as Callback1
                val success = first as Boolean
                val result = second as BillingClient
                if (success) {

                    val wrapper = CallbackDispatcher(unref, result, 24)
                    // The client answers the wrapper itself, with the purchases or with the
                    // failure, so it always receives a result.
                    result.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                        wrapper
                    )
                    return Unit
                } else {
                    // When the client could not connect, the callback gets this message instead of
                    // purchase results.
                    unref.invoke("Cannot reach Play. Nothing was consumed.")
                    return Unit
                }
            }
            else -> {
                val unref = owner as PrefsFragment
                val pref = first as Preference
                val value = second as String
                // Same mapping as PrefsFragment.onCreatePreferences, so the summary matches
                // whether it is set at creation or after a change.
                pref.setSummary(when (value) {
                    "buddy_bubble" -> unref.requireContext().getString(R.string.buddy_open_bubble)
                    "allapps" -> unref.requireContext().getString(R.string.buddy_open_applications)
                    else -> ""
                })
                return Unit
            }
        }
    }

}
