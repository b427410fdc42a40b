package unnamed;

import android.view.View;

/**
 * Action 0 applies the picker's selected value. Any other byte applies null. Both cases then
 * close the window.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final byte action;
    public final DateTimePickerView picker;

    public DialogClickListener(DateTimePickerView timePickerView, byte b) {
        this.action = b;
        this.picker = timePickerView;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        DateTimePickerView timePickerView = this.picker;
        switch (b) {
            case 0:
                timePickerView.applyValue(timePickerView.selectedValue);
                // Close comes after applyValue, so the window closes with the new value applied.
                timePickerView.getWindow().close();
                break;
            default:
                timePickerView.applyValue(null);
                timePickerView.getWindow().close();
                break;
        }
    }
}
