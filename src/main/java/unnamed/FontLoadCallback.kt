package unnamed

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import java.util.concurrent.ThreadPoolExecutor

/**
 * Hands the loaded emoji metadata, or the failure, to the callback and then shuts the loading
 * executor down (DispatchTask kind 11), so the loader thread ends either way.
 */
class FontLoadCallback(val callback: EmojiCompat.MetadataRepoLoaderCallback, val executor: ThreadPoolExecutor) :
    EmojiCompat.MetadataRepoLoaderCallback() {

    override fun onLoaded(metadataRepo: MetadataRepo) {
        try {
            callback.onLoaded(metadataRepo)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}
