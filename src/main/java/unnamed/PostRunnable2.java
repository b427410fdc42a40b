package unnamed;

import android.content.Intent;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

/**
 * Posted by PdfViewerWindow.getView: kind 0 (no document) opens the document selector instead of
 * this window; kind 1 shows the document's name in the title.
 */
public final class PostRunnable2 implements Runnable {
    public final PdfViewerWindow viewer;
    public final byte kind;

    public PostRunnable2(PdfViewerWindow viewer, byte kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            try {
                Intent intent = new Intent(viewer.getContext(), FloatingService.class);
                intent.putExtra("APPID", "pdf_selector");
                ServiceLauncher.startService(viewer.getContext(), intent);
                viewer.closeWindow();
            } catch (Exception e) {
                FaLog.warn("Cannot open the document selector.", e);
            }
        } else {
            viewer.getWindow().setTitle(viewer.documentName + " - " + viewer.getContext().getString(R.string.app_docsviewer));
        }
    }
}
