/*
 * Each tap reads and writes the shared state of the CameraApp it was made with: recording,
 * videoMode, cameraId and the camera, recorder and file handles. It then redraws the buttons
 * through updateButtons. Starting a video hands the open camera to a MediaRecorder that writes
 * into a new file and starts a one-second Timer. A later tap in video mode ends it through
 * stopRecording.
 */
package unnamed;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.ParcelFileDescriptor;
import android.view.View;

import java.util.Timer;

/**
 * The camera window's buttons, by kind: 0 switches to the next camera, 1 switches between photo
 * and video, 2 takes a picture or starts / stops a video (into the "photos" folder).
 */
public final class CameraClickListener implements View.OnClickListener {
    public final CameraApp app;
    public final byte kind;

    public CameraClickListener(CameraApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CameraApp app = this.app;
        switch (this.kind) {
            case 0:
                // While recording, the recorder holds the camera, so switching cameras or modes is
                // refused.
                if (app.recording) return;
                // The id wraps round: with two cameras, id 1 becomes (1 + 1) % 2 = 0.
                app.openCamera((app.cameraId + 1) % Camera.getNumberOfCameras(), app.previewTexture);
                app.updateButtons();
                return;
            case 1:
                if (app.recording) return;
                app.videoMode = !app.videoMode;
                app.updateButtons();
                return;
            default:
                // With no open camera the shutter button does nothing in either mode.
                if (app.camera == null) return;
                if (!app.videoMode) {
                    // The window's picture callback (made with the window) writes the JPEG.
                    try {
                        app.camera.takePicture(new ShutterBlinkCallback(app), null, app.pendingTask);
                    } catch (Exception e) {
                        app.showError(e);
                    }
                    return;
                }
                if (app.recording) {
                    app.stopRecording();
                    app.updateButtons();
                    return;
                }
                try {
                    // The file is written empty first so that it exists before its URI is opened
                    // for reading and writing.
                    NoteFile file = FileUtils.createFile(app.getContext(), "photos", "video_" + System.currentTimeMillis() + ".mp4");
                    file.getParent().mkdirs();
                    AppUtils.writeBytes(file, new byte[0]);
                    app.videoFileDescriptor = app.getContext().getContentResolver().openFileDescriptor(file.getUri(), "rw");
                    // The camera must be unlocked before the recorder takes it. MediaRecorder
                    // requires this order: sources before the profile, then output file and
                    // orientation, then prepare and start.
                    app.camera.unlock();
                    app.mediaRecorder = new MediaRecorder();
                    app.mediaRecorder.setCamera(app.camera);
                    app.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                    app.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                    app.mediaRecorder.setProfile(CamcorderProfile.get(app.cameraId, app.getVideoFormat(app.cameraId)));
                    app.mediaRecorder.setOutputFile(app.videoFileDescriptor.getFileDescriptor());
                    app.mediaRecorder.setOrientationHint(app.pictureRotation);
                    app.mediaRecorder.prepare();
                    app.mediaRecorder.start();
                    app.recording = true;
                    app.recordingStartTime = System.currentTimeMillis();
                    app.recordingTimer = new Timer();
                    app.recordingTimer.schedule(new CallbackTask((byte) 11, app), 0L, 1000L);
                } catch (Exception e) {
                    // recording is marked on, the state a normal stop is called in, before
                    // stopRecording runs on the partly made recorder.
                    app.recording = true;
                    app.stopRecording();
                    app.showError(e);
                }
                // The buttons are redrawn whether the start succeeded or failed.
                app.updateButtons();
        }
    }
}
