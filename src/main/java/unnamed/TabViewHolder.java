package unnamed;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.woxthebox.draglistview.DragItemAdapter;

/**
 * Holds references to all widgets in the inflated row view of each drag item.
 */
public final class TabViewHolder extends DragItemAdapter.ViewHolder {

    public final ListProvider owner;
    public final TextView titleView;
    public final ImageView iconView;
    public final ImageView dragHandle;
    public final ImageView colorButton;
    public final ImageView visibilityButton;
    public final ImageView settingsButton;

    /**
     * Creates a ViewHolder and cache references to all sub-views.
     *
     * @param itemView the root view of the inflated drag row layout
     */
    public TabViewHolder(ListProvider owner, View itemView) {
        // Dragging is tied to the view with id apptab_drag, the same view cached as dragHandle
        // below.
        super(itemView, R.id.apptab_drag, false);
        this.owner = owner;
        View findViewById = itemView.findViewById(R.id.apptab_text);
        this.titleView = (TextView) findViewById;
        findViewById = itemView.findViewById(R.id.apptab_icon);
        this.iconView = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.apptab_drag);
        this.dragHandle = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.apptab_color);
        this.colorButton = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.apptab_visible);
        this.visibilityButton = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.apptab_settings);
        this.settingsButton = (ImageView) findViewById;
    }

    /**
     * Binds an {@link AppTab} to this ViewHolder, populating all sub-views
     * and wiring up their click listeners.
     */
    public void bind() {
        // The row's tag must hold an AppTab; anything else fails the cast, and a null tag fails at
        // data.title.
        Object tag = this.itemView.getTag();
        AppTab data = (AppTab) tag;
        this.titleView.setText(data.getTitle());
        this.dragHandle.setColorFilter(ThemeUtils.resolveColor(this.dragHandle, R.attr.colorOnSurfaceVariant), PorterDuff.Mode.SRC_IN);
        // The settings button is always hidden, though its tint and listener are
        // still set.
        this.settingsButton.setVisibility(View.GONE);
        this.settingsButton.setColorFilter(ThemeUtils.resolveColor(this.settingsButton, R.attr.colorOnSurfaceVariant), PorterDuff.Mode.SRC_IN);
        this.settingsButton.setOnClickListener(new ActionClickListener4((byte) 2));
        this.colorButton.setColorFilter(data.getColor(), PorterDuff.Mode.SRC_IN);
        this.colorButton.setOnClickListener(new ColorClickListener(this.colorButton, data, this, this.owner));
        // A recycled row may still carry an earlier hidden state.
        this.visibilityButton.setVisibility(View.VISIBLE);
        if (data.getType() == AppTabType.APPLICATIONS) {
            // INVISIBLE keeps the button's space for APPLICATIONS tabs.
            this.visibilityButton.setVisibility(View.INVISIBLE);
        }
        // Runs after the APPLICATIONS check, so GONE wins when both apply.
        if (TabSettings.getInstance().hideVisibility) {
            this.visibilityButton.setVisibility(View.GONE);
        }
        // Icon and tint follow data.visible even when the button is hidden.
        if (data.getVisible()) {
            this.visibilityButton.setColorFilter(this.visibilityButton.getContext().getColor(R.color.fa_state_running), PorterDuff.Mode.SRC_IN);
            this.visibilityButton.setImageResource(R.drawable.icon_eye_visible);
        } else {
            this.visibilityButton.setColorFilter(ThemeUtils.resolveColor(this.visibilityButton, R.attr.colorError), PorterDuff.Mode.SRC_IN);
            this.visibilityButton.setImageResource(R.drawable.icon_eye_hidden);
        }
        this.visibilityButton.setOnClickListener(new ClickHandler(data, this, this.owner, (byte) 8));
        // The icon and the color button share data.color as tint.
        this.iconView.setColorFilter(data.getColor(), PorterDuff.Mode.SRC_IN);
        this.iconView.setImageResource(data.getIcon());
    }

    /** Shows the bound tab again after it changed (its visibility toggled). */
    public void update() {
        bind();
    }
}
