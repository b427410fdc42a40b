/*
 * Runnable that performs one deferred action chosen by kind: set an image view's orientation (0),
 * show a PDF viewer once its page count is known (1), or set a media player's volume (any other
 * kind). The value field carries the orientation, the page count or the volume, and the target is
 * cast to the type that kind expects.
 */
package unnamed;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvalix.android.flapps.R;

import org.videolan.libvlc.MediaPlayer;

public final class DeferredAction3 implements Runnable {
    public final byte kind;
    public final Object target;
    public final int value;

    public DeferredAction3(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        int value = this.value;
        switch (kind) {
            // The target must be the scale image view, and value is passed through unchanged as
            // its orientation.
            case 0:
                ((SubsamplingScaleImageView) target).setOrientation(value);
                return;
            case 1:
                ClearCallback callback = (ClearCallback) target;
                // For kind 1 the target is a callback whose own target is the viewer, and value is
                // the number of pages.
                int pages = value;
                PdfViewerWindow viewer = (PdfViewerWindow) callback.target;
                viewer.pageCount = pages;
                // The pager becomes visible (0), the error and progress views are removed from
                // layout (8), and the panel comes back only while the toolbar is visible.
                viewer.pager.setVisibility(0);
                viewer.errorView.setVisibility(8);
                viewer.progressView.setVisibility(8);
                if (viewer.toolbarVisible) {
                    viewer.panelView.setVisibility(0);
                }
                viewer.pagerButton.setText("1 / " + viewer.pageCount);
                // The pager opens on the first page, so previous is hidden with its space kept
                // (4); next is hidden too for 0 or 1 pages, so with 5 pages the label reads 1 / 5
                // and only next shows.
                viewer.rootView.findViewById(R.id.app30_page_prev).setVisibility(4);
                if (viewer.pageCount <= 1) {
                    viewer.rootView.findViewById(R.id.app30_page_next).setVisibility(4);
                } else {
                    viewer.rootView.findViewById(R.id.app30_page_next).setVisibility(0);
                }
                // The adapter and the page listener both receive the callback, not the viewer.
                viewer.pager.setOffscreenPageLimit(1);
                viewer.pager.setAdapter(new PdfPageAdapter(callback));
                viewer.pager.addOnPageChangeListener(new PagerChangeListener((byte) 2, callback));
                if (viewer.document != null) {
                    // restore the page last shown for this document
                    int savedPage = Preferences.get(viewer.getContext(), "LastDocuments").getInt("dvp:" + StorageUtils.sha1Hex(viewer.document.getCurrent().getUri().toString()), 0);
                    // The key is dvp: plus the SHA-1 hex of the current document's URI with 0 as
                    // the default, so an unseen document opens on page 0; a stored -1 leaves the
                    // pager where it is.
                    if (savedPage != -1) {
                        viewer.pager.setCurrentItem(savedPage);
                        return;
                    }
                    return;
                }
                return;
            default:
                PlayerHolder holder = (PlayerHolder) target;
                MediaPlayer player = holder.mediaPlayer;
                // With no player attached the volume change is dropped, not kept for later.
                if (player != null) {
                    player.setVolume(value);
                    return;
                }
                return;
        }
    }
}
