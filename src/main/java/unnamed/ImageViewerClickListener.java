package unnamed;

import android.view.View;

/**
 * The image viewer's edit bar: 0 previous and 1 next picture (the pager moves, and
 * PagerChangeListener follows it), 2 rotate left, 3 rotate right, 4 share and 5 delete run the
 * context-menu actions of the same name.
 */
public final class ImageViewerClickListener implements View.OnClickListener {
    public final ImageViewer viewer;
    public final byte kind;

    public ImageViewerClickListener(ImageViewer viewer, byte kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                if (viewer.pager != null) {
                    viewer.pager.setCurrentItem(viewer.pager.getCurrentItem() + (kind == 0 ? -1 : 1));
                }
                break;
            default:
                // processContextMenu's ids: 3 rotate left, 2 rotate right, 1 share, 4 delete.
                MenuItem4 item = new MenuItem4(0, "");
                item.id = kind == 2 ? 3 : kind == 3 ? 2 : kind == 4 ? 1 : 4;
                viewer.processContextMenu(item);
                break;
        }
    }
}
