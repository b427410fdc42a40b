/*
 * Dialog preference that adds no behavior; its two inflation constructors pass attributes and
 * style directly to DialogPreference.
 */
package com.selvalix.lib.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class VersionPreference extends DialogPreference {

	public VersionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VersionPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
