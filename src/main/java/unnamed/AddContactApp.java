/*
 * getView builds a vertical column of a name input, a phone input and a save button wired to
 * saveAction. It adds both inputs to fields and keeps the column as rootView. fields and
 * saveAction are not created here, so both must be set before getView runs.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.selvalix.android.flapps.R;

import java.util.Vector;

/**
 * The add-contact window: a name and a phone number saved as a new contact on the device
 * (saveAction).
 */
public final class AddContactApp extends AppWindow {
    public View rootView;
    public EditText nameInput;
    public EditText phoneInput;
    public AddContactAction saveAction;
    public Vector<EditText> fields;
    public Spinner accountSpinner;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(260, 220, true);
    }

    @Override
    public final View getView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        this.nameInput = new EditText(getContext());
        this.nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        this.nameInput.setHint(R.string.app_contacts_name);
        this.phoneInput = new EditText(getContext());
        // This input type brings up the phone keypad for the number field.
        this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        this.phoneInput.setHint(R.string.app_contacts_main_phone);
        // The dialer opens this window with the typed number as its data.
        this.phoneInput.setText(getWindowSettings().data);
        // Both inputs are appended to the shared fields list, name first and then phone.
        this.fields.add(this.nameInput);
        this.fields.add(this.phoneInput);
        Button save = new Button(getContext());
        save.setText(R.string.common_save);
        save.setOnClickListener(this.saveAction);
        // Each view spans the window width and wraps its height, stacked as name, phone, save.
        for (View v : new View[]{this.nameInput, this.phoneInput, save}) {
            root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.rootView = root;
        return root;
    }
}
