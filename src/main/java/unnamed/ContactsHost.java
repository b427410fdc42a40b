package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The contacts detail screen: its list rows are inflated through container.inflater, and a click
 * on a row fills actionsLayout with buttons made by app.buttonFactory and shows actionsPanel.
 */
public final class ContactsHost {
    public App app;
    public Container container;
    public ViewGroup actionsLayout;
    public View actionsPanel;

    /** The contacts app window's part that makes its buttons. */
    public static final class App {
        public ButtonFactory buttonFactory;
    }

    /** The window content that the rows are inflated with. */
    public static final class Container {
        public LayoutInflater inflater;
    }
}
