package com.selvalix.android.flapps.activities;

import unnamed.BaseLayoutHelper;
import unnamed.FragmentHost;

public final class TutorialLayoutHelper extends BaseLayoutHelper {
    public final ActivityTutorial tutorial;

    public TutorialLayoutHelper(ActivityTutorial tutorial, ActivityTutorial owner, FragmentHost host) {
        super(host);
        this.tutorial = tutorial;
    }

    @Override
    public final int getSpanCount() {
        return !tutorial.permissionOnly ? 4 : 1;
    }
}
