/*
 * Hosts a three-mode measuring window (ruler, level, protractor) in which setMode switches panels,
 * and the mode, calibration and panel visibility persist in the "General" preferences. getView
 * builds the layout, registers this object for accelerometer updates when a sensor exists, and
 * starts a 50 ms timer task. onSensorChanged smooths readings into accelValues under the instance
 * lock, and the angle getters and updateLabels read them under the same lock. destroy removes the
 * sensor registration and cancels the timer.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import fa.FaTextView;

import java.util.Timer;

/**
 * A measuring tool. Works like a ruler and has other features as well.
 */
public final class MeasureTool extends AppWindow implements
		SensorEventListener {

	/**
	 * Seek bar steps between calibration 0.8 and 1.2 at 0.002 each: 0.4 / 0.002 = 200. The double
	 * subtraction is not exact, so rounding is needed to land on 200.
	 */
	public static final int MAX_CALIBRATION_PROGRESS = Math.round((float) ((1.2 - 0.8) / 0.002));

	/**
	 * Both arrays are indexed by mode and filled in getView; setMode walks them, so getView must
	 * have run first.
	 */
	public final Button[] modeButtons = new Button[3];
	public final View[] modePanels = new View[3];
	public View calibratePanel;
	public RulerView rulerView;
	public LevelView levelView;
	public ProtractorView protractorView;
	public TextView levelLabel;
	public TextView protractorLabel;

	public SensorManager sensorManager;
	public Sensor sensor;

	public Timer timer;

	public int mode = 0; // 0 = ruler, 1 = level, 2 = protractor

	/**
	 * Low-pass filtered x, y, z acceleration; every write and read happens inside
	 * synchronized(this), so readers see all three axes from the same update.
	 */
	public final float[] accelValues = new float[3];

	@Override
	public final WindowSettings getSettings() {
		return new WindowSettings(320, 480, true);
	}

	@Override
	public final View getView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.app_79_measure_view, null);

		modeButtons[0] = (Button) view.findViewById(R.id.app79_mode_ruler);
		modeButtons[1] = (Button) view.findViewById(R.id.app79_mode_level);
		modeButtons[2] = (Button) view.findViewById(R.id.app79_mode_protractor);
		modePanels[0] = view.findViewById(R.id.app79_panel_ruler);
		modePanels[1] = view.findViewById(R.id.app79_panel_level);
		modePanels[2] = view.findViewById(R.id.app79_panel_protractor);

		FrameLayout rulerHost = (FrameLayout) view.findViewById(R.id.app79_ruler_host);
		FrameLayout levelHost = (FrameLayout) view.findViewById(R.id.app79_level_host);
		FrameLayout protractorHost = (FrameLayout) view.findViewById(R.id.app79_protractor_host);

		levelLabel = (TextView) view.findViewById(R.id.app79_level_label);
		protractorLabel = (TextView) view.findViewById(R.id.app79_protractor_label);
		levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		protractorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

		rulerView = new RulerView(this, getContext(), getCalibration());
		rulerHost.addView(rulerView);

		sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Without an accelerometer, levelView and protractorView stay null and a text placeholder
		// fills each host; updateLabels checks them for null, so those modes show only the text.
		if (sensor != null) {
			levelView = new LevelView(this, getContext());
			levelHost.addView(levelView);
			protractorView = new ProtractorView(this, getContext());
			protractorHost.addView(protractorView);
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		} else {
			TextView noSensor1 = new FaTextView(getContext());
			noSensor1.setText(getContext().getString(R.string.app_measure_no_sensor));
			noSensor1.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			levelHost.addView(noSensor1);
			TextView noSensor2 = new FaTextView(getContext());
			noSensor2.setText(getContext().getString(R.string.app_measure_no_sensor));
			noSensor2.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			protractorHost.addView(noSensor2);
			levelLabel.setVisibility(View.GONE);
			protractorLabel.setVisibility(View.GONE);
		}

		calibratePanel = view.findViewById(R.id.app79_calibrate_panel);
		Preferences settings = Preferences.get(getContext(), "General");
		calibratePanel.setVisibility(settings.getBoolean("MEASURE_SHOW_CONFIG", false) ? View.VISIBLE : View.GONE);

		SeekBar calibrateSeekBar = (SeekBar) view.findViewById(R.id.app79_calibrate_seekbar);
		calibrateSeekBar.setMax(MAX_CALIBRATION_PROGRESS);
		// Inverse of the step scale: calibration 1.1 gives (1.1 - 0.8) / 0.002 = 150.
		calibrateSeekBar.setProgress(Math.round((getCalibration() - 0.8f) / 0.002f));
		calibrateSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener((byte) 4, this));

		modeButtons[0].setOnClickListener(new ModeClickListener(this, (byte) 0));
		modeButtons[1].setOnClickListener(new ModeClickListener(this, (byte) 1));
		modeButtons[2].setOnClickListener(new ModeClickListener(this, (byte) 2));

		Preferences settings2 = Preferences.get(getContext(), "General");
		int mode = settings2.getInt("MEASURE_MODE", 0);
		// A stored mode outside 0..2 would index past the panel arrays in setMode, so it falls
		// back to the ruler.
		if (mode < 0 || mode > 2) {
			mode = 0;
		}
		setMode(mode);
		timer = new Timer();
		// The task first runs 50 ms after creation and then every 50 ms on the Timer's own thread
		// until destroy cancels it.
		timer.scheduleAtFixedRate(new CalibrationTimerTask(this, view, (byte) 3), 50, 50);
		return view;
	}

	public final float getCalibration() {
		Preferences settings = Preferences.get(getContext(), "General");
		float s = settings.getFloat("MEASURE_CALIBRATION", 1.0f);
		// Out-of-range stored values become 1.0, which keeps the progress computed in getView
		// within 0..200.
		if ((s < 0.8f) || (s > 1.2f)) {
			s = 1.0f;
		}
		return s;
	}

	@Override
	public final WindowMenuAdapter getContextMenu() {
		WindowMenuAdapter adapter = new WindowMenuAdapter(getContext(), this, true);

		// Id 7 and type 1 are the values processContextMenu tests for; checked starts from the
		// stored flag.
		MenuItem4 item = new MenuItem4(7,
				getContext().getString(R.string.app_measure_show_configuration));
		item.type = 1;
		Preferences settings = Preferences.get(getContext(), "General");
		item.checked = settings.getBoolean("MEASURE_SHOW_CONFIG", false);
		item.menu = adapter;
		adapter.items.add(item);

		adapter.buildItems();
		return adapter;
	}

	@Override
	public final void processContextMenu(MenuItem4 item) {
		if (item.id == 7) {
			if (item.type == 1) {
				// item.checked is taken as the new state, saved, and applied to the panel.
				// calibratePanel is null until getView has run.
				boolean b = item.checked;
				Preferences settings = Preferences.get(getContext(), "General");
				PreferencesEditor editor = new PreferencesEditor(settings);
				editor.putBoolean("MEASURE_SHOW_CONFIG", b);
				editor.save(false);
				if (calibratePanel != null) {
					calibratePanel.setVisibility(item.checked ? View.VISIBLE : View.GONE);
				}
			}
		}
	}

	@Override
	public final void destroy() {
		if (sensorManager != null && sensor != null) {
			sensorManager.unregisterListener(this);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	public final void setMode(int mode) {
		this.mode = mode;
		Preferences settings = Preferences.get(getContext(), "General");
		PreferencesEditor editor = new PreferencesEditor(settings);
		editor.putInt(mode, "MEASURE_MODE");
		editor.commit();
		// The chosen panel is shown and its button drawn at full opacity; the others are hidden
		// and dimmed to 0.4.
		for (int i = 0; i < modePanels.length; i++) {
			modePanels[i].setVisibility(i == mode ? View.VISIBLE : View.GONE);
			modeButtons[i].setAlpha(i == mode ? 1.0f : 0.4f);
		}
		updateLabels();
	}

	public final void updateLabels() {
		if (mode == 1 && levelView != null) {
			levelView.invalidate();
			float angle;
			synchronized (this) {
				// When gravity lies mostly along z, the angle is the tilt away from the z axis:
				// x=0, y=0, z=9.8 gives atan2(0, 9.8) = 0°. Otherwise getCombinedAngle measures
				// from the y axis.
				if (Math.abs(accelValues[2]) >= Math.abs(accelValues[1])) {
					angle = (float) Math.toDegrees(Math.atan2(
							Math.hypot(accelValues[0], accelValues[1]), accelValues[2]));
				} else {
					angle = getCombinedAngle();
				}
			}
			levelLabel.setText(getContext().getString(R.string.app_measure_degrees, String.valueOf(Math.round(angle))));
		}
		if (mode == 2 && protractorView != null) {
			protractorView.invalidate();
			// Roll's sign is dropped, so tilting either way by 30° shows 30.
			protractorLabel.setText(getContext().getString(R.string.app_measure_degrees,
					String.valueOf(Math.round(Math.abs(getRoll())))));
		}
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		// Exponential smoothing in which each reading contributes 20%. Starting from 0 with a
		// steady 10, the stored value goes 2, 3.6, 4.88 and approaches 10.
		synchronized (this) {
			final float alpha = 0.8f;
			final float beta = 0.2f;
			accelValues[0] = alpha * accelValues[0] + beta * event.values[0];
			accelValues[1] = alpha * accelValues[1] + beta * event.values[1];
			accelValues[2] = alpha * accelValues[2] + beta * event.values[2];
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) { }

	public final float getRoll() {
		synchronized (this) {
			// Angle of x against y: x=0, y=9.8 gives 0°, x=9.8, y=0 gives 90°, and negative x
			// gives negative angles.
			return (float) Math.toDegrees(Math.atan2(accelValues[0], accelValues[1]));
		}
	}

	public final float getPitch() {
		synchronized (this) {
			// Angle of z against y: z=0 gives 0°, and equal y and z give 45°.
			return (float) Math.toDegrees(Math.atan2(accelValues[2], accelValues[1]));
		}
	}

	public final float getTiltAngle() {
		synchronized (this) {
			// Calling getPitch while holding the lock works because Java monitors are reentrant.
			// When y dominates z it returns the pitch; otherwise it returns the elevation of y
			// above the x-z plane.
			if (Math.abs(accelValues[2]) < Math.abs(accelValues[1]))
				return getPitch();
			return (float) Math.toDegrees(Math.atan2(accelValues[1],
					Math.sqrt(accelValues[0] * accelValues[0] + accelValues[2] * accelValues[2])));
		}
	}

	public final float getCombinedAngle() {
		synchronized (this) {
			// Angle between the y axis and the filtered vector: y=9.8 with x=z=0 gives 0°, and y=0
			// gives 90°.
			return (float) Math.toDegrees(Math.atan2(
					Math.hypot(accelValues[0], accelValues[2]), accelValues[1]));
		}
	}
}
