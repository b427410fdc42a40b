package unnamed;

import android.content.Context;

import com.selvalix.tools.log.FaLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers on stored names, window alpha and the stored item menus (configs/menu_&lt;id&gt;).
 */
public class ArrayUtils {

    /**
     * A stored location of the data folder ("notes/a.txt", APPDATA, the pinned note) made safe to
     * open: leading slashes are dropped; null when it is blank or climbs out with "..".
     */
    public static String resolveName(String location) {
        if (location == null) {
            return null;
        }
        String name = location.trim();
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        if (name.isEmpty()) {
            return null;
        }
        for (String part : name.split("/")) {
            if (part.equals("..")) {
                return null;
            }
        }
        return name;
    }

    /**
     * The alpha put on an overlay's WindowManager.LayoutParams for an opacity setting, clamped to
     * 0..1. Callers give the view the setting divided by this value, so the two multiply back to
     * the setting.
     */
    public static float toWindowAlpha(float alpha) {
        if (alpha < 0f) {
            return 0f;
        }
        return alpha > 1f ? 1f : alpha;
    }

    /** The file a menu's items are stored in; it exists once the menu was saved. */
    public static File getMenu(Context context, MenuId id) {
        return FileUtils.getFile(context, "configs", "menu_" + id.name().toLowerCase());
    }

    /** The stored items of a menu, in order: a count, then each item as FmItem.writeTo wrote it. */
    public static List<FmItem> loadItems(Context context, MenuId id) throws Exception {
        ArrayList<FmItem> items = new ArrayList<>();
        File file = getMenu(context, id);
        if (!file.exists()) {
            return items;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                long itemId = in.readLong();
                ItemType type = ItemType.values()[in.readInt()];
                String internalName = DataStreamsKt.readNullableString(in);
                String filePath = DataStreamsKt.readNullableString(in);
                String packageName = DataStreamsKt.readNullableString(in);
                String packageClass = DataStreamsKt.readNullableString(in);
                String shortcutName = DataStreamsKt.readNullableString(in);
                String iconPackage = DataStreamsKt.readNullableString(in);
                String iconResource = DataStreamsKt.readNullableString(in);
                byte[] iconData = new byte[in.readInt()];
                in.readFully(iconData);
                String intentUri = DataStreamsKt.readNullableString(in);
                items.add(new FmItem(itemId, type, internalName, filePath, packageName, packageClass, null, null,
                        shortcutName, iconPackage, iconResource, iconData.length == 0 ? null : iconData, intentUri, null));
            }
        }
        return items;
    }

    public static void saveMenu(Context context, MenuId id, List<FmItem> items) {
        File file = getMenu(context, id);
        File temp = new File(file.getPath() + ".tmp");
        try {
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
                out.writeInt(items.size());
                for (FmItem item : items) {
                    item.writeTo(out);
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot replace " + file.getName());
            }
        } catch (Exception e) {
            FaLog.warn("Cannot save the menu.", e);
            temp.delete();
        }
    }
}
