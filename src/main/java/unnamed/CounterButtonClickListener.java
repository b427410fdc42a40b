package unnamed;

import android.view.View;

/**
 * The counter editor's buttons, by kind: 0 adds an amount typed into a prompt, 1 cancels the
 * editor, 2 counts -1, 3 counts -10, 4 counts +1, 5 counts +10. The value is kept in the window's
 * editingValue until the item is saved.
 */
public final class CounterButtonClickListener implements View.OnClickListener {
    public final TallyCounterWindow window;
    public final byte kind;

    public CounterButtonClickListener(TallyCounterWindow window, byte kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final TallyCounterWindow w = this.window;
        switch (this.kind) {
            case 0: {
                PromptDialog dlg = new PromptDialog(w.getContext(), w);
                dlg.listener = response -> {
                    if (response == null) return;
                    try {
                        w.editingValue += Double.parseDouble(response.toString().trim().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    w.valueText.setText(w.valueFormat.format(w.editingValue));
                };
                dlg.show();
                return;
            }
            case 1:
                w.showList();
                return;
            case 2:
                w.editingValue -= 1;
                break;
            case 3:
                w.editingValue -= 10;
                break;
            case 4:
                w.editingValue += 1;
                break;
            default:
                w.editingValue += 10;
        }
        w.valueText.setText(w.valueFormat.format(w.editingValue));
    }
}
