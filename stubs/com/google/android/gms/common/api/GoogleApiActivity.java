// Stand-in for Play services base's GoogleApiActivity as the app's mixed classes name it (its field s); never started here.
package com.google.android.gms.common.api;

import android.app.Activity;

public class GoogleApiActivity extends Activity {
    public static int s;
}
