package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action of the PDF viewer's page entry (kind 1): the typed page is shown.
 */
public final class PagerEditorListener implements TextView.OnEditorActionListener {
    public final PdfViewerWindow viewer;
    public final byte kind;

    public PagerEditorListener(PdfViewerWindow viewer, byte kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        viewer.updatePageControls();
        return true;
    }
}
