/*
 * Supplies the tutorial's pager with its pages: four in the full tutorial, or a single one when
 * the activity is in permission-only mode.
 */
package com.selvalix.android.flapps.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TutorialLayoutHelper extends FragmentPagerAdapter {
    public final ActivityTutorial tutorial;

    public TutorialLayoutHelper(ActivityTutorial tutorial, ActivityTutorial owner, FragmentManager host) {
        super(host);
        this.tutorial = tutorial;
    }

    @Override
    public final int getCount() {
        return !tutorial.permissionOnly ? 4 : 1;
    }

    @Override
    public final Fragment getItem(int position) {
        // A new fragment is made for each requested position and given that index, so position 2
        // gives pageIndex 2.
        ActivityTutorial.TutorialPageFragment page = new ActivityTutorial.TutorialPageFragment();
        page.pageIndex = position;
        return page;
    }
}
