/*
 * Bundles several callbacks into one two-argument function, and the mode byte picks the branch.
 * Mode 0 acknowledges a billing purchase, and mode 1 stores coroutine context elements into an
 * array during a fold. Mode 2 turns a finished backup into a result dialog, and every other mode
 * applies a language choice and restarts the activity. Each branch casts the captured values and
 * the two call arguments to its own types, so they must match the mode or a ClassCastException is
 * thrown.
 */
package unnamed

import android.content.Intent
import androidx.preference.Preference
import com.selvalix.android.flapps.R
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ActionHandler(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val mode: Byte
) : (Any?, Any?) -> Any? {

    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        when (mode) {
            (0).toByte() -> {
                val purchase = first as com.android.billingclient.api.Purchase?
                val dispatch = second as EventDispatchFunction
                // When the flag is false nothing is acknowledged and Unit is returned.
                val isInApp = firstArg as Boolean
                val client = secondArg as com.android.billingclient.api.BillingClient
                if (isInApp) {
                    val token = purchase!!.getPurchaseToken()
                    // A missing token is reported and the call returns null rather than Unit.
                    if (token == null) {
                        ErrorLogger.report("Purchase token must be set")
                        return null
                    }
                    val params = ViewState(0)
                    params.token = token
                    // The acknowledgement outcome is delivered to CallbackDispatcher, which is
                    // handed the dispatch function and the purchase.
                    client.acknowledgePurchase(com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(params.token).build(), CallbackDispatcher(dispatch, purchase, 25)::onPurchaseResult)
                }
                return Unit
            }

            (1).toByte() -> {
                return fun(
                    acc: Array<CoroutineContext?>,
                    choiceElement: Ref.IntRef,
                    collection: Unit,
                    element: CoroutineContext.Element
                ) {
                    // Writes at the current index and then advances it. For example, with index 2
                    // the element lands in acc[2] and the index becomes 3, so the array must have
                    // room for every element folded.
                    acc[choiceElement.element] = element
                    choiceElement.element++
                }(
                    first as Array<CoroutineContext?>,
                    second as Ref.IntRef,
                    firstArg as Unit,
                    secondArg as CoroutineContext.Element
                )
            }

            (2).toByte() -> {
                val dialog = first as androidx.appcompat.app.AlertDialog
                val fragment = second as BackupFragment
                val result = firstArg as BackupStatus
                val file = secondArg as NoteFile?
                dialog.hide()
                val builder = AlertDialogBuilder(fragment.requireActivity(), R.style.MyDialog)
                builder.setTitle(R.string.menu_backup)
                // Ordinal 0 shows the success text, followed by a blank line and the file name
                // when a file is known. Ordinals above 2 report an error and return null before
                // any result dialog is shown, though the progress dialog is already hidden.
                val message: String = when (result.ordinal) {
                    0 -> {
                        if (file == null) fragment.getString(R.string.bck2_success) else fragment.getString(R.string.bck2_success) + "\n\n" + fragment.getString(
                            R.string.bck2_backup_file,
                            file.getName()
                        )
                    }
                    1 -> fragment.getString(R.string.backup_error_file)
                    2 -> fragment.getString(R.string.backup_error_google_drive_send)
                    else -> {
                        ErrorLogger.report(); return null
                    }
                }
                val params = builder.payload as AlertDialogParams
                params.message = message
                // Only a successful backup with a file offers the neutral share button.
                if (result == BackupStatus.OK && file != null) {
                    val shareListener = ThemeNameCallback(fragment, file, 0)
                    params.neutralButtonText = params.context.getText(R.string.common_share)
                    params.neutralButtonListener = shareListener
                }
                builder.setPositiveButton(
                    R.string.common_ok,
                    CancelCallback(4)
                )
                builder.show()
                return Unit
            }

            else -> {
                val languages = first as List<Language>
                val fragment = second as SettingsFragment
                val preference = firstArg as Preference
                val tag = secondArg as String
                // An unknown tag leaves an empty summary.
                val language = languages.firstOrNull { it.tag == tag }
                val name = language?.localizedName ?: ""
                preference.setSummary(name)
                // The activity's own intent is reused: it is flagged NEW_TASK, the activity
                // finishes, and then the fragment starts the same intent again.
                val intent: Intent = fragment.requireActivity().intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.requireActivity().finish()
                fragment.startActivity(intent, null)
                return Unit
            }
        }
    }


}
