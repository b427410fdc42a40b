/*
 * Provides a floating paint window: getView builds a DrawableView canvas with palette and
 * stroke-width buttons, and the playlist methods save and load drawings. getView must run before
 * the other methods, because it creates paintWindow, rootView and paintView, which they
 * dereference. Saved data is a deflated Java object stream holding an int count followed by that
 * many SerializablePath objects; writePlaylist produces it and readPlaylist returns the list that
 * onPlaylistLoaded copies into the canvas. Every context-menu selection is forwarded to
 * paintWindow, while the export item with id 5 is also handled here by writing the canvas to a PNG
 * file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.SerializablePath;
import com.selvalix.tools.drawableview.DrawableView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class PaintApp extends AppWindow implements PlaylistSource {

    /**
     * Shared drawing settings; getView fills them in and hands the same object to paintView.
     */
    public PaintState paintConfig = new PaintState();
    public NameEditActivity paintWindow;
    public DrawableView paintView;
    public View rootView;
    public ImageView colorButton;
    public ImageView strokeButton;
    /**
     * Collects every stroke-width button created by addStrokeButton, in creation order.
     */
    public ArrayList paintButtons = new ArrayList();
    public DisplayMetrics displayMetrics = new DisplayMetrics();



    @Override
    public void destroy() {

    }


    /**
     * Receives the list from readPlaylist; null means reading failed and leaves the canvas
     * unchanged.
     */
    @Override
    public void onPlaylistLoaded(Object state) {
        final DrawableView pv = paintView;
        final ArrayList paths = ((ArrayList) state);
        if (paths == null) {
            return;
        }

        // The view's own list is cleared and refilled rather than replaced, so paintView keeps the
        // same list instance, and invalidate then redraws it.
        ArrayList existingPaths = pv.paths;
        existingPaths.clear();
        existingPaths.addAll(paths);
        pv.invalidate();
    }

    /**
     * Empties the canvas in place and forces a redraw.
     */
    @Override
    public void onPlaylistCleared() {
        final DrawableView pv = paintView;
        pv.paths.clear();
        pv.invalidate();
    }

    /**
     * New, load, save and save-as get ids 8801 to 8804 and are handled by paintWindow; export uses
     * id 5 and is handled in processContextMenu. buildItems is called only after all five items
     * are added.
     */
    @Override
    public WindowMenuAdapter getContextMenu() {

        WindowMenuAdapter adapter = new WindowMenuAdapter(getContext(), this, true);
        final Context context = getContext();

        MenuItem4 newItem = new MenuItem4(56, context.getString(R.string.app_paint_new));
        newItem.id = 8801;
        newItem.menu = adapter;
        adapter.items.add(newItem);

        MenuItem4 loadItem = new MenuItem4(58, context.getString(R.string.app_paint_load));
        loadItem.id = 8802;
        loadItem.menu = adapter;
        adapter.items.add(loadItem);

        MenuItem4 saveItem = new MenuItem4(57, context.getString(R.string.app_paint_save));
        saveItem.id = 8803;
        saveItem.menu = adapter;
        adapter.items.add(saveItem);

        MenuItem4 saveAsItem = new MenuItem4(57, context.getString(R.string.app_paint_save_as));
        saveAsItem.id = 8804;
        saveAsItem.menu = adapter;
        adapter.items.add(saveAsItem);

        MenuItem4 exportItem = new MenuItem4(59, getContext().getString(R.string.app_paint_export));
        exportItem.id = 5;
        exportItem.menu = adapter;
        adapter.items.add(exportItem);

        adapter.buildItems();

        return adapter;

    }

    /**
     * Drops the last four characters of the current file name, so "sketch.fap" becomes "sketch";
     * returns null when no file is open.
     */
    @Override
    public String getCurrentDescription() {
        NameEditActivity pw = paintWindow;
        return (pw.currentFile == null) ? null : pw.currentFile.getName().substring(0, paintWindow.currentFile.getName().length() - 4);
    }

    @Override
    public WindowSettings getSettings() {
        return new WindowSettings(300, 350, true);
    }

    @Override
    public View getView() {
        // Created on every getView call from the window's stored settings data;
        // getCurrentDescription and processContextMenu rely on it existing.
        paintWindow = new NameEditActivity(getContext(), this, "fap", "paints", R.drawable.ico_paint, "paint", this, getWindowSettings().data);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = this.displayMetrics;
        display.getMetrics(displayMetrics);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.app_37_view, null);
        this.rootView = rootView;
        this.paintView = (DrawableView) rootView.findViewById(R.id.paintView);

        // The canvas is a square whose side is the longer screen dimension, so a 1080 by 2340
        // display gives a 2340 by 2340 canvas.
        int canvasSize = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);

        final PaintState config = this.paintConfig;

        config.strokeColor = Color.BLACK;
        // Default stroke is two density units; at density 3 that is 6 pixels.
        config.strokeWidth = displayMetrics.density * 2;
        config.minZoom = 0.5f;
        config.maxZoom = 5.0f;
        config.canvasHeight = canvasSize;
        config.canvasWidth = canvasSize;

        this.paintView.setConfig(config);

        colorButton = (ImageView) this.rootView.findViewById(R.id.app37_color);
        // mutate gives this button its own drawable state, so the tint does not spread to other
        // users of the same drawable resource.
        colorButton.getDrawable().mutate().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        strokeButton = (ImageView) this.rootView.findViewById(R.id.app37_stroke);

        ((ImageButton) this.rootView.findViewById(R.id.app37_undo)).setOnClickListener(new PaintToolListener(this, (byte) 0));
        // The shared listener class is told by its byte which button it serves: 0 for undo, 1 for
        // color, 2 for stroke.
        colorButton.setOnClickListener(new PaintToolListener(this, (byte) 1));
        strokeButton.setOnClickListener(new PaintToolListener(this, (byte) 2));

        addColorButton(R.id.app37_black, Color.BLACK);

        addColorButton(R.id.app37_white, Color.WHITE);

        addColorButton(R.id.app37_lgray, 0xffc0c0c0);

        addColorButton(R.id.app37_gray, 0xff808080);

        addColorButton(R.id.app37_red, 0xffff0000);

        addColorButton(R.id.app37_dred, 0xff800000);

        addColorButton(R.id.app37_pink, 0xffffd5d6);

        addColorButton(R.id.app37_purple, 0xffff00ff);

        addColorButton(R.id.app37_magenta, 0xff800080);

        addColorButton(R.id.app37_azure, 0xff00ffff);

        addColorButton(R.id.app37_blue, 0xff0000ff);

        addColorButton(R.id.app37_navy, 0xff000080);

        addColorButton(R.id.app37_lgreen, 0xff00ff00);

        addColorButton(R.id.app37_green, 0xff008000);

        addColorButton(R.id.app37_olive, 0xff808000);

        addColorButton(R.id.app37_yellow, 0xffffff00);

        addColorButton(R.id.app37_orange, 0xffff8000);

        addColorButton(R.id.app37_brown, 0xff804000);

        // Weights are stroke widths in density units; the weight-2 button also supplies the icon
        // for the stroke tool, matching the default width set above.
        addStrokeButton(R.id.app37_s0, 1);

        addStrokeButton(R.id.app37_s1, 2);

        addStrokeButton(R.id.app37_s2, 3);

        addStrokeButton(R.id.app37_s3, 4);

        addStrokeButton(R.id.app37_s4, 5);

        addStrokeButton(R.id.app37_s5, 7);

        addStrokeButton(R.id.app37_s6, 10);

        addStrokeButton(R.id.app37_s7, 15);

        // Runs last, after the canvas and all buttons exist.
        paintWindow.refreshFiles();

        return this.rootView;
    }

    // The paths are serialized into a buffer first, then written deflated to the stream.
    @Override
    public void writePlaylist(OutputStream ostream) throws IOException {
        // Closing this deflater stream also closes the caller's stream, both on success and on the
        // error path.
        DeflaterOutputStream dos = new DeflaterOutputStream(ostream);
        ArrayList paths = paintView.paths;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        byte[] obj = null;

        try {
            oos = new ObjectOutputStream(baos);
            // The count comes first because readPlaylist reads exactly that many objects.
            oos.writeInt(paths.size());

            for (SerializablePath sp : (ArrayList<SerializablePath>) paths) {
                oos.writeObject(sp);
            }

            obj = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            dos.close();
            throw new IOException(e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }

            try {
                baos.close();
            } catch (IOException e) {
            }
        }

        try {
            // The whole serialized buffer is compressed in one write; the finally block finishes
            // the deflate stream even if the write fails.
            dos.write(obj);
            dos.flush();
        } finally {
            dos.close();
        }
    }

    @Override
    public String getPlaylistTitle() {
        // Default title built from the current Unix time in seconds.
        return "Paint_" + System.currentTimeMillis() / 1000L;
    }

    /**
     * Each palette button is tinted with its own color and gets a listener that carries that
     * color.
     */
    public void addColorButton(int resId, final int color) {
        ImageButton colorButton = (ImageButton) rootView.findViewById(resId);
        colorButton.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        colorButton.setOnClickListener(new BrushColorListener(this, color, (byte) 1));
    }

    public void addStrokeButton(int resId, final int weight) {
        ImageButton strokeButton = (ImageButton) rootView.findViewById(resId);
        // Stroke buttons are tinted with the theme's light button text color instead of a brush
        // color.
        strokeButton.getDrawable().setColorFilter(this.getTheme().getAppButtonLightText(), PorterDuff.Mode.SRC_IN);

        // Only the weight-2 button, which matches the default stroke width, gives its icon to the
        // stroke tool button.
        if (weight == 2) {
            Drawable tmpDrawable = strokeButton.getDrawable();
            this.strokeButton.setImageDrawable(tmpDrawable);
        }

        // The button is also passed to its own listener together with its weight.
        paintButtons.add(strokeButton);
        strokeButton.setOnClickListener(new ToolPanelClickListener(this, weight, strokeButton));
    }

    @Override
    public ArrayList readPlaylist(InputStream istream) {
        // Mirrors writePlaylist: the stream is inflated, then the count is read, then that many
        // paths are read with DrawableView's object stream.
        InflaterInputStream dis = new InflaterInputStream(istream);
        int version = DrawableView.VERSION;

        DrawableView.SerializablePathInputStream ois = null;
        try {
            ois = new DrawableView.SerializablePathInputStream(dis);
            int count = ois.readInt();
            ArrayList paths = new ArrayList();

            for (int i = 0; i < count; ++i) {
                SerializablePath p = (SerializablePath) ois.readObject();
                paths.add(p);
            }

            for (SerializablePath sp : (ArrayList<SerializablePath>) paths) {
                // Path geometry is rebuilt only after every object has been read, so a failure
                // partway returns null, not a partial list.
                sp.loadPathPointsAsQuadTo();
            }

            return paths;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void processContextMenu(MenuItem4 item) {

        // Every item goes to paintWindow first; only id 5 gets extra handling below.
        paintWindow.processContextMenu(item);

        int i = item.id;
        if (i == 5) {

            // The export name is the current file name without its last four characters, or
            // "Unnamed", plus "_", the current milliseconds and ".png", in the "paints-exported"
            // folder.
            NoteFile outFile = FileUtils.createFile(getContext(), "paints-exported", (paintWindow.currentFile == null ? "Unnamed" : paintWindow.currentFile.getName().substring(0, paintWindow.currentFile.getName().length() - 4)) + "_" + System.currentTimeMillis() + ".png");
            OutputStream os = null;
            try {

                try {
                    Bitmap b = this.paintView.createBitmap();
                    os = outFile.openOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG, 100, os);
                    Toast.makeText(getContext(), getContext().getString(R.string.app_paint_exported, outFile.getDisplayName()), Toast.LENGTH_LONG).show();

                    // Open the exported image in the image viewer
                    try {
                        // Asks the floating service to open the new file in the image-viewer app
                        // through its URI.
                        Intent intent = new Intent(getContext(), FloatingService.class);
                        intent.putExtra("APPID", "image_viewer");
                        intent.putExtra("APPDATA", outFile.getUri().toString());
                        ServiceLauncher.startService(getContext(), intent);
                    } catch (Exception e) {
                        // the export itself already succeeded
                    }
                } catch (Exception | Error err) {
                    // Catching Error as well covers failures such as running out of memory while
                    // building the bitmap, showing this toast instead of crashing.
                    Toast.makeText(getContext(), getContext().getString(R.string.app_paint_export_error), Toast.LENGTH_LONG).show();
                }
            } finally {
                // The output stream is closed whether export succeeded or not, and close errors
                // are ignored.
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                    }
                }
            }


        }
    }

    @Override
    public void windowRegistered(FloatingWindow window) {
        // This can run before getView has created the view, hence the null check.
        if (paintView != null) {
            paintView.setWindow(this.getWindow());
        }
    }
}
