/*
 * Runs one action for a contact's detail value when its button is tapped. The value comes from
 * ContactInfo.getDetail. The owner chain leads to the ContactsHost, whose button factory supplies
 * the context and whose action panel is closed. Kinds 0 to 3 build an intent that is started
 * afterwards; every other kind copies instead.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * One action button of a contact detail row: kind 0 calls the number, 1 writes an SMS to it, 2
 * writes an email, 3 opens the website and 4 copies the value to the clipboard. The action panel
 * is hidden afterwards.
 */
public final class ContactActionListener implements View.OnClickListener {
    public final ActionClickListener3 owner;
    public final ContactInfo contact;
    public final byte kind;

    public ContactActionListener(ActionClickListener3 owner, ContactInfo contact, byte kind) {
        this.owner = owner;
        this.contact = contact;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // owner.owner must be a MultiTypeAdapter whose host is a ContactsHost, or these casts
        // throw.
        ContactsHost host = (ContactsHost) ((MultiTypeAdapter) this.owner.owner).host;
        Context context = host.app.buttonFactory.getContext();
        String value = this.contact.getDetail();
        Intent intent = null;
        switch (this.kind) {
            case 0:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
                break;
            case 1:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + value));
                break;
            case 2:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value));
                break;
            case 3:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value.contains("://") ? value : "http://" + value));
                break;
            default:
                // Kind 4 and any kind outside 0 to 3 copy the value, labelled with the contact's
                // title; no intent is built.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(this.contact.title, value));
                break;
        }
        if (intent != null) {
            // Needed to start an activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The panel closes after every kind, copying included.
        host.actionsPanel.setVisibility(View.GONE);
    }
}
