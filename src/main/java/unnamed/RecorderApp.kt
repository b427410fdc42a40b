/*
 * Keeps at most one MediaRecorder at a time. A click with none starts a recording into a new file,
 * a click while one exists stops and releases it, and closing the window does the same through
 * stopRecording. The button text changes only after a start succeeds or a stop runs.
 */
package unnamed

import android.media.MediaRecorder
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.selvalix.tools.log.FaLog
import com.selvalix.android.flapps.R

/**
 * The sound recorder ("recorder"): one button starts and stops recording the microphone into a
 * new file of the app's "recordings" folder; recordMode is the recorder's output format.
 */
class RecorderApp : AppWindow() {

    /** MediaRecorder.OutputFormat of the recordings; the catalogue sets 2 (MPEG_4). */
    @JvmField var recordMode = MediaRecorder.OutputFormat.MPEG_4
    /**
     * Non-null exactly while a recording runs; the click handler uses this to choose between
     * starting and stopping.
     */
    private var recorder: MediaRecorder? = null

    override fun getSettings(): WindowSettings = WindowSettings(200, 120, false)

    override fun getView(): View {
        val button = Button(getContext())
        button.setText(R.string.recorder_start)
        button.setOnClickListener {
            if (recorder == null) {
                try {
                    // Named by whole seconds since the epoch, so two starts within one second
                    // write to the same name.
                    val file = FileUtils.getFile(getContext(), "recordings", "recording_" + System.currentTimeMillis() / 1000 + ".m4a")
                    val newRecorder = MediaRecorder()
                    // Stored before setup so that the catch block can release a recorder that
                    // failed midway.
                    recorder = newRecorder
                    // MediaRecorder needs this order: source, format, encoder and file before
                    // prepare, and prepare before start.
                    newRecorder.apply {
                        setAudioSource(MediaRecorder.AudioSource.MIC)
                        setOutputFormat(recordMode)
                        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        setOutputFile(file.absolutePath)
                        prepare()
                        start()
                    }
                    button.setText(R.string.recorder_stop)
                } catch (e: Exception) {
                    FaLog.warn("Cannot start recording.", e)
                    recorder?.release()
                    recorder = null
                    Toast.makeText(getContext(), R.string.recorder_error, Toast.LENGTH_LONG).show()
                }
            } else {
                stopRecording()
                button.setText(R.string.recorder_start)
            }
        }
        return button
    }

    private fun stopRecording() {
        try {
            // stop throws when nothing valid was recorded, as after a very quick stop; the failure
            // is logged so that release still runs.
            recorder?.stop()
        } catch (e: Exception) {
            FaLog.warn("Cannot stop recording.", e)
        }
        recorder?.release()
        recorder = null
    }

    override fun destroy() {
        stopRecording()
        super.destroy()
    }
}
