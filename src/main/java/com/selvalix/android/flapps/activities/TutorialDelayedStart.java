/*
 * Each run re-checks the tutorial's permission state and updates which pages are visible. The
 * follow-up task is then posted on the pager's view.
 */
package com.selvalix.android.flapps.activities;

import unnamed.BridgeTask;

/**
 * Refreshes the tutorial pages and schedules a follow-up task after 500 ms.
 */
public final class TutorialDelayedStart implements Runnable {
    public final ActivityTutorial activity;

    public TutorialDelayedStart(ActivityTutorial activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityTutorial.TutorialPageFragment.refreshPermissionChecks(activity);
        activity.updatePageVisibility();
        activity.pager.postDelayed(new BridgeTask((byte) 6, this), 500L);
    }
}
