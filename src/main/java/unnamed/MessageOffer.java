package unnamed;

import android.widget.TextView;

import com.selvalix.android.flapps.R;

/**
 * Offers a new message to a hidden message dialog (MessageDialog.show): the first hidden dialog
 * of MessageDialog's own tag ("fso") takes the title and text, comes back into view and sets the
 * flag, so no second dialog opens.
 */
public final class MessageOffer implements ActionListener {
    public final String title;
    public final String text;
    public final Counter2 flag;

    public MessageOffer(String title, String text, Counter2 flag) {
        this.title = title;
        this.text = text;
        this.flag = flag;
    }

    @Override
    public final void onWindow(FloatingWindow window) {
        if (this.flag.get() || !(window.config.app instanceof MessageDialog)) {
            return;
        }
        MessageDialog dialog = (MessageDialog) window.config.app;
        if (!"fso".equals(dialog.tag)) {
            return;
        }
        dialog.setTitle(this.title);
        dialog.message = this.text;
        if (dialog.dialogView != null) {
            ((TextView) dialog.dialogView.findViewById(R.id.appd_text)).setText(this.text);
        }
        window.show();
        this.flag.set(true);
    }
}
