/*
 * Runs one of several small click actions, chosen by the action code, on a stored owner object
 * with a stored data object. Each instance fixes all three at construction, and onClick casts
 * owner and data to whatever types the chosen branch expects. Codes 0 to 9 have their own
 * branches; any other code treats owner as an Intent and data as a Context. A caller must pair
 * each code with objects of the matching types, because a mismatch only shows up as a
 * ClassCastException when the view is clicked.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.view.menu.ActionMenuItem;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityAppDetail;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Branch selector for onClick; the toolbar constructor fixes it at 7, and callers supply it in
     * the other constructors.
     */
    public final byte action;
    /**
     * Per-click payload whose type depends on action, e.g. AppInfo for 0, an EditText for 1, 4 and
     * 6, the ActionMenuItem for 7, and the Context in the default branch.
     */
    public final Object data;
    /**
     * Object the action works on, e.g. ActivityAppDetail for 0, ToolbarHost for 7, or the Intent
     * to start in the default branch.
     */
    public final Object owner;

    /**
     * Builds the navigation-click listener for a toolbar host, so the menu item is created once
     * here from the host's current title and reused on every click.
     */
    public ActionClickListener3(ToolbarHost toolbarHost) {
        this.action = (byte) 7;
        this.owner = toolbarHost;
        Context context = toolbarHost.toolbar.getContext();
        CharSequence charSequence = toolbarHost.title;
        // The navigation item (android.R.id.home); the constructor sets modifiers 4096 and flags 16.
        ActionMenuItem menuBuilder = new ActionMenuItem(context, 0, android.R.id.home, 0, 0, charSequence);
        this.data = menuBuilder;
    }

    /**
     * Data comes before owner in this form, unlike the three-argument constructor, which takes
     * owner first.
     */
    public ActionClickListener3(byte b, Object obj, Object obj2, boolean z) {
        this.action = b;
        this.data = obj;
        this.owner = obj2;
    }

    /**
     * Owner first, then data, then the code; swapping the two objects would make every cast in
     * onClick fail.
     */
    public ActionClickListener3(Object obj, Object obj2, byte b) {
        this.action = b;
        this.owner = obj;
        this.data = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        Object obj = this.owner;
        Object obj2 = this.data;
        switch (b) {
            case 0:
                ActivityAppDetail activityAppDetail = (ActivityAppDetail) obj;
                // Explicit intent to FloatingService that names the app by its id under the APPID
                // extra.
                Intent intent = new Intent(activityAppDetail, FloatingService.class);
                intent.putExtra("APPID", ((AppInfo) obj2).getAppId());
                ServiceLauncher.startService(activityAppDetail, intent);
                // Settings are refreshed only after the service start has been requested.
                activityAppDetail.refreshSettings();
                return;
            case 1:
                // This KeyEvent constructor builds a multi-character (ACTION_MULTIPLE) event that
                // carries the whole owner string, so the text field gets the string as input in
                // one dispatch; the panel is notified afterwards.
                KeyEvent keyEvent = new KeyEvent(0L, (String) obj, 0, 8);
                ((EditText) obj2).dispatchKeyEvent(keyEvent);
                ActivesPanel.notifyChanged(true);
                return;
            case 2:
                ContactInfo contactInfo = (ContactInfo) obj2;
                ContactsHost contactsHost = (ContactsHost) ((MultiTypeAdapter) obj).host;
                // Old action buttons are cleared first so that picking another contact entry
                // doesn't pile its buttons on top of the earlier ones.
                contactsHost.actionsLayout.removeAllViews();
                // The label resource decides the extra buttons placed before Copy and Cancel:
                // website adds Open web (listener code 3), email adds Write email (2), phone adds
                // Call (0) and SMS (1), and any other label adds none.
                int i5 = contactInfo.labelRes;
                if (i5 == R.string.app_contacts_main_website) {
                    ButtonFactory buttonFactory = contactsHost.app.buttonFactory;
                    Button createButton = buttonFactory.createButton(R.drawable.icon_globe, buttonFactory.getContext(), contactsHost.app.buttonFactory.getContext().getResources().getString(R.string.app_contacts_open_web), false);
                    createButton.setTextColor(contactsHost.app.buttonFactory.getTheme().getAppButtonLightText());
                    createButton.setOnClickListener(new ContactActionListener(this, contactInfo, (byte) 3));
                    contactsHost.actionsLayout.addView(createButton);
                } else if (i5 != R.string.app_contacts_main_email) {
                    if (i5 == R.string.app_contacts_main_phone) {
                        ButtonFactory buttonFactory2 = contactsHost.app.buttonFactory;
                        Button createButton2 = buttonFactory2.createButton(R.drawable.icon_call, buttonFactory2.getContext(), contactsHost.app.buttonFactory.getContext().getResources().getString(R.string.app_contacts_call), false);
                        createButton2.setText(contactsHost.app.buttonFactory.getContext().getResources().getString(R.string.app_contacts_call));
                        createButton2.setTextColor(contactsHost.app.buttonFactory.getTheme().getAppButtonLightText());
                        createButton2.setOnClickListener(new ContactActionListener(this, contactInfo, (byte) 0));
                        contactsHost.actionsLayout.addView(createButton2);
                        ButtonFactory buttonFactory3 = contactsHost.app.buttonFactory;
                        Button createButton3 = buttonFactory3.createButton(R.drawable.icon_email, buttonFactory3.getContext(), contactsHost.app.buttonFactory.getContext().getResources().getString(R.string.app_contacts_sms), false);
                        createButton3.setTextColor(contactsHost.app.buttonFactory.getTheme().getAppButtonLightText());
                        createButton3.setOnClickListener(new ContactActionListener(this, contactInfo, (byte) 1));
                        contactsHost.actionsLayout.addView(createButton3);
                    }
                } else {
                    ButtonFactory buttonFactory4 = contactsHost.app.buttonFactory;
                    Button createButton4 = buttonFactory4.createButton(R.drawable.icon_email, buttonFactory4.getContext(), contactsHost.app.buttonFactory.getContext().getResources().getString(R.string.app_contacts_write_email), false);
                    createButton4.setTextColor(contactsHost.app.buttonFactory.getTheme().getAppButtonLightText());
                    createButton4.setOnClickListener(new ContactActionListener(this, contactInfo, (byte) 2));
                    contactsHost.actionsLayout.addView(createButton4);
                }
                // Copy (listener code 4) and Cancel are added for every label, so a contact entry
                // with an unknown label still shows these two.
                ButtonFactory buttonFactory5 = contactsHost.app.buttonFactory;
                Button createButton5 = buttonFactory5.createButton(R.drawable.icon_copy, buttonFactory5.getContext(), contactsHost.app.buttonFactory.getContext().getResources().getString(R.string.app_contacts_copy), false);
                createButton5.setTextColor(contactsHost.app.buttonFactory.getTheme().getAppButtonLightText());
                createButton5.setOnClickListener(new ContactActionListener(this, contactInfo, (byte) 4));
                contactsHost.actionsLayout.addView(createButton5);
                ButtonFactory buttonFactory6 = contactsHost.app.buttonFactory;
                Button createButton6 = buttonFactory6.createButton(R.drawable.icon_arrow_left, buttonFactory6.getContext(), contactsHost.app.buttonFactory.getContext().getResources().getString(R.string.common_cancel), true);
                createButton6.setTextColor(contactsHost.app.buttonFactory.getTheme().getAppButtonLightText());
                // Cancel gets a CancelClickListener with code 3 that wraps this listener, not a
                // ContactActionListener.
                createButton6.setOnClickListener(new CancelClickListener((byte) 3, this));
                contactsHost.actionsLayout.addView(createButton6);
                // The panel becomes visible only after all of its buttons are in place.
                contactsHost.actionsPanel.setVisibility(View.VISIBLE);
                return;
            case 3:
                ContactTyperHost contactTyperHost = (ContactTyperHost) obj;
                // The chosen typer is stored on the host before its view is made visible.
                contactTyperHost.typer = (ContactTyper) obj2;
                contactTyperHost.rootView.findViewById(R.id.contact_typer).setVisibility(View.VISIBLE);
                return;
            case 4:
                NameEditActivity nameEditActivity = (NameEditActivity) obj;
                Context context = nameEditActivity.context;
                EditText editText = (EditText) obj2;
                // names with characters that are not allowed in file names, or blank names, are rejected
                if (editText.getText().toString().contains(".") || editText.getText().toString().contains(":") || editText.getText().toString().contains(";") || editText.getText().toString().contains("/") || editText.getText().toString().contains("\\") || editText.getText().toString().contains("<") || editText.getText().toString().contains(">") || editText.getText().toString().contains("|") || editText.getText().toString().contains("*") || editText.getText().toString().contains("%") || editText.getText().toString().contains("?") || editText.getText().toString().contains("!") || editText.getText().toString().contains("\"") || editText.getText().toString().contains("'") || editText.getText().toString().contains("@") || editText.getText().toString().contains("&") || editText.getText().toString().contains("~") || editText.getText().toString().trim().length() == 0) {
                    // Bad input keeps the window open and shows an error that lists the forbidden
                    // characters; for example "a.b" and "   " both end up here.
                    MessageDialog alertDialog2 = new MessageDialog(context, nameEditActivity);
                    alertDialog2.setTitle(context.getString(R.string.common_error));
                    alertDialog2.message = context.getString(R.string.common_error_filename, ". : ; / \\ < > | ? * % \" ' @ & ~ !");
                    alertDialog2.show();
                } else {
                    // Only a valid name is saved, and it is saved before the window closes.
                    nameEditActivity.saveName(editText.getText().toString());
                    nameEditActivity.getWindow().close();
                }
                return;
            case 5:
                PromptDialog promptDialog = ((DialogHolder) obj).dialog;
                // The picked list item's value becomes the dialog result, then the dialog window
                // closes.
                promptDialog.setResult(((ListItem) obj2).value);
                promptDialog.getWindow().close();
                return;
            case 6:
                PromptDialog promptDialog2 = (PromptDialog) obj;
                // Same as case 5, but the result is the typed text, taken as it is without
                // trimming.
                promptDialog2.setResult(((EditText) obj2).getText().toString());
                promptDialog2.getWindow().close();
                return;
            case 7:
                ToolbarHost toolbarHost = (ToolbarHost) obj;
                Window.Callback callback = toolbarHost.windowCallback;
                // Taps are dropped until the host has a window callback and its menu is prepared.
                if (callback == null || !toolbarHost.menuPrepared) {
                    return;
                }
                // Feature id 0 is the options-panel feature, so the callback handles this as an
                // ordinary menu-item selection of the home item.
                callback.onMenuItemSelected(0, (ActionMenuItem) obj2);
                return;
            case 8:
                ImageUrlFetcher imageUrlFetcher = (ImageUrlFetcher) obj;
                // The activity that launches the share is found from the fetcher's context.
                Activity findActivity = UiUtils2.findActivity(imageUrlFetcher.context);
                ShareInfo appShareInfo = imageUrlFetcher.shareInfo;
                String str2 = appShareInfo.appId;
                String str3 = appShareInfo.target;
                boolean z = appShareInfo.trackShare;
                String str5 = appShareInfo.label;
                int i6 = appShareInfo.kind;
                // The fetched string held in data goes into the share parameters, together with
                // the share info's kind, app id, label and tracking flag.
                ShareParams.launch(findActivity, str3, new ShareParams(i6, str2, (String) obj2, str5, z));
                // The share is logged to analytics only when the share info asks for tracking.
                if (z) {
                    Analytics2.INSTANCE.logShare(str2, (String) obj2, str5);
                }
                // The fetcher's callback is told it is done after the launch, whether or not
                // tracking ran.
                imageUrlFetcher.callback.onDone();
                return;
            case 9:
                AlertData alertData = (AlertData) obj2;
                AnimationState.apply(alertData, true);
                Activity activity = (Activity) obj;
                String str4 = alertData.message;
                int i7 = alertData.type;
                // maps the alert type to a display type; unknown types fall back to 1
                int displayType = 2;
                // Worked cases: type 1 skips every branch and keeps 2; type 4 becomes 4; type 2
                // reaches the innermost else, becomes 0 and is then passed on as 1.
                if (i7 != 0) {
                    if (i7 != 1) {
                        if (i7 != 3) {
                            if (i7 != 4) {
                                displayType = 0;
                            } else {
                                displayType = 4;
                            }
                        } else {
                            displayType = 3;
                        }
                    }
                } else {
                    displayType = 1;
                }
                UiUtils.handleAlertLink(activity, str4, displayType != 0 ? displayType : 1);
                return;
            default:
                // Every code without its own branch starts owner as an Intent from data as a
                // Context; if no activity matches, the failure is logged and the click does
                // nothing else.
                try {
                    ((Context) obj2).startActivity((Intent) obj);
                } catch (ActivityNotFoundException e) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                }
                return;
        }
    }
}
