/*
 * Builds one item view for a slot of the given pixel size. The size class picks a template, or no
 * view at all, and layout, style, size and order are packed into one action number. That number is
 * used for the click listener and for the query string returned alongside the inflated layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public final class ItemViewFactory extends ImageSourceFactory {
    public static final int[] orderLabelIds = new int[] {23, 4, 24};
    public static final int[] sizeLabelIds = new int[] {0, 1, 2, 3};
    public final Context context;
    public final ItemViewParams params;

    public ItemViewFactory(Context context, ItemViewParams params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public MultiRoleHandler createImageSource(int widthPx, int heightPx) {
        int orderIndex = params.orderIndex;
        int sizeIndex = params.sizeIndex;

        int size = ImageSourceFactory.classifySize(widthPx, heightPx);

        ItemTemplate container;
        int layoutType;

        // Size case 3 produces no view and returns null; case 2 forces the alternate layout with
        // layoutType 7.
        switch(SizeCaseMap.cases[Utils.decrement(size)]) {
            case 2: container = ItemTemplates.alternateLayout; layoutType = 7; break;
            case 3: return null;
            default: container = ItemTemplates.layouts[layoutType = params.layoutType]; break;
        }

        ItemTarget scheduler = params.target;
        int style = params.style;
        // The fields are packed in base 16, 8, 8: layoutType 2, style 3, sizeIndex 1 and
        // orderIndex 2 give 32+3+128+2048 = 2211. Unpacking is only unambiguous while style is
        // below 16 and layoutType and sizeIndex are below 8.
        int action = 16 * layoutType + style + 16 * 8 * sizeIndex + 16 * 8 * 8 * orderIndex;

        ActionClickListener6 click = new ActionClickListener6(this, scheduler, action, (byte) 1);
        ItemTheme theme = ItemTemplates.themes[style];
        Configuration cfg = context.getResources().getConfiguration();
        String lang = cfg.locale.getLanguage();
        // sizeIndex must be 0 to 3 and orderIndex 0 to 2, otherwise the label tables are indexed
        // out of bounds.
        String size2 = ItemLabels.get(sizeLabelIds[sizeIndex], lang);
        String order = ItemLabels.get(orderLabelIds[orderIndex], lang);
        ItemViewData data = new ItemViewData(size2, order, theme, widthPx, heightPx, click);

        StringBuilder query = new StringBuilder();

        String actionString = String.valueOf(action);
        // The query always starts with &bt=<action>, for example &bt=2211.
        query.append("&");
        query.append("bt");
        query.append("=");
        query.append(actionString);

        // id and tag are added only when a target exists, and tag only when resolveTag returns
        // non-null.
        if(scheduler != null) {
            String scrid = String.valueOf(scheduler.id);
            query.append("&");
            query.append("id");
            query.append("=");
            query.append(scrid);
            String tag = DeviceChecks.resolveTag(params.tagSource);
            if(tag != null)
                StringUtils.appendAll(query, "&", "tag", "=", tag);
        }

        RelativeLayout layout = container.create(context, data);
        return new MultiRoleHandler(layout, query.toString(), (byte) 10);
    }

}
