package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * What CompatUtils.createShortcut pins on the home screen: the id (prefixed "sfa_"), label, the
 * icon as a bitmap or a drawable (tinted with color when it is non-zero) and the intent it starts.
 */
public final class ShortcutInfo2 {
    public final Context context;
    public final String id;
    public final String label;
    public final Drawable drawable;
    public final Bitmap bitmap;
    public final int color;
    public final Intent intent;

    public ShortcutInfo2(Context context, String id, String label, Drawable drawable, Bitmap bitmap, int color, Intent intent) {
        this.context = context;
        this.id = id;
        this.label = label;
        this.drawable = drawable;
        this.bitmap = bitmap;
        this.color = color;
        this.intent = intent;
    }
}
