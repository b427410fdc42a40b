/*
 * Hosts a file browser in a dialog so the host text editor's content can be saved to a chosen
 * file. getView configures an AdState options object through a MultiKindHolder builder, wires its
 * callbacks back to this window and creates the FileBrowser. Context-menu choices and cleanup are
 * then handed to that browser, and saveTo writes the editor text out.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.selvalix.android.flapps.R;

public final class FileSaverWindow extends BaseDialog implements AppContent {
	/**
	 * Null until getView runs; destroy checks for that, while processContextMenu assumes getView
	 * has already been called.
	 */
	public FileBrowser saver;
	/** Told the result of the dialog; the text editor sets it when it opens Save As. */
	public ValueListener listener;

	public FileSaverWindow(Context context, AppWindow host) {
		super(context, host);
	}

	@Override
	public WindowSettings getSettings() {

		WindowSettings ws = new WindowSettings(200, 290, true);
		return ws;

	}

	@Override
	public boolean getIsClose() {
		return true;
	}

	@Override
	public boolean getIsSettingsButton() {
		return true;
	}

	@Override
	public WindowMenuAdapter getContextMenu() {

		WindowMenuAdapter wma = new WindowMenuAdapter(context, FileSaverWindow.this, true);
		wma.buildItems();
		return wma;
	}

	@Override
	public void destroy() {
		if(saver != null) {
			saver.clearCache();
		}
	}

	@Override
	public View getView() {

	    MultiKindHolder builder = AdState.create();
	    // The state key is the host app's id with -DIALOG_FILE_SAVER appended.
	    builder.setDetails(host.getHeader().getAppId().concat("-DIALOG_FILE_SAVER"), false);
	    AdState options = (AdState) builder.value;
	    options.pickerMode = PickerMode.TEXT;
	    options.maxChecked = 3;
	    builder.markReady();
	    options.callback = new MultiKindHolder((byte) 0, FileSaverWindow.this);
	    options.saveCallback = new ClearCallback((byte) 29, FileSaverWindow.this);
	    DispatchAdapter contentCallback = new DispatchAdapter((byte) 19, FileSaverWindow.this);
	    options.window = FileSaverWindow.this;
	    options.contentCallback = contentCallback;
	    saver = new FileBrowser(context, FileSaverWindow.this, options);
	    saver.createView().findViewById(R.id.app20_panel_menu).setOnClickListener(new ClickActionListener((byte) 23, FileSaverWindow.this));
	    return saver.createView();
	}

	/**
	 * Writes the host editor's text to out as UTF-8 and closes it; the callers report a thrown
	 * exception as a failed save.
	 */
	public void saveTo(OutputStream out) throws IOException {
		try {
			// The cast assumes the host is a TextEditorApp; with any other host it throws
			// ClassCastException before anything is written, and the finally block still closes
			// the stream.
			out.write(((TextEditorApp) host).getContent().getBytes(StandardCharsets.UTF_8));
		} finally {
			// Closing sits in finally so the stream is closed whether or not the write succeeds.
			out.close();
		}
	}

	@Override
	public void processContextMenu(MenuItem4 menuItem) {
        saver.onMenuItemSelected(menuItem);
    }
}
