package unnamed

/**
 * The one running speech-recognition session (MediaUtils.speechListener): the search window that
 * asked for it gets the results, and speaking tells whether the user is talking right now.
 */
class SpeechRecognitionListener(@JvmField val target: Any) {
    @Volatile
    @JvmField
    var speaking = false
}
