/*
 * Places the colour handles of a theme editor preview. It passes the panel views to recolorPanels,
 * derives horizontal anchor points from their offsets and widths, and adds eight edge handles to
 * the wallpaper frame, each bound to one theme colour. Every handle gets its own
 * PanelActionListener carrying all the panel views plus a selector byte from 0 to 7, so one
 * listener type serves all handles. Positions come from getWidth(), which is 0 for a view not yet
 * laid out, so this has to run after layout.
 */
package unnamed;

import android.widget.FrameLayout;

import fa.FaButtonPanel;
import fa.FaImageButtonPanel;
import fa.FaImageViewPanel;
import fa.FaPanelDivider;
import fa.FaPanelEditText;
import fa.FaPanelEditTextClearButton;
import fa.FaPanelLinearLayout;
import fa.FaSeekBarPanel;
import fa.FaTextViewPanel;

public final class PanelLayoutRunnable implements Runnable {

    final public FaButtonPanel button;
    final public ThemeEditorFragment fragment;
    final public FaImageButtonPanel addButton;
    final public FaPanelEditTextClearButton clearButton;
    final public FaImageViewPanel image;
    final public FaTextViewPanel text;
    final public FaSeekBarPanel seek;
    final public FaPanelLinearLayout weatherLayout;
    final public FaPanelLinearLayout buttonLayout;
    final public FaPanelDivider divider1;
    final public FaPanelDivider divider2;
    final public FaPanelDivider divider3;
    final public FaPanelEditText menuText;
    final public FaPanelEditText menuTitle;
    final public FrameLayout wallpaperLayout;

    /**
     * Only stores references; nothing is measured until run().
     */
    public PanelLayoutRunnable(ThemeEditorFragment fragment, FaButtonPanel button, FaImageViewPanel image, FaTextViewPanel text, FaPanelEditText menuText, FaPanelEditText menuTitle, FrameLayout wallpaperLayout, FaImageButtonPanel addButton, FaPanelEditTextClearButton clearButton, FaSeekBarPanel seek, FaPanelLinearLayout weatherLayout, FaPanelLinearLayout buttonLayout, FaPanelDivider divider1, FaPanelDivider divider2, FaPanelDivider divider3) {
        this.fragment = fragment;
        this.button = button;
        this.image = image;
        this.text = text;
        this.menuText = menuText;
        this.menuTitle = menuTitle;
        this.wallpaperLayout = wallpaperLayout;
        this.addButton = addButton;
        this.clearButton	= clearButton;
        this.seek = seek;
        this.weatherLayout = weatherLayout;
        this.buttonLayout = buttonLayout;
        this.divider1	= divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }

    @Override
    public void run() {
        // Fields are copied to locals and passed unchanged to every listener, so all handles act
        // on the same view instances.
        final FaButtonPanel button = this.button;
        final ThemeEditorFragment fragment = this.fragment;
        final FaImageButtonPanel addButton = this.addButton;
        final FaPanelEditTextClearButton clearButton = this.clearButton;
        final FaImageViewPanel image = this.image;
        final FaTextViewPanel text = this.text;
        final FaSeekBarPanel seek = this.seek;
        final FaPanelLinearLayout weatherLayout = this.weatherLayout;
        final FaPanelLinearLayout buttonLayout = this.buttonLayout;
        final FaPanelDivider divider1 = this.divider1;
        final FaPanelDivider divider2 = this.divider2;
        final FaPanelDivider divider3 = this.divider3;
        final FaPanelEditText menuText = this.menuText;
        final FaPanelEditText menuTitle = this.menuTitle;

        fragment.recolorPanels(button, fragment, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle);

        // Button, image and text anchors sit at each view's horizontal centre. For example, offset
        // 40 and width 100 give 90.
        int padding = fragment.getLeftOffset(button) + (button.getWidth()/2);
        int padding2 = fragment.getLeftOffset(image) + (image.getWidth()/2);
        int padding3 = fragment.getLeftOffset(text) + (text.getWidth()/2);
        // Starts at the right edge of menuText and is moved to the centre of the remaining frame
        // width before use.
        int padding4 = (fragment.getLeftOffset(menuText)) + (menuText.getWidth());
        // Edit-field anchors sit 18 density-scaled units right of each field's left edge. At
        // density 2 and offset 40 that gives 76.
        float padding5 = (fragment.getLeftOffset(menuText)) + (18 * fragment.getDensity());
        float padding6 = (fragment.getLeftOffset(menuTitle)) + (18 * fragment.getDensity());

        // Example for padding4: menuText at offset 40 with width 200 in a 600-wide frame gives
        // 240, plus (600 - 40 - 200) / 2 = 180, so 420.
        final FrameLayout layout4 =this.wallpaperLayout;

        // Centre of the space right of the first edit field
        padding4 += (layout4.getWidth() - (fragment.getLeftOffset(menuText)) - menuText.getWidth()) / 2;

        // Handles below the edit fields
        fragment.addEdgeHandle(layout4, padding6, 128 * fragment.getDensity(), 88 * fragment.getDensity(), Alignment.BOTTOM, fragment.getTheme().getAppPanelEditText(), new PanelActionListener(fragment, button, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle, (byte) 0));
        // The handle at padding5 belongs to menuText and uses selector 1 and the hint colour. The
        // one above it belongs to menuTitle and uses selector 0 and the edit text colour.
        fragment.addEdgeHandle(layout4, padding5, 128 * fragment.getDensity(), 88 * fragment.getDensity(), Alignment.BOTTOM, fragment.getTheme().getAppPanelEditHint(), new PanelActionListener(fragment, button, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle, (byte) 1));

        // Handles above the panel controls
        fragment.addEdgeHandle(layout4, padding, 0, 93 * fragment.getDensity(), Alignment.TOP, fragment.getTheme().getAppPanelButtonText(), new PanelActionListener(fragment, button, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle, (byte) 2));
        // Image handle at the image centre, with selector 3.
        fragment.addEdgeHandle(layout4, padding2, 0, 93 * fragment.getDensity(), Alignment.TOP, fragment.getTheme().getAppPanelImageView(), new PanelActionListener(fragment, button, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle, (byte) 3));
        // The two seek-bar colour handles start 32 and 64 density units right of the image centre,
        // giving each top handle a distinct x position.
        fragment.addEdgeHandle(layout4, padding2 + 32 * fragment.getDensity(), 0, 93 * fragment.getDensity(), Alignment.TOP, fragment.getTheme().getAppPanelSeekBarActivePart(), new PanelActionListener(fragment, button, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle, (byte) 4));
        fragment.addEdgeHandle(layout4, padding2 + 64 * fragment.getDensity(), 0, 93 * fragment.getDensity(), Alignment.TOP, fragment.getTheme().getAppPanelSeekBarInactivePart(), new PanelActionListener(fragment, button, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle, (byte) 5));
        // Text handle at the text view's centre, with selector 6.
        fragment.addEdgeHandle(layout4, padding3, 0, 93 * fragment.getDensity(), Alignment.TOP, fragment.getTheme().getAppPanelText(), new PanelActionListener(fragment, button, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle, (byte) 6));

        // Background handle
        fragment.addEdgeHandle(layout4, padding4, 128 * fragment.getDensity(), 88 * fragment.getDensity(), Alignment.BOTTOM, fragment.getTheme().getAppPanelBackground(), new PanelActionListener(fragment, button, addButton, clearButton, image, text, seek, weatherLayout, buttonLayout, divider1, divider2, divider3, menuText, menuTitle, (byte) 7));
    }

}
