/*
 * Hosts an AccountAuthenticator as a bound service whose context and resources pass through
 * RuntimeSupport. Android calls attachBaseContext first, which configures and initializes
 * RuntimeSupport and then hands a wrapped context to the superclass. onCreate builds the
 * authenticator that onBind returns, and onDestroy releases this service from RuntimeSupport.
 */
package com.selvalix.android.flapps.cloud

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.IBinder
import com.selvalix.tools.log.FaLog
import runtime.support.core.RuntimeDefaults
import runtime.support.core.RuntimeSupport

class AuthService : Service() {

    private var resources: Resources? = null
    private var resourcesHash = 0
    private var authenticator: AccountAuthenticator? = null

    override fun onBind(intent: Intent): IBinder? {
        // authenticator is assigned in onCreate, which Android runs before any onBind, so the
        // non-null assertions here depend on that lifecycle order.
        FaLog.info("BINDING AUTH SERVICE: {}, {}", authenticator, authenticator!!.iBinder)
        return authenticator!!.iBinder!!
    }

    override fun onCreate() {
        authenticator = AccountAuthenticator(this)
    }

    /**
     * Caches one wrapped Resources object and rebuilds it only when the base object's hash code
     * differs from the stored one, so repeated getResources calls reuse the same wrapper.
     */
    private fun resolveResources(base: Resources): Resources? {
        super.getResources()
        if (resources == null || resourcesHash != base.hashCode()) {
            resources = RuntimeSupport.wrapResources(base)
            resourcesHash = base.hashCode()
        }
        return resources
    }

    override fun attachBaseContext(newBase: Context?) {
        // The timing arguments are millisecond products: 24*60*60*1000 = 86,400,000, 4*60*60*1000
        // = 14,400,000 and 5*60*1000 = 300,000. configure runs before init and wrapContext in this
        // method.
        RuntimeSupport.configure(24 * 60 * 60 * 1000, 4 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, 4 * 60 * 60 * 1000,
            0, 5 * 60 * 1000, 4096, 256 * 1024, false, false)
        RuntimeSupport.init(newBase, RuntimeDefaults.instance(),
            "YOUR_APP_KEY",
            "f:gp f:free b:release")
        super.attachBaseContext(RuntimeSupport.wrapContext(newBase,this))
    }

    override fun getResources(): Resources? {
        return resolveResources(super.getResources())
    }

    override fun onDestroy() {
        super.onDestroy()
        RuntimeSupport.release(this)
    }
}
