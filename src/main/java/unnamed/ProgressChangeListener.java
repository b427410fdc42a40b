/*
 * Sends seek-bar callbacks to one of several unrelated targets, chosen by the type byte fixed at
 * construction. Each callback casts target to the class that type expects, so a mismatched pair
 * throws ClassCastException on the first callback. Depending on type, progress changes update a
 * page field, an offset, a night filter, a ruler calibration, slider state, a media position, a
 * preference, or the opacity of a floating window. Only types 0, 3, 6 and 7 react to touch start
 * or stop.
 */
package unnamed;

import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.selvalix.android.flapps.R;

import fa.FaVideoSeekBar;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Selects the branch in each callback. Types 0 to 7 have their own cases; any other value
     * takes the opacity branch in onProgressChanged and is ignored by both touch callbacks.
     */
    public final byte type;
    public final Object target;

    public ProgressChangeListener(byte type, Object target) {
        this.type = type;
        this.target = target;
    }

    private final void onVolumeProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    private final void onVolumeTrackingStarted(SeekBar seekBar) {}

    private final void onPageTrackingStarted(SeekBar seekBar) {}

    private final void onOffsetTrackingStarted(SeekBar seekBar) {}

    private final void onFilterTrackingStarted(SeekBar seekBar) {}

    private final void onCalibrationTrackingStarted(SeekBar seekBar) {}

    private final void onSliderTrackingStarted(SeekBar seekBar) {}

    private final void onOpacityTrackingStarted(SeekBar seekBar) {}

    private final void onPageTrackingStopped(SeekBar seekBar) {}

    private final void onOffsetTrackingStopped(SeekBar seekBar) {}

    private final void onCalibrationTrackingStopped(SeekBar seekBar) {}

    private final void onSliderTrackingStopped(SeekBar seekBar) {}

    private final void onOpacityTrackingStopped(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int pr, final boolean fromUser) {
        switch (type) {
            case 0: {
                break;
            }
            case 1: {
                if (fromUser) {
                    ((EditText)((PdfViewerWindow)this.target).rootView.findViewById(R.id.app30_pager_spinner)).setText(pr + 1 + "");
                    break;
                }
                break;
            }
            case 2: {
                final OffsetPanel offsetPanel = (OffsetPanel)this.target;
                // The bar is centred on 12: progress 0 gives offset -12, 12 gives 0 and 24 gives
                // 12. The label is refreshed before the offset is applied.
                offsetPanel.offset = pr - 12;
                offsetPanel.updateLabel();
                offsetPanel.applyOffset();
                break;
            }
            case 3: {
                final NightFilterPlugin nightFilterPlugin = (NightFilterPlugin)this.target;
                // This runs on every change, whether from the user or not, so the filter follows
                // the bar live.
                nightFilterPlugin.applyFilter();
                nightFilterPlugin.refreshState();
                break;
            }
            case 4: {
                final MeasureTool measureTool = (MeasureTool)this.target;
                if (fromUser) {
                    // Maps progress to a calibration factor in steps of 0.002 from 0.8, so 0 gives
                    // 0.8, 100 gives 1.0 and 200 gives 1.2. The factor is saved under
                    // MEASURE_CALIBRATION before the ruler is redrawn with it.
                    final float n = pr * 0.002f + 0.8f;
                    final Preferences c = Preferences.get(measureTool.getContext(), "General");
                    final PreferencesEditor preferencesEditor = new PreferencesEditor(c);
                    preferencesEditor.putFloat("MEASURE_CALIBRATION", n);
                    preferencesEditor.save(false);
                    final RulerView rulerView = measureTool.rulerView;
                    rulerView.calibration = n;
                    rulerView.invalidate();
                }
                break;
            }
            case 5: {
                ((SliderState)((SliderBinding)this.target).state).progress = pr;
                break;
            }
            case 6: {
                if (fromUser) {
                    ((AppListPopup)((AppListAdapter4)this.target).owner).mediaPlayer.seekTo(pr);
                    break;
                }
                break;
            }
            case 7: {
                final SeekBarPreference seekBarPreference = (SeekBarPreference)this.target;
                // A user change is stored at once if the preference updates continuously or no
                // touch is being tracked, for example during key input. During a tracked drag
                // without continuous updates only the label changes here, and onStopTrackingTouch
                // syncs the value.
                if (fromUser && (seekBarPreference.getUpdatesContinuously() || !(Boolean) Reflect.get(seekBarPreference, "mTrackingTouch"))) {
                    Reflect.call(seekBarPreference, "syncValueInternal", seekBar);
                    break;
                }
                // The label shows progress shifted by the preference minimum, so min 10 and
                // progress 5 show 15.
                final int n2 = pr + seekBarPreference.getMin();
                final TextView k0 = (TextView) Reflect.get(seekBarPreference, "mSeekBarValueTextView");
                if (k0 != null) {
                    k0.setText(String.valueOf(n2));
                    break;
                }
                break;
            }
            default: {
                final WindowMenuAdapter widgetSelectActivity = (WindowMenuAdapter)this.target;
                final FloatingWindow window = widgetSelectActivity.host.getWindow();
                // Opacity starts at 20 percent for progress 0. The window clamps anything above
                // 100, so progress 90 gives 110 and is stored as 100.
                final int opacity = pr + 20;
                window.opacityPercent = opacity;
                if (window.opacityPercent > 100) {
                    window.opacityPercent = 100;
                }
                window.primaryLayoutParams.alpha = ArrayUtils.toWindowAlpha(window.computeAlpha(false));
                window.secondaryLayoutParams.alpha = ArrayUtils.toWindowAlpha(window.computeAlpha(true));
                window.updateAlpha();
                window.updateLayout();
                final WindowManager.LayoutParams layoutParams = widgetSelectActivity.layoutParams;
                // This uses the unclamped opacity, so 20 gives about 0.714 and 100 about 1.0. Any
                // exception from updateViewLayout is dropped.
                layoutParams.alpha = opacity / 280.0f + 0.6428f;
                try {
                    widgetSelectActivity.windowManager.updateViewLayout(widgetSelectActivity.view, layoutParams);
                }
                catch (Exception ex) {}
            }
        }
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            case 6: {
                ((AppListPopup)((AppListAdapter4)this.target).owner).muted = true;
                break;
            }
            case 7: {
                // Marks the preference as being dragged; onProgressChanged reads this flag to hold
                // back syncing.
                Reflect.set(this.target, "mTrackingTouch", true);
                break;
            }
        }
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        switch (type) {
            case 0: {
                final VideoPlayerWindow videoPlayerWindow = (VideoPlayerWindow)this.target;
                final Preferences c = Preferences.get(videoPlayerWindow.getContext(), "General");
                final PreferencesEditor preferencesEditor = new PreferencesEditor(c);
                // Volume is read from the bar only when the drag ends. It is saved under
                // VIDEO_VOLUME and then applied to the player.
                preferencesEditor.putInt(((FaVideoSeekBar)seekBar).getProgressFixed(), "VIDEO_VOLUME");
                preferencesEditor.commit();
                videoPlayerWindow.player.setVolume(((FaVideoSeekBar)seekBar).getProgressFixed());
                break;
            }
            case 1:
            case 2:
                break;
            case 3: {
                ActivesPanel.notifyChanged(false);
                break;
            }
            case 6: {
                ((AppListPopup)((AppListAdapter4)this.target).owner).muted = false;
                break;
            }
            case 4:
            case 5:
                break;
            case 7: {
                final SeekBarPreference seekBarPreference = (SeekBarPreference)this.target;
                Reflect.set(seekBarPreference, "mTrackingTouch", false);
                // Syncs after the drag only if the bar differs from the stored value; for example,
                // min 10, progress 5 and a stored 15 skip the sync.
                if (seekBar.getProgress() + seekBarPreference.getMin() != seekBarPreference.getValue()) {
                    Reflect.call(seekBarPreference, "syncValueInternal", seekBar);
                    break;
                }
                break;
            }
        }
    }
}
