package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvalix.android.flapps.R;

/**
 * Follows the pages of a viewer's pager. Kind 1 is the image viewer: its folder moves to the shown
 * picture and the window title shows the new position. Kind 2 is the PDF viewer (its ClearCallback):
 * the toolbar shows the new page, and the page is kept as the document's last page.
 */
public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final byte kind;
    public final Object target;

    public PagerChangeListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        if (kind == 2) {
            PdfViewerWindow pdf = (PdfViewerWindow) ((ClearCallback) target).target;
            pdf.pagerButton.setText((position + 1) + " / " + pdf.pageCount);
            // INVISIBLE keeps the toolbar from shifting on the first and last page.
            pdf.rootView.findViewById(R.id.app30_page_prev).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            pdf.rootView.findViewById(R.id.app30_page_next).setVisibility(position >= pdf.pageCount - 1 ? View.INVISIBLE : View.VISIBLE);
            if (pdf.document != null) {
                PreferencesEditor edit = new PreferencesEditor(Preferences.get(pdf.getContext(), "LastDocuments"));
                edit.putInt("dvp:" + StorageUtils.sha1Hex(pdf.document.getCurrent().getUri().toString()), position);
                edit.commit();
            }
            return;
        }
        ImageViewer viewer = (ImageViewer) target;
        viewer.item.moveTo(position);
        viewer.windowRegistered(viewer.getWindow());
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
