/*
 * Bound service that gives the sync framework the binder of a single SyncAdapter. It wraps its
 * context and resources through RuntimeSupport in the same way as the authenticator service. The
 * adapter lives in the companion object, so every instance of this service shares it. It is
 * created once, under a lock, from the application context rather than from the service itself.
 */
package com.selvalix.android.flapps.cloud

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.IBinder
import runtime.support.core.RuntimeDefaults
import runtime.support.core.RuntimeSupport

class SyncService : Service() {

    private var resources: Resources? = null
    private var resourcesHash = 0

    companion object {
        /**
         * Guards the null check and the creation in onCreate, so instances created at the same
         * time cannot build two adapters.
         */
        private val lock = Any()
        private var syncAdapter: SyncAdapter? = null
    }

    override fun onBind(intent: Intent): IBinder {
        // syncAdapter is set by onCreate, which Android runs before onBind.
        return syncAdapter!!.syncAdapterBinder
    }

    override fun onCreate() {
        synchronized(lock) {
            if (syncAdapter == null) {
                // applicationContext outlives any single service instance, which matches the
                // adapter's static lifetime. autoInitialize is passed as true.
                syncAdapter = SyncAdapter(applicationContext, true)
            }
        }
    }

    private fun resolveResources(base: Resources): Resources? {
        super.getResources()
        // Rebuilds the wrapper only when the hash code of the base Resources changes, and
        // otherwise returns the cached one.
        if (resources == null || resourcesHash != base.hashCode()) {
            resources = RuntimeSupport.wrapResources(base)
            resourcesHash = base.hashCode()
        }
        return resources
    }

    override fun attachBaseContext(newBase: Context?) {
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
        // Releases only this instance from RuntimeSupport. The shared adapter stays in the
        // companion for the next instance.
        RuntimeSupport.release(this)
    }
}
