/*
 * Menu item click listener with two modes fixed by kind: kind 0 invokes a reflected method on a
 * receiver with the clicked item, and kind 1 hands another listener the item rewrapped by a
 * MenuItemWrapper. PARAMETER_TYPES describes a one-MenuItem parameter list.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickDispatcher implements MenuItem.OnMenuItemClickListener {
    public final byte kind;
    /** The reflected handler method (kind 0) or the menu item wrapper (kind 1). */
    public Object invoker;
    /** The object the method is invoked on (kind 0) or the wrapped listener (kind 1). */
    public Object target;
    public static final Class[] PARAMETER_TYPES = new Class[]{MenuItem.class};

    public MenuItemClickDispatcher(MenuItemWrapper wrapper, MenuItem.OnMenuItemClickListener listener) {
        this.kind = (byte) 1;
        this.invoker = wrapper;
        this.target = listener;
    }

    /**
     * Leaves invoker and target null; a click before both are set makes getReturnType throw inside
     * the try, so the click is reported and returns false.
     */
    public MenuItemClickDispatcher() {
        this.kind = (byte) 0;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 0: {
                Object receiver = this.target;
                Method method = (Method) this.invoker;
                boolean handled = false;
                try {
                    // Only a primitive boolean return decides the result; a method returning
                    // anything else, including a Boolean object, counts as handled once it returns
                    // normally.
                    if (method.getReturnType() == Boolean.TYPE) {
                        handled = (Boolean) method.invoke(receiver, item);
                    } else {
                        method.invoke(receiver, item);
                        handled = true;
                    }
                } catch (Exception e) {
                    // Covers reflection errors and exceptions from the handler itself, which
                    // invoke wraps; the click then counts as unhandled.
                    ErrorReporter.report(e);
                }
                return handled;
            }
            case 1:
            default:
                return ((MenuItem.OnMenuItemClickListener) this.target).onMenuItemClick(((MenuItemWrapper) this.invoker).wrapItem(item));
        }
    }
}
