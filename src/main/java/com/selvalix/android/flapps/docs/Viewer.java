/*
 * Bound service that loads documents with Aspose.Words on its own handler thread and keeps them in
 * a static map shared with renderPage. Message 21 carries a file descriptor under "fd". The
 * handler loads that document, stores it under a random key and replies 50 with "pages" and "key",
 * or replies 90 if the load failed. Message 51 with that "key" drops the document. A page can be
 * rendered only after message 21 has stored its document.
 */
package com.selvalix.android.flapps.docs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.quarobex.AppBootstrap;
import app.quarobex.BuildInfo;

import com.aspose.words.Document;
import com.aspose.words.ImageSaveOptions;
import com.aspose.words.License;
import com.aspose.words.SaveOptions;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.UUID;

public class Viewer extends Service {

    /**
     * Maps each key string to its Document. Every access locks the map, because the handler thread
     * writes it while renderPage may read it from other threads.
     */
    private static HashMap documents = new HashMap();

    static HashMap getDocuments() { return (documents); }

    private Resources wrappedResources = null;

    private int resourcesHash = 0;

    /**
     * The wrapper is cached and is rebuilt only on first use or when the original Resources has a
     * different hashCode from the one last wrapped.
     */
    private Resources localizeResources(Resources original) {
        super.getResources();
        Resources localizedResources = wrappedResources;
        if (wrappedResources == null || resourcesHash != original.hashCode()) {
            localizedResources = AppBootstrap.wrapResources(original);
            resourcesHash = original.hashCode();
            wrappedResources = localizedResources;
        }
        return(localizedResources);
    }

    private HandlerThread workerThread = null;

    static class ViewerHandler extends Handler {

        ViewerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 21: open a document, 51: close a document
            if (msg.what == 21) {
                try {
                    ParcelFileDescriptor descriptor = msg.getData().getParcelable("fd");
                    Document document = null;
                    // The whole document is read while the stream is open, and closing the stream
                    // also closes the received descriptor.
                    try (InputStream input = new ParcelFileDescriptor.AutoCloseInputStream(descriptor)) { document = new Document(input); }
                    // Each load gets a new UUID key, so opening the same file twice gives two keys
                    // and two Document objects.
                    String documentKey = UUID.randomUUID().toString();
                    synchronized (documents) { documents.put(documentKey, document); }
                    Bundle response = new Bundle();
                    response.putInt("pages", document.getPageCount());
                    response.putString("key", documentKey);
                    Message message = Message.obtain(null, 50, 0, 0);
                    message.setData(response);
                    msg.replyTo.send(message);
                } catch (Throwable any) {
                    FaLog.warn("Cannot open the document.", any);
                    Message message = Message.obtain(null, 90, 0, 0);
                    try {
                        msg.replyTo.send(message);
                    } catch (RemoteException e) {
                    }
                }
            }
            else if (msg.what == 51) {
                try {
                    String key = msg.getData().getString("key");
                    // An unknown key removes nothing, and no reply is sent either way.
                    synchronized (documents) { documents.remove(key); }
                } catch (Throwable any) {
                    any.printStackTrace();
                }
            }
        }

    }

    public static InputStream renderPage(String key, int pageIndex) {
        try {
            Object o;
            synchronized (documents) { o = documents.get(key); }
            if (o instanceof Document) {
                // Locking the document means only one page of a given document is saved at a time,
                // while different documents can render in parallel.
                synchronized (o) {
                    Document document = (Document) o;
                    ImageSaveOptions saveOptions = (ImageSaveOptions) SaveOptions.createSaveOptions(101);
                    saveOptions.setPageIndex(pageIndex);
                    saveOptions.setScale(2);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    document.save(output, saveOptions);
                    // The image is saved fully into memory first, so the caller gets either a
                    // complete stream or null.
                    InputStream input = new ByteArrayInputStream(output.toByteArray());
                    return input;
                }
            }
            // An unknown key, or any failure below, gives null, which PipeWriterThread treats as an
            // empty image.
            return (null);
        } catch (Throwable t) {
            FaLog.warn("Cannot make an image of page {}.", pageIndex, t);
            return(null);
        }
    }

    private Messenger messenger = null;

    @Override
    public IBinder onBind(Intent intent) {
        try {
            License asposeLicense = new License();
            // The license is loaded on every bind. If that fails, the error is only printed and
            // the binder is still returned.
            asposeLicense.setLicense(getResources().openRawResource(R.raw.file_lic));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return(messenger.getBinder());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread("Aspose");
        workerThread.start();
        messenger = new Messenger(new ViewerHandler(workerThread.getLooper()));
    }

    @Override
    public void onDestroy() {
        AppBootstrap.release(this);
        super.onDestroy();
        if (workerThread != null) {
            // quit stops the looper and drops any messages still waiting, so an open request
            // queued at that moment gets no reply.
            workerThread.quit();
            workerThread = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    @Override
    protected void attachBaseContext(Context context) {
        AppBootstrap.configure(
            24 * 60 * 60 * 1000, 4 * 60 * 60 * 1000,
            24 * 60 * 60 * 1000, 4 * 60 * 60 * 1000,
            0, 5 * 60 * 1000,
            4 * 1024, 256 * 1024,
            false, false
        );
        AppBootstrap.initialize(
            context,
            BuildInfo.get(),
            "YOUR_APP_KEY",
            "f:gp f:free b:release"
        );
        context = AppBootstrap.wrapContext(context, this);
        super.attachBaseContext(context);
    }

    @Override
    public Resources getResources() {
        return localizeResources(super.getResources());
    }

}
