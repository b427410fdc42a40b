/*
 * Runs speech recognition inside a foreground service and relays its progress to a search browser
 * window. Each start command switches audio to communication mode over Bluetooth SCO and puts the
 * service in the foreground once. On a "start" command it replaces any previous SpeechRecognizer
 * with a fresh one that reports back to this service. The recognizer callbacks read the shared
 * listener from MediaUtils under MediaUtils.LOCK, then post microphone-button updates to its
 * SearchBrowserApp target. An error or a result clears that shared listener and stops the service,
 * and onDestroy undoes the audio routing, cancels the notification and destroys the recognizer.
 */
package com.selvalix.android.flapps

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.core.app.NotificationCompat

import com.selvalix.tools.log.FaLog

import unnamed.MediaUtils
import unnamed.MicLevelUpdate
import unnamed.MicStateRunnable
import unnamed.NotificationAndIoErrors
import unnamed.NotificationHelper2
import unnamed.SearchBrowserApp
import unnamed.SpeechRecognitionListener
import unnamed.SwitchRunnable

class SpeechRecognitionService : Service(), RecognitionListener {

    /**
     * Returns null, so the service is driven only through start commands and their "COMMAND"
     * extra.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Id of the foreground notification; onDestroy cancels by the same id, so both uses must
     * agree.
     */
    val notificationId: Short = 19777
    /**
     * Set once the foreground start succeeds; it keeps repeat start commands from rebuilding the
     * channel and notification, and tells onDestroy whether there is a notification to cancel.
     */
    var foregroundStarted: Boolean = false
    /**
     * Holds the current recognizer so a later "start" can destroy it before making another, and
     * onDestroy can release it.
     */
    private var recognizer: SpeechRecognizer? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        try {
            // Routes the session's audio through Bluetooth SCO in communication mode with the
            // speaker off, and onDestroy reverses each setting; failures are only printed, so an
            // audio problem does not stop the rest of the start command.
            val lAm = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            lAm.mode = AudioManager.MODE_IN_COMMUNICATION
            lAm.isBluetoothScoOn = true
            lAm.startBluetoothSco()
            lAm.isSpeakerphoneOn = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!foregroundStarted) {
            // Channels exist only from API 26, and this id must match the one given to
            // NotificationCompat.Builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    NotificationAndIoErrors.noOp()
                    val channel = NotificationChannel(
                        "fa-sr-channel",
                        "Floating Apps - Speech Recognition",
                        NotificationManager.IMPORTANCE_MIN
                    )
                    channel.enableLights(false)
                    channel.lightColor = Color.RED
                    channel.setShowBadge(false)
                    channel.enableVibration(false)
                    channel.setSound(null, null)
                    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {

                val notification = NotificationCompat.Builder(
                    this,
                    "fa-sr-channel"
                ).apply {
                    setStyle(null)
                    setContentTitle("Floating Apps - Speech Recognition")
                    setContentText("Speech recognition service is running...")
                    setAutoCancel(false)
                    setWhen(0L)
                    setSmallIcon(R.drawable.ico_recorder)
                    setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ai_main))
                    setPriority(-2)
                }.build()

                // Ongoing foreground notification that the user cannot clear
                notification.flags = notification.flags or Notification.FLAG_FOREGROUND_SERVICE or Notification.FLAG_NO_CLEAR

                // A false return means the service did not reach the foreground, so it stops
                // itself instead of running on.
                val fgs = NotificationHelper2.tryStartForeground(
                    this,
                    notificationId.toInt(),
                    notification
                )

                if (fgs) {
                    foregroundStarted = true
                } else {
                    FaLog.warn("Speech recognition never reached the foreground; stopping.")
                    stopSelf()
                }
            } catch (e: Exception) {
                FaLog.warn("Cannot start speech recognition in the foreground.", e)
                stopSelf()
            }
        }
        FaLog.info("OnStartCommand: {}", intent)
        // With no extras, or a COMMAND other than "start", this call does only the audio and
        // foreground setup above.
        if (intent?.extras != null) {
            val extras = intent.extras

            val cmd = extras!!.getString("COMMAND")
            if (cmd != null) {
                if (cmd == "start") {

                    val listener: SpeechRecognitionListener?
                    synchronized(MediaUtils.LOCK) {
                        // Read under the lock only for the log line; each callback fetches the
                        // listener again for itself.
                        listener = MediaUtils.speechListener
                    }

                    FaLog.info("COMMAND - START - LISTENER: {}", listener)

                    // Destroys the recognizer from any earlier "start", so only the newest one
                    // stays alive and reports to this service.
                    recognizer?.destroy()
                    val sr = SpeechRecognizer.createSpeechRecognizer(this)
                    recognizer = sr
                    sr.setRecognitionListener(this)
                    val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    i.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
                    )
                    sr.startListening(i)

                }
            }
        }
        // The system does not recreate the service after its process is killed; a new session
        // needs a new start command.
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        try {
            // Undoes the routing set in onStartCommand: normal mode, SCO off, speakerphone back
            // on.
            val lAm = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            lAm.mode = AudioManager.MODE_NORMAL
            lAm.isBluetoothScoOn = false
            lAm.stopBluetoothSco()
            lAm.isSpeakerphoneOn = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (foregroundStarted) {
            foregroundStarted = false
            try {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        FaLog.info("On Destroy called.")
        // With the recognizer released and the shared listener cleared, any callback that still
        // arrives finds no listener and does nothing.
        recognizer?.destroy()
        recognizer = null
        synchronized(MediaUtils.LOCK) {
            MediaUtils.speechListener = null
        }

        super.onDestroy()
    }

    override fun onBeginningOfSpeech() {
        val listener: SpeechRecognitionListener?
        synchronized(MediaUtils.LOCK) {
            listener = MediaUtils.speechListener
        }

        if (listener != null) {
            listener.speaking = true
        }
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
        val listener: SpeechRecognitionListener?
        synchronized(MediaUtils.LOCK) {
            listener = MediaUtils.speechListener
        }

        if (listener != null) {
            listener.speaking = false
            val context = listener.target as SearchBrowserApp
            // UI changes are posted to the microphone button so they run on its view's thread; the
            // end of speech uses state 3.
            context.microphoneButton.post(MicStateRunnable(context, 3))
        }
    }

    override fun onError(error: Int) {

        FaLog.info("SPEECH: onError: {}", error)

        val listener: SpeechRecognitionListener?
        synchronized(MediaUtils.LOCK) {
            listener = MediaUtils.speechListener
        }

        if (listener != null) {

            val context = listener.target as SearchBrowserApp

            // Posts state 1 at once and state 2 after 2000 ms, both on the microphone button.
            context.microphoneButton.post(MicStateRunnable(context, 1))

            context.microphoneButton.postDelayed(MicStateRunnable(context, 2), 2000)
        }

        synchronized(MediaUtils.LOCK) {
            // Clearing the listener before stopSelf makes late callbacks from this recognizer skip
            // the UI; stopSelf then leads to onDestroy, which restores the audio settings.
            MediaUtils.speechListener = null
        }

        stopSelf()
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    override fun onPartialResults(partialResults: Bundle?) {
    }

    override fun onReadyForSpeech(params: Bundle?) {
        synchronized(MediaUtils.LOCK) {
            FaLog.info("SPEECH: onReady: {}, {}", params, MediaUtils.speechListener)
        }
        val listener: SpeechRecognitionListener?
        synchronized(MediaUtils.LOCK) {
            listener = MediaUtils.speechListener
        }

        if (listener != null) {
            val context = listener.target as SearchBrowserApp

            context.microphoneButton.post(MicStateRunnable(context, 0))
        }
    }

    override fun onResults(bundle: Bundle?) {

        var text: String? = null
        try {
            if (bundle != null) {
                // Only the first candidate is kept; a missing bundle or list leaves text null, and
                // an empty list throws on index 0, which the catch also turns into null.
                val matches: ArrayList<String>? = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (matches != null) {
                    text = matches[0]
                }
            }
        } catch (e: Exception) {
            text = null
        }

        synchronized(MediaUtils.LOCK) {
            FaLog.info("SPEECH: onResults: {} [{}]", text, MediaUtils.speechListener)
        }

        val listener: SpeechRecognitionListener?
        synchronized(MediaUtils.LOCK) {
            listener = MediaUtils.speechListener
        }

        if (listener != null) {
            val context = listener.target as SearchBrowserApp

            // Hands the text, which may be null, to SwitchRunnable after 1000 ms.
            context.microphoneButton.postDelayed(SwitchRunnable(text, context), 1000)

        }

        synchronized(MediaUtils.LOCK) {
            MediaUtils.speechListener = null
        }

        stopSelf()
    }

    override fun onRmsChanged(rmsdB: Float) {
        val listener: SpeechRecognitionListener?
        synchronized(MediaUtils.LOCK) {
            listener = MediaUtils.speechListener
        }

        if (listener != null) {
            val context = listener.target as SearchBrowserApp

            // Levels are forwarded only while speaking is true, which onBeginningOfSpeech sets and
            // onEndOfSpeech clears.
            if (listener.speaking) {
                context.microphoneButton.post(MicLevelUpdate(context, rmsdB))
            }
        }
    }
}
