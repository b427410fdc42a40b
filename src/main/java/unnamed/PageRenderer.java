package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

/**
 * Holds the platform PdfRenderer of an open PDF and renders its pages to bitmaps. Only one page may
 * be open at a time, so rendering is synchronized.
 */
public final class PageRenderer {
    public final PdfRenderer renderer;

    public PageRenderer(ParcelFileDescriptor fd) throws java.io.IOException {
        this.renderer = new PdfRenderer(fd);
    }

    public final int getPageCount() {
        return renderer.getPageCount();
    }

    /**
     * Renders a page at twice its size in points (72 per inch), on white, so the zoomable page view
     * stays sharp.
     */
    public final synchronized Bitmap renderPage(int index) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }
}
