/*
 * Builds a floating dialer window. getView inflates the keypad layout and wires each key and
 * button to listeners that share the number field. getContextMenu and processContextMenu then turn
 * that field's text into actions such as adding a contact, sending an SMS or opening the history.
 * The number field and the SearchHistory are created in getView, so getView must run before
 * processContextMenu or getCurrentDescription reads them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.util.regex.Pattern;

public final class DialerPanel extends AppWindow {
    /**
     * Matches an optional plus, then a digit, then any mix of digits, brackets, dashes, dots,
     * slashes or whitespace, ending in a digit. For example "+1 (555) 123-4567" matches as a
     * whole, but "5" alone never does, because at least two digits are required.
     */
    public static final Pattern PHONE_PATTERN =
            Pattern.compile("\\+?[0-9][0-9()\\-./\\s]*[0-9]");
    public View rootView;
    public EditText numberField;
    public SearchHistory menuHelper;

    /**
     * Simulates a Delete key press on the view by sending a down event and then an up event. The
     * calling thread pauses 20 ms between the two events, and ActivesPanel is notified afterwards.
     */
    public static void sendBackspace(TextView view) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        view.dispatchKeyEvent(down);
        try {
            Thread.sleep(20L);
        } catch (Exception ignored) {
        }
        view.dispatchKeyEvent(up);
        ActivesPanel.notifyChanged(true);
    }

    @Override
    public View getView() {
        // A fresh SearchHistory under the "dialer" key is made on each call and replaces the
        // previous one; the history menu action reads it later.
        menuHelper = new SearchHistory(200,getContext(), "dialer" );
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the root's layout parameters from XML are
        // not applied here.
        rootView = layoutInflater.inflate(R.layout.app_03_dialer_view, null);

        Button button0;

        numberField = rootView.findViewById(R.id.app3_textView);
        AppHelpers.installLongClickListener(numberField, this, getContext());
        numberField.setOnKeyListener(new KeyEventConsumer());

        button0 = rootView.findViewById(R.id.app3_button0);
        // Only key 0 gets a long-click handler. Every key passes its own symbol and the number
        // field to ActionClickListener3 with kind 1.
        button0.setOnClickListener(new ActionClickListener3("0", numberField, (byte) 1));
        button0.setOnLongClickListener(new LongClickListener((byte) 0, this));

        ((Button) rootView.findViewById(R.id.app3_button1)).setOnClickListener(new ActionClickListener3("1", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_button2)).setOnClickListener(new ActionClickListener3("2", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_button3)).setOnClickListener(new ActionClickListener3("3", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_button4)).setOnClickListener(new ActionClickListener3("4", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_button5)).setOnClickListener(new ActionClickListener3("5", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_button6)).setOnClickListener(new ActionClickListener3("6", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_button7)).setOnClickListener(new ActionClickListener3("7", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_button8)).setOnClickListener(new ActionClickListener3("8", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_button9)).setOnClickListener(new ActionClickListener3("9", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_buttonSharp)).setOnClickListener(new ActionClickListener3("#", numberField, (byte) 1));
        ((Button) rootView.findViewById(R.id.app3_buttonStar)).setOnClickListener(new ActionClickListener3("*", numberField, (byte) 1));

        ((ImageButton) rootView.findViewById(R.id.app3_callButton)).setOnClickListener(new ButtonClickListener(this, (byte) 0));
        ((ImageButton) rootView.findViewById(R.id.app3_pasteButton)).setOnClickListener(new ButtonClickListener(this, (byte) 1));
        // The call, paste and back buttons share ButtonClickListener and are told apart by kinds
        // 0, 1 and 2. The back button also gets a touch listener next to its click listener.
        ImageButton backButton = rootView.findViewById(R.id.app3_backButton);
        backButton.setOnClickListener(new ButtonClickListener(this, (byte) 2));

        backButton.setOnTouchListener(new RepeatTouchListener(this, backButton));

        rootView.addOnLayoutChangeListener(new LayoutChangeListener((byte) 0, this));
        // The task is posted to the view's queue, so it runs later and not inside getView.
        rootView.post(new BridgeTask((byte)10, this));

        return rootView;
    }

    @Override
    public void destroy() {
    }

    @Override
    public WindowSettings getSettings() {
        return new WindowSettings();
    }

    @Override
    public WindowMenuAdapter getContextMenu() {
        // Each item gets its action number and a reference back to the menu before it is added.
        // processContextMenu dispatches on that action number, and buildItems runs only after all
        // four items are in the list.
        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);

        MenuItem4 addContact = new MenuItem4(9, getContext().getString(R.string.app_dialer_addcontact));
        addContact.action = 0;
        addContact.menu = menu;
        menu.items.add(addContact);

        MenuItem4 sendSMS = new MenuItem4(51, getContext().getString(R.string.app_dialer_sendsms));
        sendSMS.action = 1;
        sendSMS.menu = menu;
        menu.items.add(sendSMS);

        MenuItem4 findContact = new MenuItem4(49, getContext().getString(R.string.app_contacts_show_contacts));
        findContact.action = 2;
        findContact.menu = menu;
        menu.items.add(findContact);

        MenuItem4 history = new MenuItem4(20, getContext().getString(R.string.app_calculator_history));
        history.action = 3;
        history.menu = menu;
        menu.items.add(history);

        menu.buildItems();
        return menu;
    }

    @Override
    public void processContextMenu(MenuItem4 menuItem) {
        // Each item carries a single action, so at most one of these branches runs. Any exception
        // is logged and swallowed, so a failed launch leaves the window open.
        try {
            if (menuItem.action == 0) {
                Intent addcontactApp = new Intent(getContext(), FloatingService.class);
                addcontactApp.putExtra("APPID", "addcontact");
                addcontactApp.putExtra("APPDATA", numberField.getText().toString());
                ServiceLauncher.startService(getContext(), addcontactApp);
            }
            if (menuItem.action == 1) {
                // The field text is appended after "sms:" exactly as typed, so "555 1234" yields
                // "sms:555 1234". The new-task flag lets the activity start from a non-activity
                // context, and the window closes only if startActivity does not throw.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("sms:"+ numberField.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                closeWindow();
            }
            if (menuItem.action == 2) {
                Intent contactsApp = new Intent(getContext(), FloatingService.class);
                contactsApp.putExtra("APPID", "findcontact");
                ServiceLauncher.startService(getContext(), contactsApp);
            }
            if (menuItem.action == 3) {
                // Opens a history dialog over the SearchHistory from getView; selections go to
                // MultiAdapter kind 5 bound to this window.
                CalculatorHistoryDialog dialog = new CalculatorHistoryDialog(getContext(), this, menuHelper, 2);
                dialog.setTitle(getContext().getString(R.string.app_calculator_history));
                dialog.listener = new MultiAdapter((byte)5, this);
                dialog.show();
            }
        } catch (Exception ex) {
            FaLog.warn("Exception in processing menu.", ex);
        }
    }

    @Override
    public String getCurrentDescription() {
        // Whitespace-only input counts as empty and yields null, while other text comes back
        // untrimmed: " 123 " keeps its spaces.
        if (numberField.getText().toString().trim().length() == 0) {
            return null;
        } else {
            return numberField.getText().toString();
        }
    }
}
