// Stand-in for the billing library's ProxyBillingActivity: an empty activity that the stand-in client never opens.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
