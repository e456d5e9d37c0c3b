/*
 * Starts tracking at process start, so TrackingManager.getInstance works everywhere.
 */
package com.brivovex.app

import android.app.Application

class BrivovexApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        TrackingManager.init(this)
    }
}
