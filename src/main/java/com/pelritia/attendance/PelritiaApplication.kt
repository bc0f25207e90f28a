/*
 * Application class set up for Hilt that gives WorkManager a configuration built with the injected
 * HiltWorkerFactory, so workers can receive injected dependencies, with logging at INFO and above.
 */
package com.pelritia.attendance

import android.app.Application
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class PelritiaApplication : Hilt_PelritiaApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.INFO)
            .build()
}
