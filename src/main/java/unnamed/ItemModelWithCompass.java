/*
 * Shows a floating compass. getView builds the CompassView, registers this window for both sensors
 * when both exist, and starts a timer. onSensorChanged keeps the latest vectors and recomputes
 * azimuth, onAccuracyChanged sets accurate, and the view reads both fields. destroy cancels the
 * timer, and it unregisters the listener only when registration took place.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import java.util.Timer;

/**
 * Floating compass: the accelerometer and the magnetic field give the azimuth that CompassView
 * draws; a magnetic reading below medium accuracy makes the view show a warning. The view is
 * redrawn ten times a second (CallbackTask kind 9).
 */
public final class ItemModelWithCompass extends AppWindow implements SensorEventListener {
    public View rootView;
    public float[] gravity = new float[3];
    public float[] geomagnetic = new float[3];
    public boolean registered;
    public SensorManager sensorManager;
    /**
     * Null until a pair of readings first yields a rotation matrix.
     */
    public Float azimuth;
    public boolean accurate = true;
    public Timer timer;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(240, 260, true);
    }

    @Override
    public final View getView() {
        this.rootView = new CompassView(this, this.getContext());
        this.sensorManager = (SensorManager) this.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Without either sensor no listener is registered and azimuth stays null; registered tells
        // destroy whether to unregister.
        if (accelerometer != null && magnetic != null) {
            this.sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            this.sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
            this.registered = true;
        }
        this.timer = new Timer();
        // The first tick comes after 100 ms and then one every 100 ms, on the timer's own thread.
        this.timer.schedule(new CallbackTask((byte) 9, this), 100L, 100L);
        return this.rootView;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, this.gravity, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, this.geomagnetic, 0, 3);
        }
        // Each event is combined with the other sensor's last stored vector; when
        // getRotationMatrix returns false, azimuth keeps its last value.
        float[] rotation = new float[9];
        if (SensorManager.getRotationMatrix(rotation, null, this.gravity, this.geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // Radians from north, e.g. -pi/2 gives 270 degrees.
            this.azimuth = (float) ((Math.toDegrees(orientation[0]) + 360.0) % 360.0);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Only the magnetic sensor's accuracy counts, and a low or unreliable status keeps
            // accurate false until a later report rises to medium.
            this.accurate = accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM;
        }
    }

    @Override
    public final void destroy() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.registered) {
            this.sensorManager.unregisterListener(this);
            this.registered = false;
        }
    }
}
