// Stand-in for Play services base's DeferredLifecycleHelper, under the field names the app's mixed classes use; no delegate is ever created here.
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public class DeferredLifecycleHelper {
    public LifecycleDelegate a;
    public Bundle b;
    public final LinkedList c = new LinkedList();
}
