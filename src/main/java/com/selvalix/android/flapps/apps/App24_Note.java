/*
 * Shows one note in a floating window and edits its pages in a WebView that loads a local HTML
 * editor, with messages going both ways. Java drives the page through javascript: URLs and
 * evaluateJavascript calls, each posted to the WebView. The page answers through alert messages
 * handled in onJsAlert (INIT, CHANGE, STORE:, CUT:) and through the "saver" bridge. Page switches,
 * renames and sharing first ask the page to store the current page with sendStoreCallback, then
 * run the queued Callback found by its id when the reply comes back. Saving is coalesced onto one
 * background thread by scheduleDelayedSave; destroy runs one last save and shuts that thread down,
 * and a deleted note is flagged so no pending save writes it again.
 */
package com.selvalix.android.flapps.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.BaseWindowContent;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.QLShareText;
import com.selvalix.tools.log.FaLog;

import app.overlay.MenuItem2;
import app.overlay.WindowMenu;
import app.overlay.WindowSettings;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.browsertabs.ViewActions;

import launcher.AppsScreen;
import app.launcher.EditBarBinder;
import app.launcher.Note;
import app.launcher.TextContextMenu;
import app.launcher.WebSelectionMenu;

import app.core.AppFiles;
import app.core.Prefs;
import core.TextFormat;

import app.helper.ServiceLauncher;
import app.launcher.AppLauncher;

import app.storage.DisplayPath;
import app.storage.StorageFile;

import app.window.ConfirmDialog;

/**
 * Single note.
 */
public class App24_Note extends BaseWindowContent {

    public static final int NO_FLAGS = 0;

    /**
     * These menu items are created only in getContextMenu, so they stay null until the menu is
     * first built; processContextMenu later changes the label of fontMonospaceItem.
     */
    private MenuItem2 hidePaginationItem = null;
    private MenuItem2 hideEditBarItem = null;
    private MenuItem2 hideNameItem = null;
    private MenuItem2 fontMonospaceItem = null;
    private MenuItem2 rtlItem = null;

    /**
     * Callbacks waiting for the page to store its text, keyed by a random UUID string.
     * sendStoreCallback adds an entry. The STORE: alert or SaveBridge.save removes the entry and
     * runs it, and a failed send removes it too.
     */
    private HashMap<String, Callback> callbacks = new HashMap<String, Callback>();
    /**
     * Shown as the hint of the name field, so a note with no name still shows a placeholder.
     */
    private String defaultTitle = null;

    /**
     * Current note file.
     */
    private StorageFile noteFile = null;

    /**
     * Was the note modified?
     */
    private boolean modified = false;

    /**
     * Helper for context menu.
     */
    private WebSelectionMenu menuHelper = new WebSelectionMenu();



    /** UI - html editor */
    private WebView editor = null;

    /** UI - name of the note */
    private EditText nameField = null;

    /** UI - pagination */
    private TextView pageIndicator = null;
    /**
     * The page buttons get their click listeners in getView; the pagination bar that holds them
     * can be hidden by preference.
     */
    private ImageButton removePageButton = null;
    private ImageButton addPageButton = null;
    private ImageButton nextPageButton = null;
    private ImageButton prevPageButton = null;
    private View paginationBar = null;
    private View editBar = null;

    /** Note data */
    private Note noteStore = null;

    /** Current font size */
    private int fontSize = 10;

    /** What's on the editorbar */
    private EditBarBinder selectionMenu = null;

    /** RTL */
    private boolean rtl = false;

    /** Name bar View */
    private View nameBar = null;

    /** On "add page" clicked */
	private View.OnClickListener addPageListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The current page is stored first, so the text typed on the page being left reaches
			// noteStore before the new page replaces it in the editor.
			sendStoreCallback(new Callback() {
				public void run() {
                    // The new empty page is appended and selected by its index: with 3 pages the
                    // list grows to 4 and the index becomes 3.
                    noteStore.getPages().add("");
                    noteStore.setPage(noteStore.getPages().size() - 1);
                    // This passes false for the clear flag, while the page navigation and removal
                    // paths pass true.
                    sendSetText(noteStore.getPages().get(noteStore.getPage()), false);
                    updatePageIndicator();
                    modified = true;

                    try {
                        requestSaveAction();
                    } catch (Exception e) {

                    }
                }
			});
		}
	};

    /** On previous page clicked */
	private View.OnClickListener prevPageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendStoreCallback(new Callback() {
                public void run() {
                    // The index never goes below 0; on the first page the same page is simply sent
                    // to the editor again.
                    if (noteStore.getPage() > 0)
                        noteStore.setPage(noteStore.getPage() - 1);
                    sendSetText(noteStore.getPages().get(noteStore.getPage()), true);
                    updatePageIndicator();
                    try {
                        requestSaveAction();
                    } catch (Exception e) {

                    }
                }
            });

        }
    };

    /** On next page clicked */
	private View.OnClickListener nextPageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendStoreCallback(new Callback() {
                public void run() {
                    // The index never passes the last page, so on the last page the current page
                    // is sent again and nothing moves.
                    if (noteStore.getPage() < noteStore.getPages().size() - 1)
                        noteStore.setPage(noteStore.getPage() + 1);
                    sendSetText(noteStore.getPages().get(noteStore.getPage()), true);
                    updatePageIndicator();
                    try {
                        requestSaveAction();
                    } catch (Exception e) {

                    }
                }
            });

        }
    };

    /** On remove page clicked */
	private View.OnClickListener removePageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A note always keeps at least one page, so removing the only page is refused before
            // any confirm dialog appears.
            if (noteStore.getPages().size() == 1)
                return;

            ConfirmDialog.confirm(getContext(), App24_Note.this, new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // The current page is discarded here, so no store round trip is made before
                    // the removal.
                    noteStore.getPages().remove(noteStore.getPage());
                    // The loop pulls the index back into range. Removing the last of 3 pages
                    // (index 2) leaves 2 pages, so the index drops to 1. Removing a middle page
                    // keeps the index, which then shows the page that followed.
                    while (noteStore.getPage() > noteStore.getPages().size() - 1) {
                        noteStore.setPage(noteStore.getPage() - 1);
                    }
                    sendSetText(noteStore.getPages().get(noteStore.getPage()), true);
                    updatePageIndicator();
                    modified = true;

                    try {
                        requestSaveAction();
                    } catch (Exception e) {

                    }
                }
            });

        }
    };

    /** Save executor. */
    private final ScheduledExecutorService saveExecutor = Executors.newSingleThreadScheduledExecutor(
            r -> new Thread(r, "App24-Note-save"));
    /** Pending save flag. */
    private final AtomicBoolean savePending = new AtomicBoolean(false);
    /** Save-state lock: guards the pendingSave handle and the closing flag. */
    private final Object saveLock = new Object();
    /** Handle of the currently scheduled delayed save (guarded by saveLock). */
    private ScheduledFuture pendingSave = null;
    /** True once saving was stopped for this window (guarded by saveLock). */
    private boolean closing = false;
    /** True once the note was deleted - suppresses any pending write. */
    private volatile boolean deleted = false;
    /** Last saved title, used to tell whether the list of notes must be refreshed. */
    private String lastSavedText = null;
    /** Show the save error message only once. */
    private boolean saveErrorShown = false;

    @Override
    public View getView() {

        boolean newNote = false;
        // A window with a file path opens that note. Otherwise Note creates a new one, and its
        // file is read back from it.
        if (getWindowSettings().filePath != null) {

            noteFile = AppFiles.getFile(getContext(), DisplayPath.displayPath(getWindowSettings().filePath));
            noteStore = new Note(getContext(), noteFile);

        } else {
            noteStore = new Note(getContext());
            noteFile = noteStore.getFile();
            newNote = true;
        }

        defaultTitle = getContext().getString(R.string.app_notes_new_note);
        fontSize = Prefs.get(getContext(), "General").getInt("NOTES_FONT_SIZE", 10);
        // A new note takes the stored RTL preference, which falls back to whether the note already
        // holds RTL text. An existing note decides from its content only.
        if (newNote)
            rtl = Prefs.get(getContext(), "General").getBoolean("NOTES_RTL", noteStore.hasRtlText());
        else
            rtl = noteStore.hasRtlText();
        
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Load the view.
        View root = inflater.inflate(R.layout.app_24_note_view, null);

        // Set elements.
        nameField = root.findViewById(R.id.app24_name);
        pageIndicator = root.findViewById(R.id.app24_pager);
        removePageButton = root.findViewById(R.id.app24_page_remove);
        addPageButton = root.findViewById(R.id.app24_page_add);
        nextPageButton = root.findViewById(R.id.app24_page_next);
        prevPageButton = root.findViewById(R.id.app24_page_prev);
        paginationBar = root.findViewById(R.id.app24_pagination);
        editBar = root.findViewById(R.id.app24_editbar);
        nameBar = root.findViewById(R.id.app24_name_bar);

        // Set title.
        nameField.setHint(defaultTitle);
        if (getWindowSettings().filePath != null) {
            // The saved name is set before the TextWatcher is attached below, so loading it does
            // not count as an edit or start a save.
            nameField.setText(noteStore.getName());
        }
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name is written to noteStore at once, and the save goes through a store
                // round trip so the page text is captured along with the new name.
                noteStore.setName(nameField.getText().toString());
                modified = true;
                sendStoreCallback(new Callback(){
                    public void run() {
                        try {
                            requestSaveAction();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
        // Sets the first "n / m" text before the editor has loaded any page.
        updatePageIndicator();

        // Set page handlers.
        addPageButton.setOnClickListener(addPageListener);
        nextPageButton.setOnClickListener(nextPageListener);
        prevPageButton.setOnClickListener(prevPageListener);
        removePageButton.setOnClickListener(removePageListener);

		// Prepare page.
        editor = root.findViewById(R.id.app24_ww);
        // JavaScript must be on for the javascript: URLs and evaluateJavascript calls used below.
        // "saver" is the name through which the page calls SaveBridge.
        editor.getSettings().setJavaScriptEnabled(true);
        editor.addJavascriptInterface(new SaveBridge(), "saver");
        // The page loads asynchronously. It reports readiness with an INIT alert, and only then
        // are colors, wrapping and text pushed to it.
        editor.loadUrl("file:///android_asset/note/note.html");
        // Bound here and unbound in the edit bar's onDismiss.
        ViewActions.instance.bind(root, editor);
       	editor.setWebChromeClient(new WebChromeClient() {
       		
       		// Pads the hex string on the left to six digits so it forms a full CSS color: 0x0000FF
       		// gives "ff" and then "0000ff". The digits come out in lowercase.
       		private String toPaddedHex(int color) {
       			String hex = Integer.toHexString(color);
       			while (hex.length() < 6) {
       				hex = "0" + hex;
       			}
       			return hex;
       		}
       		
       		@Override
       		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
       			// Console output from the page goes to the app log and is not otherwise handled.
       			FaLog.info("Javascript [{}:{}]: {}", consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message());
       			return super.onConsoleMessage(consoleMessage);
       		}
       			
       		@Override
       		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

       			// txt starts as the whole message. The STORE: branch replaces it with the page
       			// text, and txt is what is handed to the default alert handling at the end.
       			String txt = message;

       			// Messages from the selection menu are consumed here. Confirming the JsResult lets
       			// the page continue, and returning true stops the default alert dialog.
       			if (menuHelper.handleWebResult(message)) {
                    result.confirm();
       				return true;
       			}

       			// Init contains color definition
    			if (message.equals("INIT")) {
    				// The mask keeps only the RGB part of each theme color. For example,
    				// 0xFF336699 becomes 0x336699, which is sent as "#336699".
    				int appContentColor = (0x00FFFFFF & getTheme().getAppContent());
    				int appTextColor = (0x00FFFFFF & getTheme().getAppText());
    				int appAccentColor = (0x00FFFFFF & getTheme().getAppAccent());

                    sendSettings("#" + toPaddedHex(appContentColor),
    						"#" + toPaddedHex(appTextColor),
    						"#" + toPaddedHex(appAccentColor),
                            rtl);

                    // Line wrapping defaults to on when the preference has never been set.
                    sendWrapping(Prefs.get(getContext(), "General").getBoolean("NOTES_WRAP", true));

    				FaLog.info("wwSettings: {}, {}, {}, {}",
    						"#" + toPaddedHex(appContentColor),
    						"#" + toPaddedHex(appTextColor),
    						"#" + toPaddedHex(appAccentColor),
    						Prefs.get(getContext(), "General").getBoolean("NOTES_FONT_MONOSPACE", false));
    				
    				// Only an existing note has text to load; a new note keeps the editor's
    				// initial empty state.
    				if (getWindowSettings().filePath != null) {
    					sendSetText(noteStore.getPages().get(noteStore.getPage()), true);
    				}

    				applyWindowTitle(noteStore.getTitle(getContext()));
    			} 

    			// Content changed.
    			if (message.equals("CHANGE")) {
    				// A CHANGE alert only marks the note modified. A save is planned only when
    				// page text arrives through STORE: or the bridge.
    				modified = true;
    			}
    			
    			// Content stored
    			if (message.startsWith("STORE:")) {
    				// The expected form is "STORE:<id>:<text>". substring(6) drops the prefix, and
    				// only the first colon splits the id from the text, so the text may contain
    				// colons. For example, "STORE:k1:a:b" gives call "k1" and text "a:b". A
    				// message with no second colon is ignored.
    				txt = message.substring(6);
    				int idx = txt.indexOf(":");
    				if (idx != -1) {
    					String call = txt.substring(0, idx);
    					txt = txt.substring(idx + 1);
                        noteStore.getPages().set(noteStore.getPage(), txt);
                        // The name is read from the EditText inside a post to the field, so the
                        // read happens on the UI thread.
                        nameField.post(new Runnable() {
                            @Override
                            public void run() {
                                String newName = nameField.getText().toString();
                                noteStore.setName(newName);
                                AppManager.markChanged(true);
                            }
                        });
                        try {
                            requestSaveAction();
                        } catch (Exception e) { }
                        // The entry is removed before it runs, so each callback fires at most
                        // once. An unknown id gives null and nothing runs.
                        Callback callback = callbacks.get(call);
    					callbacks.remove(call);
    					if (callback != null)
    						callback.run();
    				}
    			}

                // Copy to clipboard
                if (txt.startsWith("CUT:")) {
                    // For "CUT:" the text after the prefix loses one leading and one trailing
                    // double quote, and the escaped \n and \r pairs become real line breaks. For
                    // example, CUT:"a\nb" puts "a", a newline and "b" on the clipboard.
                    ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    try {
                        String toClipboard = txt.substring(4);

                        if (toClipboard.startsWith("\"")) {
                            toClipboard = toClipboard.substring(1);
                        }
                        if (toClipboard.endsWith("\"")) {
                            toClipboard = toClipboard.substring(0, toClipboard.length() - 1);
                        }
                        toClipboard = toClipboard.replace("\\n", "\n").replace("\\r", "\r");

                        clipboard.setText(toClipboard);
                        // The toast is skipped when the context is already gone; any failure while
                        // copying is swallowed.
                        if (getContext() != null)
                            Toast.makeText(getContext(), getContext().getString(R.string.common_copied), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }

    			// Messages not consumed above still go through the default WebChromeClient
    			// handling, with txt in place of the raw message.
    			return super.onJsAlert(view, url, txt, result);
    		}
       	});
        // The selection helper needs the WebView both to receive selection messages and to run its
        // own menu actions.
        menuHelper.setWebView(editor);

        // Menus for text elements.
        TextContextMenu.showMenu(nameField, this, getContext());

        // All is saved.
        modified = false;

        // Cut copy paste listener
        menuHelper.setListener(new WebSelectionMenu.CutPasteListener() {
            @Override
            public void onPaste() {
                // Paste and cut from the selection menu use the same paths as the edit bar
                // buttons.
                pasteFromClipboardAction();
            }

            @Override
            public void onCut() {
                sendCut();
            }
        });

        // Hide the bars turned off in the settings.
        if (Prefs.get(getContext(), "General").getBoolean("NOTES_HIDE_PAGINATION", false)) {
            // The bars start hidden according to the stored preferences; the context menu toggles
            // 12, 13 and 14 change them later.
            paginationBar.setVisibility(View.GONE);
        }
        if (Prefs.get(getContext(), "General").getBoolean("NOTES_HIDE_EDITBAR", false)) {
            editBar.setVisibility(View.GONE);
        }
        if (Prefs.get(getContext(), "General").getBoolean("NOTES_HIDE_NAME", false)) {
            nameBar.setVisibility(View.GONE);
        }

        // Edit bar buttons.
        selectionMenu = new EditBarBinder(getContext(), root, new AppsScreen() {
            @Override
            public void onOpenFile() {

            }

            @Override
            public void onNewFile() {

            }

            @Override
            public void onFileSaved() {

            }

            @Override
            public void onDismiss() {
                // Pairs with the bind on the editor made in getView.
                ViewActions.instance.unbind(root);
            }

            @Override
            public void onSelectAll() {
                sendEditorCommand(20);
            }

            @Override
            public void onMoveToStart() {
                sendEditorCommand(4);
            }

            @Override
            public void onMoveToEnd() {
                sendEditorCommand(7);
            }

            @Override
            public void onStartSelection() {
                Toast.makeText(getContext(), getContext().getString(R.string.app_notes_start_selection), Toast.LENGTH_LONG).show();
                sendEditorCommand(3);
            }

            @Override
            public void onUndo() {
                // Undo and redo send the same numbers (10 and 11) as the context menu items 31 and
                // 32.
                sendEditorCommand(10);
            }

            @Override
            public void onRedo() {
                sendEditorCommand(11);
            }

            @Override
            public void onPageToggle(boolean isOn) {
                // Each toggle sends one number when turned on and another when turned off: 5 or 1
                // here, 6 or 2 for the step toggle.
                sendEditorCommand(isOn ? 5 : 1);
            }

            @Override
            public void onStepToggle(boolean isOn) {
                sendEditorCommand(isOn ? 6 : 2);
            }

            @Override
            public void onPaste() {
                pasteFromClipboardAction();
            }

            @Override
            public void onCut() {
                sendCut();
            }

            @Override
            public void onAddMenuItem() {
                // Passes a synthetic menu item with id 333 to the selection helper, as if it came
                // from the context menu.
                menuHelper.onMenuItemClick(new MenuItem2(0, "").setId(333));
            }
        });
        // Buttons are bound only after the AppsScreen callbacks above exist.
        selectionMenu.bindButtons();

        return root;
    }





	
	/**
	 * Create context menu.
	 */
	@Override
    public WindowMenu getContextMenu() {

        // The menu is rebuilt on every request, so checked states and labels always reflect the
        // current preferences and fields.
        WindowMenu menu = new WindowMenu(getContext(), this);

        menu.addItem(new MenuItem2(54, getContext().getString(R.string.app_notes_undo)).setId(31));
        menu.addItem(new MenuItem2(55, getContext().getString(R.string.app_notes_redo)).setId(32));

        // Edit boxes
        menu.addItem(new MenuItem2(17, getContext().getString(R.string.common_copy_all)).setId(11));
        // The selection helper adds its own items, and the paste entry is included because true is
        // passed.
        menuHelper.addItemsWithPaste(getContext(), menu, true);
        
        // Other functions
        menu.addItem(new MenuItem2(49, getContext().getString(R.string.app_notes_show_notes)).setId(0));
        // Both this item and the "show notes" item are stored or matched by reference or id. Id 0
        // is used by "show notes" (type 49) and by "share page" (type 5), so processContextMenu
        // checks the type as well for those.
        menu.addItem(fontMonospaceItem = new MenuItem2(34, getContext().getString(R.string.app_notes_font_normal)).setId(40));
        menu.addItem(new MenuItem2(34, getContext().getString(R.string.app_notes_increase_font)).setId(21));
        menu.addItem(new MenuItem2(34, getContext().getString(R.string.app_notes_decrease_font)).setId(22));
        menu.addItem(new MenuItem2(7, getContext().getString(R.string.app_pdf_wrapping)).setId(23).setChecked(Prefs.get(getContext(), "General").getBoolean("NOTES_WRAP", true)));
        // RTL shows the current window state, not the stored preference, since a note's content
        // can decide it.
        menu.addItem(rtlItem = new MenuItem2(7, getContext().getString(R.string.app_notes_rtl)).setId(99).setChecked(rtl));
        hideNameItem = new MenuItem2(7, getContext().getString(R.string.app_notes_hide_name)).setId(14);
        hideEditBarItem = new MenuItem2(7, getContext().getString(R.string.app_notes_hide_editbar)).setId(13);
        hidePaginationItem = new MenuItem2(7, getContext().getString(R.string.app_notes_hide_pagination)).setId(12);
        menu.addItem(hideEditBarItem);
        menu.addItem(hideNameItem);
        menu.addItem(hidePaginationItem);

        menu.addItem(new MenuItem2(26, getContext().getString(R.string.common_delete)).setId(98));

        // Share menu
        menu.addItem(new MenuItem2(5, getContext().getString(R.string.app_notes_share_page)).setId(0));
        menu.addItem(new MenuItem2(5, getContext().getString(R.string.app_notes_share_all)).setId(1));


        // The hide items are checked from the same preferences that getView applies to the bars.
        hideNameItem.setChecked(Prefs.get(getContext(), "General").getBoolean("NOTES_HIDE_NAME", false));
        hideEditBarItem.setChecked(Prefs.get(getContext(), "General").getBoolean("NOTES_HIDE_EDITBAR", false));
        hidePaginationItem.setChecked(Prefs.get(getContext(), "General").getBoolean("NOTES_HIDE_PAGINATION", false));
        // The label of the font item names the face currently in use.
        if (Prefs.get(getContext(), "General").getBoolean("NOTES_FONT_MONOSPACE", false)) {
            fontMonospaceItem.setText(getContext().getString(R.string.app_notes_font_monospace));
        } else {
            fontMonospaceItem.setText(getContext().getString(R.string.app_notes_font_normal));
        }
        
        menu.buildItems(true);
        
        return menu;
        
	}

	/**
	 * Get description for the application window, usually note name.
	 */
	@Override
	public String getCurrentDescription() {
        // The same title is used for the window title after each save.
        return noteStore.getTitle(getContext());
	}

	/**
	 * Get current note file.
	 * @return note file
	 */
	public StorageFile getNoteFile() {
		return noteFile;
	}

	/**
	 * Application settings.
	 */
	@Override
	public WindowSettings getSettings() {
		return new WindowSettings(300, 340, true);
	}

	
	/*
	 * Processing menu click.
	 */
	
	@Override
    public void processContextMenu(final MenuItem2 item) {
		
		// Send browser action to the helper.
		if (!menuHelper.onMenuItemClick(item)) {
		
			// Font face
			if (item.getId() == 40) {
                // The stored flag is read, inverted, shown on the menu item, sent to the page and
                // then written back. For example, stored false becomes true and the page switches
                // to monospace.
                boolean isMono = Prefs.get(getContext(), "General").getBoolean("NOTES_FONT_MONOSPACE", false);
                isMono = !isMono;
                if (isMono) {
                    fontMonospaceItem.setText(getContext().getString(R.string.app_notes_font_monospace));
                } else {
                    fontMonospaceItem.setText(getContext().getString(R.string.app_notes_font_normal));
                }
				sendFontFace(isMono);
                Prefs.get(getContext(), "General").edit().putBoolean("NOTES_FONT_MONOSPACE", isMono).commit();
			}

			// Undo, redo
			if (item.getId() == 31) {
                sendEditorCommand(10);
			}
			if (item.getId() == 32) {
                sendEditorCommand(11);
			}
			
			// Font size.
			if (item.getId() == 21) {
				// The increment happens before the call, so the new size is both sent and stored:
				// 10 becomes 11. The decrement below works the same way by one step.
				sendFontSize(++fontSize);
                Prefs.get(getContext(), "General").edit().putInt("NOTES_FONT_SIZE", fontSize).commit();
			}
			if (item.getId() == 22) {
				sendFontSize(--fontSize);
                Prefs.get(getContext(), "General").edit().putInt("NOTES_FONT_SIZE", fontSize).commit();
			}
			
			// Wrapping
			if (item.getId() == 23) {
                // Uses the item's checked state as the menu hands it over; that value is both
                // applied to the page and stored.
                sendWrapping(item.isChecked());
				Prefs.get(getContext(), "General").edit().putBoolean("NOTES_WRAP", item.isChecked()).commit();
			}
			
			// RTL
			if (item.getId() == 99) {
                // The preference, the field and the page are all updated, so a later INIT or menu
                // rebuild uses the new direction.
                Prefs.get(getContext(), "General").edit().putBoolean("NOTES_RTL", item.isChecked()).commit();
                this.rtl = item.isChecked();
                sendRtl(this.rtl);
			}
			
			// Sharing.
			if (item.getType() == 5) {
                // Sharing waits for the store round trip so that the shared text includes the
                // latest edits. Id 0 shares the current page and id 1 shares all pages. The window
                // is hidden after the share activity starts.
                sendStoreCallback(new Callback() {
					@Override
					public void run() {
						Intent i = new Intent(getContext(), QLShareText.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (item.getId() == 0)
							i.putExtra("text", noteStore.getPages().get(noteStore.getPage()));
						if (item.getId() == 1)
							i.putExtra("text", noteStore.getFullText());
						getContext().startActivity(i);
						getWindow().hideWindow();
					}
				});
			}
			// Opens the notes list app in its own floating window through the service.
			if (item.getType() == 49 && item.getId() == 0) {
				Intent intent = new Intent(getContext(), FloatingService.class);
				intent.putExtra("APPID", "notes");
                ServiceLauncher.startServiceSafely(getContext(), intent);
			}
			
			// Copy
			if (item.getId() == 11) {
				// Copies the text of all pages; a failure is logged and no toast is shown.
				ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				try {
					clipboard.setText(noteStore.getFullText());
					Toast.makeText(getContext(), getContext().getString(R.string.common_copied),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					FaLog.warn("Cannot copy data from browser.", e);
				}
			}
			
			// Hide paginator
			if (item.getId() == 12) {
				// Each hide toggle stores its checked state and then shows or hides its bar to
				// match. Ids 13 and 14 below do the same for the edit bar and the name bar.
				Prefs.get(getContext(), "General").edit().putBoolean("NOTES_HIDE_PAGINATION", item.isChecked()).commit();
				if (item.isChecked()) {
                    paginationBar.setVisibility(View.GONE);
				} else {
                    paginationBar.setVisibility(View.VISIBLE);
				}
			}

            // Hide buttons
            if (item.getId() == 13) {
                Prefs.get(getContext(), "General").edit().putBoolean("NOTES_HIDE_EDITBAR", item.isChecked()).commit();
                if (item.isChecked()) {
                    editBar.setVisibility(View.GONE);
                } else {
                    editBar.setVisibility(View.VISIBLE);
                }
            }

            // Hide name
            if (item.getId() == 14) {
				Prefs.get(getContext(), "General").edit().putBoolean("NOTES_HIDE_NAME", item.isChecked()).commit();
				if (item.isChecked()) {
                    nameBar.setVisibility(View.GONE);
				} else {
                    nameBar.setVisibility(View.VISIBLE);
				}
			}
			
			// Delete the note.
            if (item.getId() == 98) {
                // Deleting only goes ahead after the user confirms in the dialog.
                ConfirmDialog.confirm(getContext(), App24_Note.this, this::deleteNote);
            }
		}
	}

	/**
	 * We don't need to confirm closing.
	 */
	@Override
	public boolean canClose() {
        // Closing needs no prompt: destroy queues a final save through stopSaving.
        return true;
	}

    /**
     * Paste from clipboard listener.
     */
    private void pasteFromClipboardAction() {

        try {
            // An empty clipboard gives a toast, while any other failure is only printed and
            // nothing is pasted.
            CharSequence text = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText();
            if (text == null) {
                Toast.makeText(getContext(), R.string.common_clipboard_no_text, Toast.LENGTH_SHORT).show();
                return;
            }
            sendPaste(text.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request a delayed save of the note.
     */
    private void requestSaveAction() {
        // Every save request from the listeners and alert handlers goes through here, so they all
        // share the same coalescing.
        scheduleDelayedSave();
    }

    /**
     * Run the remaining work of the window close - save now and stop the background saving.
     */
    private void stopSaving() {
        // Stop the delayed save and make sure no new one is planned.
        synchronized (saveLock) {
            // closing is set under the same lock that scheduleDelayedSave checks, so no new
            // delayed save can be planned after this point. cancel(false) does not interrupt a
            // save that is already running.
            closing = true;
            if (pendingSave != null) {
                try {
                    pendingSave.cancel(false);
                } catch (Exception | Error ignored) {
                }
                pendingSave = null;
            }
        }
        // Clearing the flag makes a delayed save that is firing right now skip its write; the
        // final save below covers those changes.
        savePending.set(false);

        // Save one last time on the background thread. If that cannot be scheduled,
        // fall back to saving on this thread so the most recent changes are not lost.
        try {
            // On the single save thread this final save runs after any task already queued or
            // running, so the writes never overlap.
            saveExecutor.execute(this::performSave);
        } catch (Exception | Error ex) {
            FaLog.warn("Saving the note on the closing thread.", ex);
            // When the executor rejects the task, the save runs on the calling thread instead.
            performSave();
        }

        // Stop accepting new tasks; the queued save still runs.
        try {
            // shutdown accepts no new tasks but still lets the final save queued above finish.
            saveExecutor.shutdown();
        } catch (Exception | Error ignored) {
        }
    }

    /**
     * Delete this note from the disk and close window.
     */
    private void deleteNote() {
        // Keep the last scheduled save from writing the deleted note back on the disk.
        markDeleted();

        // markDeleted runs before the file is removed, so performSave, including the final one
        // queued when the window closes, returns early and cannot recreate the file. A failed
        // delete is ignored.
        try {
            noteFile.delete();
        } catch (Exception ignored) {

        }
        closeWindow();
        // The launcher's note list is refreshed after the window has closed.
        AppLauncher.instance.refreshNotes2();
    }

    /**
     * Finish the save and update UI - run back on the UI thread.
     * @param newName title of the note
     * @param changed true when the title really changed and list must be refreshed
     * @param saved false when the write on the disk failed
     */
    private void onSaveResult(String newName, boolean changed, boolean saved) {
        // Runs on the UI thread, posted there by performSave.
        applyWindowTitle(newName);

        // Only a title that differs from the last saved one makes every open notes list refresh;
        // the visitor checks each window's app id.
        if (changed) {
            // Visit all apps and refresh notes if needed.
            AppManager.visitAll(new NotesRefreshListener(App24_Note.this));
        }

        AppManager.markChanged(true);

        // A failed write shows the error toast once for the whole life of this window; later
        // failures stay silent.
        if (!saved && !saveErrorShown) {
            saveErrorShown = true;
            Toast.makeText(getContext(), R.string.common_error_save, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Schedule a save that runs in 2 seconds only when it is not already planned.
     * If yet another save request comes during the 2 seconds it was planned already,
     * so it is not planned again.
     */
    private void scheduleDelayedSave() {

        // The flag is set even when no new save gets planned, so a save that is already waiting
        // will still write when it fires.
        savePending.set(true);

        synchronized (saveLock) {
            if (closing) {
                return;
            }

            // Requests are coalesced. A request at 0 s plans a save for 2 s, and a request at 1 s
            // finds it pending and returns. The save at 2 s reads noteStore then, so it includes
            // both changes.
            if (pendingSave != null && !pendingSave.isDone()) {
                // A save is already planned.
                return;
            }

            try {
                // Scheduling can fail after shutdown; that case is logged and no save is planned.
                pendingSave = saveExecutor.schedule(
                        this::onScheduledSave,
                        2000,
                        TimeUnit.MILLISECONDS);
            } catch (Exception | Error ex) {
                FaLog.warn("Cannot plan the save of the note.", ex);
            }
        }
    }

    /**
     * The delayed save fired - let only one save run and only when it was requested.
     */
    private void onScheduledSave() {
        // compareAndSet consumes the flag, so only one save writes per request burst. If
        // stopSaving or markDeleted has already cleared the flag, nothing is written.
        if (savePending.compareAndSet(true, false)) {
            performSave();
        }
    }

    /**
     * Run the action on the UI thread.
     * @param action action to run
     */
    private void runOnUiThread(Runnable action) {

        // Runs the action at once on the main thread. Otherwise it is posted through the name
        // field; if getView has not yet created that field, the action is dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else if (nameField != null) {
            nameField.post(action);
        }
    }

    /**
     * Update the page indicator.
     */
    private void updatePageIndicator() {
        // The addition is done before the string concatenation, so index 0 of 3 pages shows "1 /
        // 3".
        pageIndicator.setText(noteStore.getPage() + 1 + " / " + noteStore.getPages().size());
    }

    /**
     * Set the note title.
     * @param title note title
     */
    private void applyWindowTitle(String title) {

        // Without a window there is nowhere to show the title, so nothing is done.
        if (getWindow() == null) {
            return;
        }

        // A null title shows only the generic label. Otherwise it shows the formatted title, then
        // " - ", then the label.
        if (title == null) {
            getWindow().setTitle(getContext().getString(R.string.dialog_notes_one));
        } else {
            getWindow().setTitle(TextFormat.format(title) + " - " + getContext().getString(R.string.dialog_notes_one));
        }
    }

    /**
     * Save the note. Usually runs on the save executor.
     */
    private void performSave() {

        // deleted is volatile, so this thread sees a deletion made on the UI thread.
        if (deleted) {
            return;
        }

        // Save the note. Then, notify AppManager that the apps must be refreshed.
        boolean saved = noteStore.save();
        // lastSavedText starts null, so the first save always counts as a change and refreshes the
        // notes lists.
        String newTitle = noteStore.getTitle(getContext());
        boolean changed = !newTitle.equals(lastSavedText);
        lastSavedText = newTitle;

        // The results are captured as final values for the UI-thread lambda, because performSave
        // usually runs on the save thread.
        runOnUiThread(() -> onSaveResult(newTitle, changed, saved));

        // The note was saved - the changes it contained were saved.
        modified = false;
    }

    /**
     * Send cut message.
     */
    private void sendCut() {
        // Every send method posts to the WebView, so they can be called from any thread; the
        // WebView calls then run on the thread the WebView uses.
        editor.post(new Runnable() {
			@Override
			public void run() {
				try {
					editor.loadUrl("javascript:cut()");
				} catch (Exception e) {
					FaLog.warn("Cannot send message to editor.", e);
				}
			}
        });
	}

    /**
     * Send command to the editor.
     * @param command number of the command
     */
    private void sendEditorCommand(final int command) {
        editor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The number goes straight into the call, for example ebcommand(20) for select
                    // all.
                    editor.loadUrl("javascript:ebcommand(" + command +")");
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });

    }

    /**
     * Send font size to the editor.
     * @param fontSize font size
     */
    private void sendFontSize(final int fontSize) {
        editor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The size is sent as a bare number, for example fontsize(11).
                    editor.loadUrl("javascript:fontsize(" + fontSize +")");
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });

    }

    /**
     * Send font face to the editor.
     * @param monospace use monospace
     */
	private void sendFontFace(final boolean monospace) {
        editor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The boolean is written as the literal true or false in the JavaScript call.
                    editor.loadUrl("javascript:fontface(" + (monospace ? "true" : "false") +")");
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });

    }

    /**
     * Send text for the paste to the editor.
     * @param text text
     */
    private void sendPaste(final String text) {
        editor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String quoted = text;
                    // Backslashes are escaped first; otherwise the backslashes added for quotes
                    // and line breaks would be doubled. For example, it's becomes it\'s, and a\b
                    // becomes a\\b, before the text is placed inside single quotes.
                    quoted = quoted.replace("\\", "\\\\");
                    quoted = quoted.replace("'", "\\'");
                    quoted = quoted.replace("\n", "\\n");
                    quoted = quoted.replace("\r", "\\r");
                    editor.evaluateJavascript("paste('" + quoted + "')", null);
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });

    }

    /**
     * Sends the text direction as rtl(true) or rtl(false); it is called when the RTL menu item
     * changes.
     */
    private void sendRtl(final boolean rtl) {
        editor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    editor.loadUrl("javascript:rtl(" + (rtl ? "true" : "false") +")");
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });

    }

    /**
     * Send data to the editor.
     * @param data data to send
     * @param clear clean screen
     */
    private void sendSetText(final String data, final boolean clear) {
        editor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String quoted = data;
                    // This uses the same escaping order as sendPaste. The clear flag comes first,
                    // for example set(true, 'line\nnext').
                    quoted = quoted.replace("\\", "\\\\");
                    quoted = quoted.replace("'", "\\'");
                    quoted = quoted.replace("\n", "\\n");
                    quoted = quoted.replace("\r", "\\r");

                    editor.evaluateJavascript("set(" + (clear ? "true" : "false") +", '"
                            + quoted + "')", null);
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });

    }

    /**
     * Send wrapping status
     * @param wrapping true when wrap is needed
     */
    private void sendWrapping(final boolean wrapping) {

        editor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Called from INIT and from the wrapping menu toggle.
                    editor.loadUrl("javascript:wrapping(" + (wrapping ? "true" : "false") +")");
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });
    }

    /**
     * Send default settings.
     * @param bgColor background color
     * @param textColor text color
     * @param iconColor icon color
     * @param rtl RTL?
     */
    private void sendSettings(final String bgColor, final String textColor, final String iconColor, final boolean rtl) {
        editor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The monospace flag and the font size are read when the post runs, so the
                    // page gets the latest values together with the colors.
                    boolean isMono = Prefs.get(getContext(), "General").getBoolean("NOTES_FONT_MONOSPACE", false);
                    editor.loadUrl("javascript:settings('" + bgColor + "', '" + textColor + "', '"
                            + iconColor + "', " + fontSize + ", " + (rtl ? "true" : "false") + ", " + (isMono ? "true" : "false") + ")");
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });

    }

    /**
     * Ask the editor to store the current page, then run the callback.
     * @param callback callback to run once the page is stored
     */
    private void sendStoreCallback(final Callback callback) {
        // The id goes into the map before the request is posted, so the reply can always find its
        // callback. If sending fails, the id is removed so the map does not keep a callback that
        // will never run.
        final String callbackId = UUID.randomUUID().toString();
        callbacks.put(callbackId, callback);

        editor.post(new Runnable() {
            @Override
            public void run() {
                try {

                    editor.loadUrl("javascript:store('" + callbackId + "')");
                } catch (Exception e) {
                    callbacks.remove(callbackId);
                    FaLog.warn("Cannot send message to editor.", e);
                }
            }
        });
    }

    /**
     * Stop saving and pause the editor.
     */
    @Override
    public void destroy() {

        // Save one last time and stop the background saving.
        try {
            // The final save comes first; a failure there is printed and the rest of the teardown
            // still runs.
            stopSaving();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            menuHelper.reset();
        } catch (Exception ex) {
            // just ignore
        }
        if (editor != null) {
            try {
                // WebView.onPause is called through reflection, and any failure is ignored so
                // closing the window never crashes.
                Class.forName("android.webkit.WebView")
                        .getMethod("onPause", (Class[]) null)
                        .invoke(editor, (Object[]) null);
            } catch(Exception e) {
                // Avoid crash during closing down.
            }
        }
    }

    /**
     * Mark this note as deleted. The destroying of the window does not save it after it is deleted.
     */
    public void markDeleted() {
        // The flag is volatile for the save thread. Clearing savePending makes a delayed save that
        // is already planned skip its write.
        deleted = true;
        savePending.set(false);
    }

    /**
     * Work to run after the page has reported its stored text, called from the STORE: alert or
     * from SaveBridge.save.
     */
    public interface Callback {
        void run();
    }

    /**
     * Javascript bridge to get saved text.
     */
    class SaveBridge {

        /**
         * JavaScript interface methods are called on a WebView background thread, not the UI
         * thread. That is why the work is posted back through runOnUiThread.
         */
        @JavascriptInterface
        public void save(String id, String text) {
            runOnUiThread(() -> {
                // The text replaces the page at the index that is current when the post runs, and
                // then a delayed save is requested.
                noteStore.getPages().set(noteStore.getPage(), text);
                try {
                    requestSaveAction();
                } catch (Exception ex) {
                    FaLog.warn("Cannot save the note.", ex);
                }
                // As with STORE:, the callback is removed before it runs, so it fires at most
                // once; an unknown id runs nothing.
                Callback callback = callbacks.get(id);
                callbacks.remove(id);
                if (callback != null) {
                    callback.run();
                }
            });
        }
    }
}
