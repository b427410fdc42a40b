package unnamed;

import android.content.Intent;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

/**
 * Window action run for a {@link TextViewerApp}, chosen by {@code type}.
 *
 */
public final class FileChooserTask implements Runnable {

    public final byte type;
    public final TextViewerApp host;

    /**
     * @param host
     *            The window the action runs on.
     */
    public FileChooserTask(TextViewerApp host, byte type) {
        this.type = type;
        this.host = host;
    }

    /**
     * Opens the PDF selector, or updates the window title.
     */
    @Override
    public final void run() {
        // Type 0 opens the PDF selector. Any other value only updates the title.
        switch (type) {
            case 0:
                try {
                    // Open the PDF selection screen.
                    Intent localIntent = new Intent(host.getContext(), FloatingService.class);
                    localIntent.putExtra("APPID", "pdf_selector");
                    ServiceLauncher.startService(host.getContext(), localIntent);
                    // The window closes only after the service start returns. If that fails, the
                    // window stays open and the error is logged.
                    host.closeWindow();
                } catch (Exception e) {
                    FaLog.warn("Cannot open the file chooser.", e);
                }
                break;
            default:
                // For a file named "a.pdf" the title reads "a.pdf - " followed by the docs viewer
                // label.
                host.getWindow().setTitle(host.fileName + " - " + host.getContext().getString(R.string.app_docsviewer));
                break;
        }
    }

}
