package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The new / load / save / save-as manager a document window (host) shares (music playlists,
 * paintings): the documents are the files name.extension of the folder dir, read and written
 * through the window's PlaylistSource (reader). Menu ids: 8801 new, 8802 load, 8803 save, 8804
 * save as. As a dialog it asks for the name to save under; OK checks the name (ActionClickListener3
 * kind 4) and saves through saveName.
 */
public final class NameEditActivity extends BaseDialog implements ListRenderer {
    public final String extension;
    public final String dir;
    public final int icon;
    public final String appId;
    public final PlaylistSource reader;
    /** The location the window was opened with, or null. */
    public final String opened;
    /** File names the load list leaves out (the window's own working file). */
    public final ArrayList<String> reservedNames = new ArrayList<>();
    /** The document last loaded or saved; null for a new one. */
    public NoteFile currentFile;
    /** The document being read; it becomes the current one once the read succeeds. */
    private NoteFile pendingFile;

    public View dialogView;

    public NameEditActivity(Context context, AppWindow host, String extension, String dir, int icon, String appId, PlaylistSource reader, String opened) {
        super(context, host);
        this.extension = extension;
        this.dir = dir;
        this.icon = icon;
        this.appId = appId;
        this.reader = reader;
        this.opened = opened;
    }

    /**
     * Loads the document the window was opened with; without one, nothing happens.
     */
    public final void refreshFiles() {
        if (this.opened != null) {
            load();
        }
    }

    /**
     * Reads the document the window was opened with, off the main thread: an absolute path, or a
     * location of the data folder such as "playlists/a.m3u8".
     */
    public final void load() {
        String opened = this.opened;
        loadFile(opened.startsWith("/") ? new NoteFile(new File(opened), opened) : FileUtils.resolve(this.context, opened));
    }

    public final void loadFile(NoteFile file) {
        this.pendingFile = file;
        TaskRunner3.execute(new CallbackDispatcher(this, new CallbackDispatcher(this, file.getUri(), (byte) 23), (byte) 22), this);
    }

    /**
     * A failed read (null, or no document read, as PaintApp gives for a file it cannot read)
     * leaves the document as it was.
     */
    @Override
    public final void show(Object list) {
        if (list != null && ((Object[]) list)[0] != null) {
            this.currentFile = this.pendingFile;
            this.reader.onPlaylistLoaded(((Object[]) list)[0]);
        }
    }

    public final void processContextMenu(MenuItem4 item) {
        switch (item.id) {
            case 8801:
                this.currentFile = null;
                this.reader.onPlaylistCleared();
                break;
            case 8802: {
                ArrayList<String> names = new ArrayList<>();
                for (NoteFile f : FileUtils.getDocument(this.context, this.dir).listFiles()) {
                    String name = f.getName();
                    if (name.toLowerCase(Locale.ROOT).endsWith("." + this.extension) && !this.reservedNames.contains(name)) {
                        names.add(name);
                    }
                }
                PromptDialog dlg = new PromptDialog(this.context, this.host, names);
                dlg.setTitle(this.context.getString(R.string.app_paint_load));
                dlg.listener = new ValueListener() {
                    @Override
                    public void onValue(Object response) {
                        if (response != null) {
                            loadFile(FileUtils.getDocument(context, dir).child((String) response));
                        }
                    }
                };
                dlg.show();
                break;
            }
            case 8803:
                if (this.currentFile == null) {
                    askName();
                } else {
                    save(this.currentFile);
                }
                break;
            case 8804:
                askName();
                break;
        }
    }

    /**
     * Asks for the name to save under; a closed prompt saves nothing.
     */
    public final void askName() {
        setTitle(this.context.getString(R.string.app_paint_save_as));
        show();
    }

    @Override
    public WindowSettings getSettings() {
        // 200 dp wide; the height is the screen height in dp, cut to the body by additionalResizing.
        return new WindowSettings(200, screenHeightDp(1f), false);
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dialogView = inflater.inflate(R.layout.appd_prompt, null);
        TextView text = (TextView) this.dialogView.findViewById(R.id.appd_text);
        text.setText(R.string.common_name);
        EditText field = (EditText) this.dialogView.findViewById(R.id.appd_edit_text);
        // The current name is offered for editing, without its extension.
        if (this.currentFile != null) {
            String name = this.currentFile.getName();
            field.setText(name.endsWith("." + this.extension) ? name.substring(0, name.length() - this.extension.length() - 1) : name);
        }
        this.dialogView.findViewById(R.id.appd_edit_ok).setOnClickListener(new ActionClickListener3(this, field, (byte) 4));
        return this.dialogView;
    }

    @Override
    public int additionalResizing() {
        return this.dialogView.findViewById(R.id.appd_body).getHeight();
    }

    public final void saveName(String name) {
        save(FileUtils.createFile(this.context, this.dir, name.trim() + "." + this.extension));
    }

    /**
     * A failed write shows the toast and keeps the current file.
     */
    public final void save(NoteFile file) {
        try (OutputStream os = file.openOutputStream()) {
            this.reader.writePlaylist(os);
            this.currentFile = file;
        } catch (Exception e) {
            FaLog.warn("Cannot save {}.", file, e);
            Toast.makeText(this.context, R.string.common_error_save, Toast.LENGTH_LONG).show();
        }
    }
}
