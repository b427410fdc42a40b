/*
 * Dispatches a tap on a FloatingWindow's header buttons by the kind byte. If the window's config
 * has no app, every tap is ignored. The two menu kinds toggle the menu: a shown menu hides, and
 * otherwise the app and the menu refresh their state before the menu opens.
 */
package unnamed;

import android.view.View;

/**
 * Taps on a window's header buttons. Kind 0 minimizes, 1 closes when the app allows it, 2 and 3
 * (header and borderless strip) open or close the window menu below the button, 4 maximizes or
 * restores.
 */
public final class WindowClickListener implements View.OnClickListener {
    public final FloatingWindow window;
    public final byte kind;

    public WindowClickListener(FloatingWindow window, byte kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AppWindow app = this.window.config.app;
        if (app == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                this.window.tuckAside();
                return;
            case 1:
                if (app.canClose()) {
                    this.window.close();
                }
                return;
            case 2:
            case 3: {
                WindowMenuAdapter menu = this.window.contextMenu;
                if (menu == null) {
                    return;
                }
                if (menu.shown) {
                    menu.hide();
                    return;
                }
                // The state is refreshed on every open, the app first and then the menu's checks,
                // so the entries reflect the current settings.
                app.updateMenuState();
                menu.refreshCheckStates();
                int[] location = new int[2];
                // Takes the button's screen position and adds its height, so a button at y=40 that
                // is 32 tall opens the menu at y=72.
                view.getLocationOnScreen(location);
                menu.show(location[0], location[1] + view.getHeight(), this.window.height);
                return;
            }
            // Kind 4, and any other value, toggles between maximized and restored.
            default:
                if (this.window.maximized) {
                    this.window.restore();
                } else {
                    this.window.maximize();
                }
                return;
        }
    }
}
