package unnamed;

import android.view.View;

/**
 * A browser toolbar button that does what the matching item of the window menu does; kind picks
 * the item: 0 search on web, 1 new tab, 2 history, 3 and 4 clear private data, 5 desktop mode,
 * 6 home-screen shortcut, 7 add to My Apps, 8 find on page, 9 share, 10 copy, 11 paste.
 */
public final class ToolbarButtonListener implements View.OnClickListener {
    public final BrowserApp app;
    public final byte kind;

    public ToolbarButtonListener(BrowserApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        final MenuItem4 item = new MenuItem4(0, null);
        switch (kind) {
            case 0:
                item.id = 336;
                break;
            case 1:
                item.action = 13;
                break;
            case 2:
                item.id = 20;
                break;
            case 3:
            case 4:
                item.id = 11;
                break;
            case 5:
                item.id = 7;
                item.checked = !app.desktopMode;
                break;
            case 6:
                item.action = 31;
                break;
            case 7:
                item.action = 32;
                break;
            case 8:
                item.action = 15;
                break;
            case 9:
                item.id = 5;
                break;
            case 10:
                item.id = 333;
                break;
            default:
                item.id = 335;
                break;
        }
        app.processContextMenu(item);
    }
}
