/*
 * View holder for one row of a draggable list served by FMenuAdapter. It registers fmitem_drag as
 * the drag handle with the base DragItemAdapter.ViewHolder, then looks up the row's text, icon,
 * drag, delete and type views once and keeps them in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.woxthebox.draglistview.DragItemAdapter;

public final class FileItemViewHolder extends DragItemAdapter.ViewHolder {

  /** The adapter that owns this holder. */
  public final FMenuAdapter adapter;

  /** Item title. */
  public final TextView titleView;

  /** Icon/thumbnail ImageView. */
  public final ImageView iconView;

  /** Drag icon. */
  public final ImageView dragView;

  /** Delete icon. */
  public final ImageView deleteView;

  /** File type icon. */
  public final ImageView typeView;

  public FileItemViewHolder(FMenuAdapter adapter, View itemView) {
    // The handle id passed here is the same view later stored in dragView; the false argument
    // turns off drag on long press.
    super(itemView, R.id.fmitem_drag, false);
    // Each getClass() call is a null check: a null itemView or a missing child view throws
    // NullPointerException here rather than on first use. A child of the wrong type throws
    // ClassCastException at its cast.
    itemView.getClass();
    this.adapter = adapter;
    View view = itemView.findViewById(R.id.fmitem_text);
    view.getClass();
    TextView titleView = (TextView) view;
    this.titleView = titleView;
    view = itemView.findViewById(R.id.fmitem_icon);
    view.getClass();
    ImageView iconView = (ImageView) view;
    this.iconView = iconView;
    view = itemView.findViewById(R.id.fmitem_drag);
    view.getClass();
    ImageView dragView = (ImageView) view;
    this.dragView = dragView;
    view = itemView.findViewById(R.id.fmitem_delete);
    view.getClass();
    ImageView deleteView = (ImageView) view;
    this.deleteView = deleteView;
    view = itemView.findViewById(R.id.fmitem_type);
    view.getClass();
    ImageView typeView = (ImageView) view;
    this.typeView = typeView;
  }
}
