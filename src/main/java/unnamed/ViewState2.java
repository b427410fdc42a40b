package unnamed;

import android.content.Context;
import android.view.View;

/**
 * What a FloatingWindow is built from (FloatingWindow.config): the app, its content view and
 * title, the size in dp and the stored position in permille of the screen (-1 = none; kept in
 * "General" as &lt;id&gt;_x, &lt;id&gt;_y, &lt;id&gt;_width, &lt;id&gt;_height).
 */
public class ViewState2 {
    public AppWindow app;
    public Context context;
    public View contentView;
    public String title;
    public int widthDp;
    public int heightDp;
    public int xPermille = -1;
    public int yPermille = -1;
    public boolean fullScreen;
    public boolean resizable;
    public boolean restored;
    public boolean fixedOpacity;
    public boolean locked;
}
