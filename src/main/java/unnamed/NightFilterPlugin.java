/*
 * A fixed, non-resizable window with controls for a screen night filter: a strength slider, three
 * colour buttons and on/off buttons. getView inflates the layout and loads the colour mode and
 * strength from the "General" preferences. It then attaches listeners that call back into this
 * window and calls refreshState to bring the controls in line. The filter counts as on whenever
 * BlueLightFilter.overlayView is non-null. destroy removes the filter when the window goes away.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

public final class NightFilterPlugin extends AppWindow {

    public SeekBar strengthSeekBar;
    public TextView strengthLabel;
    public TextView stateLabel;
    public Button onButton;
    public Button offButton;
    public Button warmButton;
    public Button redButton;
    public Button greyButton;
    /**
     * 0 matches the warm button, 1 the red and 2 the grey, as refreshState's alpha choices show.
     */
    public int colorMode;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(230, 250, false);
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        final WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);
        menu.buildItems();
        return menu;
    }

    @Override
    public final boolean getIsResizable() {
        return false;
    }

    @Override
    public final View getView() {
        final View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_73_nightfilter_view, null);

        strengthSeekBar = v.findViewById(R.id.app73_strength);
        strengthLabel = v.findViewById(R.id.app73_strength_label);
        stateLabel = v.findViewById(R.id.app73_state_label);
        onButton = v.findViewById(R.id.app73_on);
        offButton = v.findViewById(R.id.app73_off);
        warmButton = v.findViewById(R.id.app73_color_warm);
        redButton = v.findViewById(R.id.app73_color_red);
        greyButton = v.findViewById(R.id.app73_color_grey);

        // A missing key or any stored value other than 1 or 2 falls back to mode 0.
        switch (Preferences.get(getContext(), "General").getInt("NIGHTFILTER_COLOR", 0)) {
            case 1:
                colorMode = 1;
                break;
            case 2:
                colorMode = 2;
                break;
            default:
                colorMode = 0;
                break;
        }

        strengthSeekBar.setMax(100);
        final int val = Preferences.get(getContext(), "General").getInt("NIGHTFILTER_STRENGTH", 40);
        // The stored value is clamped to the slider's 0..100 range, so 150 shows as 100 and -5 as
        // 0; the default is 40.
        strengthSeekBar.setProgress(val < 0 ? 0 : val > 100 ? 100 : val);

        strengthSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener((byte) 3, this));
        warmButton.setOnClickListener(new OptionClickListener(this, (byte) 0));
        redButton.setOnClickListener(new OptionClickListener(this, (byte) 1));
        greyButton.setOnClickListener(new OptionClickListener(this, (byte) 2));
        onButton.setOnClickListener(new OptionClickListener(this, (byte) 3));
        offButton.setOnClickListener(new OptionClickListener(this, (byte) 4));

        // Called after every view field is assigned; its null checks also let it run before
        // getView.
        refreshState();

        return v;
    }

    @Override
    public final void destroy() {
        BlueLightFilter.INSTANCE.removeFilter(getContext());
    }

    @Override
    public final String getCurrentDescription() {
        if (BlueLightFilter.overlayView != null) {
            // Before getView the slider is null, so the "on" description reports a strength of 0.
            return getContext().getString(R.string.app_nightfilter_desc_on, strengthSeekBar == null ? 0 : strengthSeekBar.getProgress());
        } else {
            return getContext().getString(R.string.app_nightfilter_desc_off);
        }
    }

    public final void applyFilter() {
        // Does nothing while the filter is off; strength and colour mode are pushed only while the
        // overlay exists.
        if (BlueLightFilter.overlayView != null)
            BlueLightFilter.INSTANCE.applyFilter(getContext(), strengthSeekBar.getProgress(), colorMode);
    }

    public final void refreshState() {
        final boolean nightFilterOn = BlueLightFilter.overlayView != null;
        if (onButton != null) onButton.setVisibility(nightFilterOn ? View.GONE : View.VISIBLE);
        if (offButton != null) offButton.setVisibility(nightFilterOn ? View.VISIBLE : View.GONE);
        // The selected colour button is fully opaque and the other two are dimmed to 0.4.
        if (warmButton != null) warmButton.setAlpha(colorMode == 0 ? 1.0f : 0.4f);
        if (redButton != null) redButton.setAlpha(colorMode == 1 ? 1.0f : 0.4f);
        if (greyButton != null) greyButton.setAlpha(colorMode == 2 ? 1.0f : 0.4f);
        if (strengthLabel != null && strengthSeekBar != null)
            strengthLabel.setText(getContext().getString(R.string.app_nightfilter_strength_value, strengthSeekBar.getProgress()));
        if (stateLabel != null) stateLabel.setText(getCurrentDescription());
    }

}
