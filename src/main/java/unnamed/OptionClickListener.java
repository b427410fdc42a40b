/*
 * One click listener class serves the night-filter panel's buttons, with the action byte choosing
 * the behaviour. Actions 0 to 2 store that number as the panel's colorMode, reapply the filter and
 * refresh. Action 3 applies the shared BlueLightFilter using the seek bar's progress and the
 * current colorMode. Any other value removes the filter. These last two also call
 * ActivesPanel.notifyChanged(false) after refreshing.
 */
package unnamed;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final byte action;
    public final NightFilterPlugin panel;

    public OptionClickListener(NightFilterPlugin nightFilterPanelView, byte b) {
        this.action = b;
        this.panel = nightFilterPanelView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        BlueLightFilter blueLightFilter = BlueLightFilter.INSTANCE;
        NightFilterPlugin nightFilterPanelView = this.panel;
        switch (b) {
            case 0:
                nightFilterPanelView.colorMode = 0;
                nightFilterPanelView.applyFilter();
                nightFilterPanelView.refreshState();
                return;
            case 1:
                nightFilterPanelView.colorMode = 1;
                nightFilterPanelView.applyFilter();
                nightFilterPanelView.refreshState();
                return;
            case 2:
                nightFilterPanelView.colorMode = 2;
                nightFilterPanelView.applyFilter();
                nightFilterPanelView.refreshState();
                return;
            case 3:
                // Strength is read from the seek bar at click time, so progress 40 with colorMode
                // 2 applies a strength-40 filter in mode 2.
                blueLightFilter.applyFilter(nightFilterPanelView.getContext(), nightFilterPanelView.strengthSeekBar.getProgress(), nightFilterPanelView.colorMode);
                nightFilterPanelView.refreshState();
                ActivesPanel.notifyChanged(false);
                return;
            default:
                blueLightFilter.removeFilter(nightFilterPanelView.getContext());
                nightFilterPanelView.refreshState();
                ActivesPanel.notifyChanged(false);
                return;
        }
    }
}
