package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * A user's own app (myapps/&lt;id&gt;.json, read as an AppDescriptor) in the catalogue, opened by the
 * command "widget_&lt;id&gt;": a URL app opens the browser at its address (the service hands
 * source.url to createWindow), a widget app shows the home-screen widget it was made from.
 */
public final class UrlAppItem extends AppInfo {
    public final AppDescriptor source;

    public UrlAppItem(Context context, AppDescriptor source) {
        super(context);
        this.source = source;
    }

    @Override
    public String getAppId() {
        return source.getWidgetKey();
    }

    @Override
    public String getTitle() {
        return source.name;
    }

    @Override
    public int getIconRes() {
        return source.isUrl() ? R.drawable.ico_browser : R.drawable.ico_custom;
    }

    @Override
    public AppWindow createItem() {
        if (source.isUrl()) {
            return new BrowserApp();
        }
        return new WidgetContent(source);
    }

    /** The widget of a widget app, made by the widget host the app was created with. */
    public static final class WidgetContent extends AppWindow {
        public final AppDescriptor source;

        public WidgetContent(AppDescriptor source) {
            this.source = source;
        }

        @Override
        public View getView() {
            AppWidgetHost host = new AppWidgetHost(getContext(), source.widgetHostId);
            View view = host.createView(getContext(), source.widgetId, AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(source.widgetId));
            host.startListening();
            return view;
        }
    }
}
