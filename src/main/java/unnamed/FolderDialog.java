package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Dialog that hosts a FileBrowser for picking a text file to open; the picked file's path goes to
 * listener and the dialog closes. The text editor sets listener when it opens a file.
 */
public final class FolderDialog extends BaseDialog {
	public FileBrowser browser;
	public ValueListener listener;

	public FolderDialog(Context context, AppWindow host) {
		super(context, host);
	}

	@Override
	public WindowSettings getSettings() {
		return new WindowSettings(200, 290, true);
	}

	@Override
	public boolean getIsClose() {
		return true;
	}

	@Override
	public View getView() {
		MultiKindHolder holder = AdState.create();
		holder.markReady();
		// The id is the host header id plus a suffix, as for the save dialog.
		holder.setDetails(host.getHeader().getAppId().concat("-DIALOG_FILE_OPEN"), false);
		AdState config = (AdState) holder.value;
		config.pickerMode = PickerMode.TEXT;
		config.selectListener = item -> {
			closeWindow();
			if (listener != null) {
				listener.onValue(((FileDirectory) item).getUrl());
			}
		};
		browser = new FileBrowser(context, this, config);
		return browser.createView();
	}

	@Override
	public void processContextMenu(MenuItem4 menuItem) {
		browser.onMenuItemSelected(menuItem);
	}
}
