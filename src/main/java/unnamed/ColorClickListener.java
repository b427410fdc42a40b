package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * The colour button of a tab row: opens the colour dialog with the tab's colour; the picked colour
 * becomes the tab's, the row is bound again and the list listener receives the whole item list,
 * as for the visibility toggle.
 */
public final class ColorClickListener implements View.OnClickListener, ColorListener {
    public final ImageView colorButton;
    public final AppTab tab;
    public final TabViewHolder holder;
    public final ListProvider owner;

    public ColorClickListener(ImageView colorButton, AppTab tab, TabViewHolder holder, ListProvider owner) {
        this.colorButton = colorButton;
        this.tab = tab;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new IconPickerDialog(this.colorButton.getContext(), this.tab.getColor(), null, this).show();
    }

    @Override
    public void onColorChanged(int color) {
        this.tab.setColor(color);
        this.holder.bind();
        this.owner.listListener.invoke(this.owner.getItemList());
    }
}
