package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The browser's blocker exceptions window: the hosts the blocker lets through (read from the
 * app's adblock provider by AdblockListLoader), each with a delete button, and a button that
 * lets the page's own host through.
 */
public final class ThemedContext extends BaseDialog {
    /** The page the window was opened for; its host is the one the add button offers. */
    public final String currentUrl;
    public List exceptions = new ArrayList();
    public View rootView;
    public ListView listView;
    public View progress;
    public View addButton;
    public MultiTypeAdapter adapter;

    public ThemedContext(Context context, AppWindow host, String currentUrl) {
        super(context, host);
        this.currentUrl = currentUrl;
        setTitle(context.getString(R.string.adb_name));
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public WindowSettings getSettings() {
        // 260 dp wide and 65% of the screen height in dp, like the list dialogs.
        return new WindowSettings(260, screenHeightDp(0.65f), true);
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.app_adblock_exceptions, null);
        listView = (ListView) rootView.findViewById(R.id.adb_list);
        progress = rootView.findViewById(R.id.adb_progress);
        addButton = rootView.findViewById(R.id.adb_add);
        adapter = new MultiTypeAdapter((byte) 4, this, inflater, false);
        listView.setAdapter(adapter);
        refreshState();
        return rootView;
    }

    /** Shows the progress and reads the exceptions again off the main thread. */
    public void refreshState() {
        listView.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        new Thread(new AdblockListLoader(this, (byte) 0), "FaAdblockExceptions").start();
    }

    /**
     * Hands a command ("exc:host" lets the host through, "excd:host" blocks it again) to the
     * adblock provider the way AdblockListLoader asks it for the list. Call it off the main thread.
     */
    public static void sendCommand(Context context, String command) {
        String url = "content://" + context.getPackageName() + ".provider.adblock/"
                + Base64.encodeToString(command.getBytes(Charset.forName("utf-8")), Base64.NO_WRAP);
        try (InputStream stream = context.getContentResolver().openInputStream(Uri.parse(url))) {
            if (stream != null) {
                stream.read();
            }
        } catch (Exception e) {
            FaLog.warn("The blocker did not take {}.", command, e);
        }
    }
}
