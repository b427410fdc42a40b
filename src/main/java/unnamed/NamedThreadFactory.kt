package unnamed

import java.util.concurrent.ThreadFactory

/**
 * Thread factory for a background executor. The threads are named after kind (1: the text
 * editor's recovery writer) and are daemons, so a pending write never keeps the process alive.
 */
class NamedThreadFactory(val kind: Byte) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        val name = if (kind.toInt() == 1) "textedit-recovery" else "worker-$kind"
        val thread = Thread(r, name)
        thread.isDaemon = true
        return thread
    }
}
