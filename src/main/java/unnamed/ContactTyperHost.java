package unnamed;

import android.view.View;

/**
 * A contact editor window holding the type chooser currently open; its rootView holds the
 * R.id.contact_typer view.
 */
public final class ContactTyperHost {
    public ContactTyper typer;
    public View rootView;
}
