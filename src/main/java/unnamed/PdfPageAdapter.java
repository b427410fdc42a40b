package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Pages of the PDF viewer: one zoomable view per page, filled by the window's DocumentService on its
 * render thread.
 */
public final class PdfPageAdapter extends PagerAdapter {
    public final ClearCallback callback;

    public PdfPageAdapter(ClearCallback callback) {
        this.callback = callback;
    }

    private PdfViewerWindow viewer() {
        return (PdfViewerWindow) callback.target;
    }

    @Override
    public final int getCount() {
        return viewer().pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        SubsamplingScaleImageView view = new SubsamplingScaleImageView(container.getContext());
        view.setMaxScale(10.0f);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewer().documentLoader.loadPage(view, position);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        SubsamplingScaleImageView view = (SubsamplingScaleImageView) object;
        // A page still rendering for this view is dropped once it is no longer visible.
        viewer().documentLoader.visibleViews.remove(view);
        container.removeView(view);
        view.recycle();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
