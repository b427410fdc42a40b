/*
 * Callback for the pomodoro number pickers. It saves the picked value to the "General"
 * preferences, then either opens the rounds picker next or refreshes the model's time, labels and
 * progress. Picking a long break therefore chains into a second picker whose own listener, with
 * action 0, finishes the sequence.
 */
package unnamed;

import android.content.Context;

import com.selvalix.android.flapps.R;

public final class PomodoroPickerListener implements PickerCallback {
    public final byte action;
    public final PomodoroModel model;
    public final Context context;

    public PomodoroPickerListener(PomodoroModel pomodoroModel, Context context, byte action) {
        this.action = action;
        this.model = pomodoroModel;
        this.context = context;
    }

    // Action 0 stores the rounds count; any other stores the long break and then asks for the rounds.
    @Override
    public final void onPicked(int i) {
        byte action = this.action;
        Context context = this.context;
        PomodoroModel pomodoroModel = this.model;
        if (action == 0) {
            Preferences prefs = Preferences.get(context, "General");
            PreferencesEditor editor = new PreferencesEditor(prefs);
            editor.putInt(i, "POMODORO_ROUNDS");
            editor.save(false);
            // With no timer running, the remaining time resets to the current phase length, e.g.
            // 25 minutes gives 1,500,000 ms; a running timer keeps its remaining time.
            if (pomodoroModel.timer == null) {
                pomodoroModel.remainingMillis = pomodoroModel.phaseMinutes(pomodoroModel.phase) * 60000L;
            }
            pomodoroModel.updateLabels();
            pomodoroModel.updateProgress();
            return;
        }
        Preferences prefs = Preferences.get(context, "General");
        PreferencesEditor editor = new PreferencesEditor(prefs);
        editor.putInt(i, "POMODORO_LONG_BREAK");
        editor.save(false);
        // The rounds picker opens preloaded with the current rounds, and its action-0 listener
        // stores the result.
        pomodoroModel.showNumberPicker(context.getString(R.string.app_countdown_pomodoro_rounds), "", pomodoroModel.currentRounds(), new PomodoroPickerListener(pomodoroModel, context, (byte) 0));
    }
}
