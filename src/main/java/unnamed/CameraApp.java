/*
 * Runs a floating camera window on the deprecated android.hardware.Camera API. getView inflates
 * the layout, loads the "General" Preferences into settings and wires the preview TextureView and
 * three buttons. openCamera takes a camera id and a preview texture. It releases any camera
 * already held, applies focus, flash, picture size and orientation, starts the preview, and
 * enables or disables the two quality menu items. Flash, photo size and video profile choices are
 * kept in settings under keys such as CAMERA_FLASH_MODE and CAMERA_<id>_PHOTO_FORMAT, so getView
 * must run before anything that reads settings. destroy stops any recording and then releases the
 * camera.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@SuppressWarnings("deprecation")
public final class CameraApp extends AppWindow {

    public MediaRecorder mediaRecorder;
    public Timer recordingTimer;
    public ParcelFileDescriptor videoFileDescriptor;
    public boolean recording = false;
    /**
     * Reset to 0 by stopRecording along with recording.
     */
    public long recordingStartTime = 0L;
    public FrameLayout rootView;
    public SurfaceTexture previewTexture;
    public boolean videoMode = false;
    public Camera camera;
    public Handler handler;
    public int cameraId;
    public Preferences settings;
    public NoteFile lastPhotoFile;
    /**
     * Removed from handler in releaseCamera so it cannot run after the camera is gone.
     */
    public CameraWindowListener focusResetRunnable;
    public PendingCameraTask pendingTask;

    public MenuItem4 flashModeItem;
    public MenuItem4 videoQualityItem;
    public MenuItem4 photoQualityItem;
    /**
     * Both orientation values are written together by setCameraOrientation, only after the camera
     * has accepted the new parameters.
     */
    public int displayOrientation;
    public int pictureRotation;

    @SuppressWarnings("WeakerAccess")
    public ArrayList<Pair<Integer, String>> videoProfiles;

    /**
     * Video profiles ID
     */
    @SuppressWarnings("WeakerAccess")
    public ArrayList<Integer> videoProfileIds;

    /**
     * Returns a rect of half the screen size.
     *
     * @param ctx          Context
     * @param correctDence Divide the size by the display density
     * @return Rect
     */
    public static Rect getScreenRect(Context ctx, boolean correctDence) {
        // Scales each screen dimension by one half, then optionally by the density. For example,
        // 1080x1920 pixels at density 3 gives 180x320 when correctDence is true and 540x960 when
        // it is false.
        Rect result = new Rect();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        result.set(0, 0, (int) (metrics.widthPixels * 0.5 / (correctDence ? metrics.density : 1)), (int) (metrics.heightPixels * 0.5 / (correctDence ? metrics.density : 1)));
        return result;
    }

    @SuppressWarnings("WeakerAccess")
    public final void stopRecording() {
        // Every teardown step sits in its own try, so a missing timer, camera or recorder only
        // skips that step and the rest still run.
        try {
            recordingTimer.cancel();
        } catch (Exception | Error ignored) {
        }
        // The recorder is only stopped and released when recording is set. The file descriptor
        // below is closed whenever it is non-null, even if recording never started.
        if (recording) {
            try {
                this.camera.reconnect();
            } catch (Exception | Error ignored) {
            }
            try {
                mediaRecorder.stop();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            try {
                mediaRecorder.release();
            } catch (Exception | Error ignored) {
            }
            this.recording = false;
            this.recordingStartTime = 0;
        }

        if (videoFileDescriptor != null) {
            try {
                videoFileDescriptor.close();
            } catch (Exception | Error e) {
                FaLog.warn("Cannot close the file of the video.", e);
            }
            // Cleared even when close fails, so a later call never tries to close the same
            // descriptor again.
            videoFileDescriptor = null;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final void updateButtons() {
        try {
            // The whole method is wrapped in a catch, so a failure here leaves the buttons as they
            // were rather than propagating.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            ImageView facing = rootView.findViewById(R.id.camera_facing);
            ImageView mode = rootView.findViewById(R.id.camera_mode);
            ImageView action = rootView.findViewById(R.id.camera_action);
            // All three icons are tinted solid white regardless of the image resource set below.
            facing.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            mode.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            action.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                facing.setImageResource(R.drawable.icon_camera_rear);
            } else {
                facing.setImageResource(R.drawable.icon_camera_front);
            }

            // With no supported video profile the mode button is hidden and videoMode is forced
            // off, so the action button keeps the photo icon.
            int videoQuals = countSupportedVideoProfiles(cameraId);
            if (videoQuals == 0) {
                mode.setVisibility(View.INVISIBLE);
                videoMode = false;
            } else {
                mode.setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.camera_time).setVisibility(View.GONE);
            // When videoMode is true the action button shows record or stop. While recording, mode
            // and facing are hidden so they can't be tapped, and only the timer shows.
            if (videoMode) {
                mode.setImageResource(R.drawable.icon_camera_photo);
                if (recording) {
                    rootView.findViewById(R.id.camera_time).setVisibility(View.VISIBLE);
                    action.setImageResource(R.drawable.icon_playback_stop);
                    mode.setVisibility(View.INVISIBLE);
                    facing.setVisibility(View.INVISIBLE);
                } else {
                    action.setImageResource(R.drawable.icon_playback_record);
                    mode.setVisibility(View.VISIBLE);
                    facing.setVisibility(View.VISIBLE);
                }
            } else {
                mode.setImageResource(R.drawable.icon_camera_camera);
                action.setImageResource(R.drawable.icon_camera_photo);
            }
        } catch (Exception | Error ignored) {
        }
    }

    @Override
    public final void destroy() {
        // Recording is stopped before the camera is released, because stopRecording still calls
        // camera.reconnect.
        stopRecording();
        releaseCamera();
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        // action 0 to 3 select the branches in processContextMenu. openCamera sets disabled on
        // the two quality items, so this menu must be built before a camera opens.
        WindowMenuAdapter r = new WindowMenuAdapter(getContext(), this, true);
        videoQualityItem = new MenuItem4(62, getContext().getString(R.string.app_camera_video_quality));
        videoQualityItem.action = 0;
        photoQualityItem = new MenuItem4(63, getContext().getString(R.string.app_camera_photo_quality));
        photoQualityItem.action = 1;
        flashModeItem = new MenuItem4(32, getFlashModeName());
        flashModeItem.action = 2;
        MenuItem4 showPhotosItem = new MenuItem4(33, getContext().getString(R.string.app_camera_show_photos));
        showPhotosItem.action = 3;
        showPhotosItem.menu = r;
        r.addItem(videoQualityItem);
        r.addItem(photoQualityItem);
        r.addItem(flashModeItem);
        r.items.add(showPhotosItem);
        r.buildItems();
        return r;
    }

    @Override
    public final boolean getIsResizable() {
        return false;
    }

    @Override
    public final WindowSettings getSettings() {
        Rect r = getScreenRect(getContext(), true);
        // The window takes the half-screen size in density-independent units, with 20 added to the
        // height.
        return new WindowSettings(r.width(), r.height() + 20, false);
    }

    @Override
    public final View getView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // settings is assigned here. getFlashModeName, applyFlashMode, getPhotoFormat and
        // getVideoFormat all read it, so getView has to come first.
        settings = Preferences.get(getContext(), "General");
        rootView = (FrameLayout) inflater.inflate(R.layout.app_52_layout, null);
        TextureView surface = rootView.findViewById(R.id.camera_surface);
        surface.setSurfaceTextureListener(new SurfaceListener(this));
        surface.setOnTouchListener(new TouchListener((byte) 0, this));
        // Sets the initial icons and visibility before the listeners are attached.
        updateButtons();
        ImageView facing = rootView.findViewById(R.id.camera_facing);
        ImageView mode = rootView.findViewById(R.id.camera_mode);
        ImageView action = rootView.findViewById(R.id.camera_action);
        // Hide the facing switch when there is a single camera
        if (Camera.getNumberOfCameras() < 2) {
            facing.setVisibility(View.INVISIBLE);
        }
        // The byte passed to CameraClickListener tells the three buttons apart: 0 for facing, 1
        // for mode and 2 for action.
        facing.setOnClickListener(new CameraClickListener(this, (byte) 0));
        mode.setOnClickListener(new CameraClickListener(this, (byte) 1));
        action.setOnClickListener(new CameraClickListener(this, (byte) 2));
        return rootView;
    }

    public final Rect getFocusArea(float x, float y) {
        // Maps a touch point from view pixels into the camera's -1000..1000 area space, then
        // builds a 600-unit square around it clamped to that range. A touch at the centre of a
        // 300x200 view gives (0,0) and the rect -300,-300,300,300. A touch at x=0 gives left
        // -1000, so the rect spans -1000 to -700 horizontally.
        int left = (int) (((x / rootView.getWidth()) * 2000f) - 1000f);
        int top = (int) (((y / rootView.getHeight()) * 2000f) - 1000f);
        return new Rect(Math.max(left - 300, -1000), Math.max(top - 300, -1000), Math.min(left + 300, 1000), Math.min(top + 300, 1000));
    }

    public final void releaseCamera() {
        // Cancel flashlight
        try {
            // Each step has its own try so that a null camera or a single failing call does not
            // stop the later steps.
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        } catch (Exception ignored) {
        }

        // Cancel focus handler
        try {
            handler.removeCallbacks(focusResetRunnable);

        } catch (Exception ignored) {
        }

        // Cancel autofocus
        try {
            camera.cancelAutoFocus();
        } catch (Exception ignored) {

        }

        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }
        try {
            camera.setPreviewCallback(null);
        } catch (Exception ignored) {
        }
        try {
            camera.release();
            // camera is nulled only when release succeeds. If release throws, the field keeps the
            // old object.
            camera = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * When the context menu item is clicked.
     *
     * @param item Context menu item
     */
    @Override
    public final void processContextMenu(MenuItem4 item) {
        if (item.action == 0) {
            // Lists only the profiles this camera supports, flagging the saved or default profile
            // with -10 and the others with -11.
            ArrayList<ListItem> items = new ArrayList<>();
            int curProfile = getVideoFormat(cameraId);
            for (Pair<Integer, String> prof : videoProfiles) {
                if (CamcorderProfile.hasProfile(cameraId, prof.first)) {
                    items.add(new ListItem(String.valueOf(prof.first), prof.second, prof.first == curProfile ? -10 : -11));
                }
            }
            ListDialog lst = new ListDialog(getContext(), this, items);
            lst.setTitle(getContext().getString(R.string.app_camera_video_quality));
            lst.listener = new CallbackAdapter((byte) 12, this);
            lst.show();
        }
        if (item.action == 1) {
            try {
                ArrayList<ListItem> items = new ArrayList<>();
                String curFormat = getPhotoFormat();
                List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
                // Each item's key is its index in sizes, and the matching size is found by
                // comparing against the "WxH" string from getPhotoFormat.
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size size = sizes.get(i);
                    items.add(new ListItem(String.valueOf(i), size.width + " x " + size.height, (size.width + "x" + size.height).equals(curFormat) ? -10 : -11));
                }
                ListDialog lst;
                lst = new ListDialog(getContext(), this, items);
                lst.setTitle(getContext().getString(R.string.app_camera_photo_quality));
                lst.listener = new Dispatcher((byte) 6, this, sizes, false);
                lst.show();
            } catch (Exception ignored) {
                Toast.makeText(getContext(), R.string.app_camera_error, Toast.LENGTH_SHORT).show();
            }

        }


        if (item.action == 2) {
            // Cycles the stored mode 0 to 1 to 2 and back to 0, which is auto, on and off in
            // applyFlashMode. A stored 2 becomes 3 and wraps to 0.
            int mode = settings.getInt("CAMERA_FLASH_MODE", 0) + 1;
            if (mode == 3) {
                mode = 0;
            }
            PreferencesEditor editor = new PreferencesEditor(settings);
            editor.putInt(mode, "CAMERA_FLASH_MODE");
            editor.commit();

            flashModeItem.title = getFlashModeName();
            applyFlashMode();
        }

        if (item.action == 3) {
            // Detect last file in photos directory
            NoteFile lastFile = null;
            NoteFile folder = FileUtils.getDocument(getContext(), "photos");
            ArrayList<NoteFile> lst = folder.listFiles();
            // Keeps the last non-directory entry in listFiles order, not necessarily the newest
            // photo.
            for (NoteFile f : lst) {
                if (!f.isDirectory()) {
                    lastFile = f;
                }
            }
            if (lastFile != null) {
                // Show the file in Image Viewer
                Intent n = new Intent(getContext(), FloatingService.class);
                n.putExtra("APPID", "image_viewer");
                n.putExtra("APPDATA", lastFile.getUri().toString());
                ServiceLauncher.startService(getContext(), n);
            } else {
                Toast.makeText(getContext(), R.string.app_camera_no_photos_in_folder, Toast.LENGTH_LONG).show();
            }
        }

    }

    public final String getFlashModeName() {
        // Any stored value other than 0 or 1 is shown as off, matching applyFlashMode's default of
        // FLASH_MODE_OFF.
        switch (settings.getInt("CAMERA_FLASH_MODE", 0)) {
            case 0: {
                return getContext().getString(R.string.app_camera_flash_auto);
            }
            case 1: {
                return getContext().getString(R.string.app_camera_flash_on);
            }
        }
        return getContext().getString(R.string.app_camera_flash_off);
    }

    @SuppressWarnings("WeakerAccess")
    public final String getPhotoFormat() {
        String choosen = null;
        try {
            // The saved value is a "WxH" string per camera id. It returns null when no value is
            // stored or the read throws.
            choosen = settings.getString("CAMERA_" + cameraId + "_PHOTO_FORMAT", null);
        } catch (Exception ignored) {
        }
        if (choosen == null) {
            try {
                Camera.Parameters params = camera.getParameters();
                int biggestWidth = 0;
                int biggestHeight = 0;
                List<Camera.Size> sizes = params.getSupportedPictureSizes();
                if (sizes != null) {
                    for (Camera.Size size : sizes) {
                        // A size replaces the best so far only if it is strictly larger in both
                        // width and height. For 1920x1080, 1600x1200 and 1280x720, the result is
                        // 1920x1080, because 1600x1200 is taller but not wider. If no size is
                        // found, the method returns null.
                        if (biggestWidth < size.width && biggestHeight < size.height) {
                            biggestHeight = size.height;
                            biggestWidth = size.width;
                        }
                    }
                }
                if (biggestWidth != 0)
                    choosen = biggestWidth + "x" + biggestHeight;
            } catch (Exception ignored) {
            }
        }
        return choosen;
    }

    public final int countSupportedVideoProfiles(int cameraId) {
        int r = 0;
        try {
            // If the loop throws, for example because videoProfiles is still null, the count is 0.
            // updateButtons then hides the mode button.
            for (Pair<Integer, String> prof : videoProfiles) {
                if (CamcorderProfile.hasProfile(cameraId, prof.first)) {
                    r += 1;
                }
            }
        } catch (Exception ignored) {
            return 0;
        }
        return r;
    }

    @SuppressWarnings("WeakerAccess")
    public final int getVideoFormat(int cameraId) {
        // -1 means no saved choice. In that case the first id in videoProfileIds that the camera
        // supports wins, and -1 is returned if none is supported.
        int choosen = settings.getInt("CAMERA_" + cameraId + "_VIDEO_FORMAT", -1);
        if (choosen == -1) {
            for (int vP : videoProfileIds) {
                if (CamcorderProfile.hasProfile(this.cameraId, vP)) {
                    return vP;
                }
            }
        }
        return choosen;
    }

    public final void openCamera(int id, SurfaceTexture previewTexture) {
        try {
            // The previous camera is released before a new one is opened, so only one camera
            // object is held at a time.
            releaseCamera();
            this.cameraId = id;
            camera = Camera.open(id);
            // Reset focus and metering areas
            try {
                Camera.Parameters p = camera.getParameters();
                if (p.getMaxNumFocusAreas() > 0) {
                    // Passing null lets the camera choose focus and metering areas itself again,
                    // clearing any area set by an earlier tap.
                    p.setFocusAreas(null);
                }
                if (p.getMaxNumMeteringAreas() > 0) {
                    p.setMeteringAreas(null);
                }
                camera.setParameters(p);
            } catch (Exception ignored) {
            }
            // Continuous picture
            try {
                Camera.Parameters p = camera.getParameters();
                if (p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                camera.setParameters(p);
            } catch (Exception ignored) {
            }
            // All parameters and the orientation are applied before startPreview. Any exception
            // here falls to the outer catch and showError.
            applyFlashMode();
            applyPictureSize();
            setCameraOrientation(id, camera);
            camera.setPreviewTexture(previewTexture);
            camera.startPreview();
            //Disable Video item if there is no profiles
            int profileCount = countSupportedVideoProfiles(this.cameraId);
            if (profileCount == 0) {
                videoQualityItem.disabled = true;
            } else {
                videoQualityItem.disabled = false;
            }
            Camera.Parameters p = camera.getParameters();
            List<Camera.Size> sizes = p.getSupportedPictureSizes();
            // If getSupportedPictureSizes returns null, this line throws and the outer catch
            // reports the error.
            if (sizes.size() == 0) {
                photoQualityItem.disabled = true;
            } else {
                photoQualityItem.disabled = false;
            }
        } catch (Exception e) {
            showError(e);
        }
    }

    public final void setCameraOrientation(int cameraId, Camera camera) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getRotation();
            // Converts the display rotation constant into degrees. Any other value leaves degrees
            // at 0.
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            int result;
            int photorotation;

            // Front camera example with orientation 270 and degrees 0: the preview is
            // (270+0)%360=270, then mirrored to 90, and the photo rotation is 270. Back camera
            // example with orientation 90 and degrees 90: both values are 0.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
                photorotation = (info.orientation + degrees + 360) % 360;
            } else {  // back-facing
                result = (info.orientation - degrees + 360) % 360;
                photorotation = (info.orientation - degrees + 360) % 360;
            }

            camera.setDisplayOrientation(result);

            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(photorotation);
            camera.setParameters(parameters);
            this.displayOrientation = result;
            this.pictureRotation = photorotation;
        } catch (Exception | Error ignored) {
        }
    }

    /**
     * A new window has been registered.
     *
     * @param fw New window
     */
    @Override
    public final void windowRegistered(FloatingWindow fw) {
        // Each window this app is registered in gets a CameraWindowListener in mode 0 as its
        // contentHelper.
        fw.contentHelper = new CameraWindowListener(this, (byte) 0);
    }

    public final void applyFlashMode() {
        try {
            String count = Camera.Parameters.FLASH_MODE_OFF;
            switch (settings.getInt("CAMERA_FLASH_MODE", 0)) {
                case 0: {
                    count = Camera.Parameters.FLASH_MODE_AUTO;
                    break;
                }
                case 1: {
                    count = Camera.Parameters.FLASH_MODE_ON;
                    break;
                }
                case 2: {
                    count = Camera.Parameters.FLASH_MODE_OFF;
                    break;
                }
            }
            Camera.Parameters params = camera.getParameters();
            List<String> supportedModes = params.getSupportedFlashModes();
            // An unsupported or missing flash mode leaves the camera's flash setting unchanged.
            // setParameters is still called.
            if (supportedModes != null && supportedModes.contains(count)) {
                params.setFlashMode(count);
            }
            camera.setParameters(params);
        } catch (Exception ignored) {
        }
    }

    public final void applyPictureSize() {
        try {
            String savedSize = getPhotoFormat();
            Camera.Size choosenSize = null;
            Camera.Size biggestSize = null;
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> list = params.getSupportedPictureSizes();
            int biggestWidth = 0;
            int biggestHeight = 0;
            if (list != null) {
                for (Camera.Size size : list) {
                    // Uses the same strictly-larger rule as getPhotoFormat to find the biggest
                    // size, while also looking for an exact "WxH" match with the saved format. A
                    // match wins, otherwise the biggest size is used, and an empty list changes
                    // nothing.
                    if (biggestWidth < size.width && biggestHeight < size.height) {
                        biggestHeight = size.height;
                        biggestWidth = size.width;
                        biggestSize = size;
                    }
                    if (savedSize != null && savedSize.equals(size.width + "x" + size.height)) {
                        choosenSize = size;
                    }
                }
            }
            if (choosenSize != null) {
                params.setPictureSize(choosenSize.width, choosenSize.height);
                camera.setParameters(params);
            } else {
                if (biggestSize != null) {
                    params.setPictureSize(biggestSize.width, biggestSize.height);
                    camera.setParameters(params);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void showError(Exception e) {
        StackTraceElement[] stack = e.getStackTrace();
        // Logs the message, then one line per stack frame with file, method and line.
        FaLog.info("{}", e.getMessage());
        for (StackTraceElement el : stack) {
            FaLog.info("{} [{}:{}]", el.getFileName(), el.getMethodName(), el.getLineNumber());
        }
        // The follow-up CameraWindowListener in mode 3 is posted to the view's queue only once the
        // view exists. Before getView runs, the error is just logged.
        if (rootView != null) {
            rootView.post(new CameraWindowListener(this, (byte) 3));
        }
    }


}
