package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog of colour swatches: the current colour first, then the given colours (or a basic
 * palette when none are given). A tapped swatch goes to the listener and closes the dialog.
 */
public final class IconPickerDialog {
    private static final int[] PALETTE = {
            0xFF000000, 0xFFFFFFFF, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800,
            0xFF795548, 0xFF607D8B
    };

    private final Context context;
    private final List<Integer> colors = new ArrayList<>();
    private final ColorListener listener;
    /** Cleared while the hex text is set by the code (Dispatcher.setColorHex), so it is not taken as an edit. */
    public boolean notifyChanges = true;

    public IconPickerDialog(Context context, int color, List<Integer> colors, ColorListener listener) {
        this.context = context;
        this.listener = listener;
        this.colors.add(color);
        if (colors != null) {
            for (Integer c : colors) {
                if (!this.colors.contains(c)) {
                    this.colors.add(c);
                }
            }
        } else {
            for (int c : PALETTE) {
                if (!this.colors.contains(c)) {
                    this.colors.add(c);
                }
            }
        }
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (4 * density);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        grid.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(grid).create();
        for (int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setOnClickListener(v -> {
                listener.onColorChanged(color);
                dialog.dismiss();
            });
            grid.addView(swatch, params);
        }
        dialog.show();
    }
}
