package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * Buttons of the PDF viewer's toolbar: 0 next page, 1 previous page, 2 the "n / count" button
 * (opens page entry with the fast seek bar), 3 OK of the page entry.
 */
public final class PageClickListener implements View.OnClickListener {
    public final PdfViewerWindow viewer;
    public final byte kind;

    public PageClickListener(PdfViewerWindow viewer, byte kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                viewer.pager.setCurrentItem(viewer.pager.getCurrentItem() + 1);
                return;
            case 1:
                viewer.pager.setCurrentItem(viewer.pager.getCurrentItem() - 1);
                return;
            case 2: {
                // Page entry replaces the navigation buttons until OK or Enter.
                int page = viewer.pager.getCurrentItem();
                viewer.rootView.findViewById(R.id.app30_page_next).setVisibility(View.GONE);
                viewer.rootView.findViewById(R.id.app30_page_prev).setVisibility(View.GONE);
                viewer.pagerButton.setVisibility(View.GONE);
                viewer.rootView.findViewById(R.id.app30_pager_ok).setVisibility(View.VISIBLE);
                viewer.fastPageView.setVisibility(View.VISIBLE);
                viewer.fastSeekBar.setMax(Math.max(0, viewer.pageCount - 1));
                viewer.fastSeekBar.setProgress(page);
                viewer.pagerSpinner.setText(String.valueOf(page + 1));
                viewer.pagerSpinner.setVisibility(View.VISIBLE);
                viewer.pagerSpinner.requestFocus();
                return;
            }
            default:
                viewer.updatePageControls();
                return;
        }
    }
}
