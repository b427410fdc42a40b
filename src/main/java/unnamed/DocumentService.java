package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;

import com.selvalix.tools.log.FaLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the document shown by PdfViewerWindow and renders its pages. State 1 (PDF) opens the file
 * on the render thread with the platform PdfRenderer (PageRenderer). State 2 (other formats) binds
 * the docs viewer service: its descriptor is sent as message 21, the service answers 50 {pages,
 * key} or 90 on failure, and the pages are then read from the ".provider.docs" provider under that
 * key. Results go to the window's callback: onLoaded(pages), or clear()/onFailure() on an error.
 */
public final class DocumentService implements PdfOpener, Handler.Callback, Runnable {
    public final Context context;
    public final int state;
    public final FolderPager document;
    public final ClearCallback callback;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), this));
    public final ServiceConnection connection = new ServiceBinder((byte) 3, this);
    public final ExecutorService renderThread = Executors.newSingleThreadExecutor();
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    /** Page views currently in the pager; a page rendered for a view no longer here is dropped. */
    public final Set<View> visibleViews = Collections.synchronizedSet(new HashSet<View>());

    public volatile boolean destroyed;
    public boolean bound;
    public Messenger messenger;
    public Message pendingMessage;
    /** Key of the document in the docs viewer service and provider. */
    public String token;
    public volatile PageRenderer renderer;

    public DocumentService(Context context, int type, FolderPager document, ClearCallback callback) {
        this.context = context;
        this.state = type;
        this.document = document;
        this.callback = callback;
        if (type == 1) {
            enqueue(new DispatchTask(this, new PdfSource(document), callback, (byte) 99));
        } else {
            Intent intent = new Intent().setClassName(context, "com.selvalix.android.flapps.docs.Viewer");
            try {
                if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    callback.onFailure();
                }
            } catch (Exception e) {
                FaLog.warn("Cannot bind the document service.", e);
                callback.onFailure();
            }
        }
    }

    public final ClearCallback getClearCallback() {
        return callback;
    }

    public final PageRenderer getPdfHolder() {
        return renderer;
    }

    /** Queues work for the render thread; destroy clears what has not run yet. */
    public final void enqueue(Runnable task) {
        queue.add(task);
        renderThread.execute(this);
    }

    @Override
    public final void run() {
        Runnable task = queue.poll();
        if (task != null) {
            task.run();
        }
    }

    /** Renders a page for a view of the pager on the render thread (TaskRunnable3's last kind). */
    public final void loadPage(View pageView, int page) {
        visibleViews.add(pageView);
        enqueue(new TaskRunnable3(this, page, pageView, (byte) 5));
    }

    @Override
    public final void open(PdfSource source) throws Exception {
        ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(source.document.getCurrent().getUri(), "r");
        if (fd == null) {
            throw new Exception("Null PFD");
        }
        renderer = new PageRenderer(fd);
        if (!destroyed) {
            callback.onLoaded(renderer.getPageCount());
        }
    }

    /**
     * Sends a message to the bound service. With no message waiting, the document's descriptor is
     * opened and sent as message 21 (TaskDispatcher kinds 17 and 18).
     */
    public final void send(Message message) throws RemoteException {
        if (message != null) {
            messenger.send(message);
        } else {
            renderThread.execute(new TaskDispatcher(this, document, TaskDispatcher.KIND_DOCUMENT_SERVICE_CREATE_FILE_DESCRIPTOR));
        }
    }

    /** Answers of the docs viewer service: 50 the document is open, 90 it cannot be read. */
    @Override
    public final boolean handleMessage(Message msg) {
        if (destroyed) {
            return true;
        }
        if (msg.what == 50) {
            Bundle data = msg.getData();
            token = data.getString("key");
            callback.onLoaded(data.getInt("pages"));
        } else if (msg.what == 90) {
            callback.onFailure();
        }
        return true;
    }
}
