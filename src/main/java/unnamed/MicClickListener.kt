/*
 * Handles taps on the search bar's engine and microphone controls. Type 0 opens a list dialog of
 * search engines with the current one marked. Any other type starts speech recognition once and
 * switches the bar to its listening layout.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.SpeechRecognitionService
import com.selvalix.tools.log.FaLog

class MicClickListener(val instance: SearchBrowserApp, val type: Byte): View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when(type)
        {
            0.toByte() -> {
                // The current engine gets marker -10 and every other engine gets -11.
                val engines = SearchBrowserApp.ENGINES.map { ListItem(it.id, it.name, if (instance.engineId == it.id) -10 else -11) }
                ListDialog(instance.context, instance, ArrayList(engines))
                    .also { it.setTitle(instance.context.getString(R.string.common_search)) }
                    .also { it.listener = SearchMenuListener(instance, 2) }
                    .show()
            }
            else ->
            {
                val lst = SpeechRecognitionListener(instance)
                // Testing and installing the listener under MediaUtils.LOCK lets only one tap
                // claim the slot. If a listener is already set, the tap does nothing, so the
                // service is not started twice.
                synchronized(MediaUtils.LOCK){
                    FaLog.info("Current speech listener: {}", MediaUtils.speechListener)
                    if (MediaUtils.speechListener == null)
                    {
                        FaLog.info("Setting speech listener: {}", lst)
                        MediaUtils.speechListener = lst

                        FaLog.info("Current speech listener: {}", MediaUtils.speechListener)
                    }
                    else
                    {
                        return
                    }
                }

                val speechIntent = Intent(instance.context, SpeechRecognitionService::class.java)
                speechIntent.putExtra("COMMAND", "start")
                ServiceLauncher.startService(instance.context, speechIntent)

                // Leaves only the microphone button visible among these controls.
                instance.microphoneButton.visibility = View.VISIBLE
                instance.engineButton.visibility = View.GONE
                instance.historyButton.visibility = View.GONE
                instance.micButton.visibility = View.GONE
                instance.searchField.visibility = View.GONE
            }
        }
    }
}
