/*
 * Schedules AttendanceSyncWorker as one unique, network-constrained, one-time job, so repeated
 * requests collapse into a single pending upload.
 */
package com.pelritia.attendance.core.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Queues the upload of sealed sessions with WorkManager, to run once a network is connected.
 */
@Singleton
class SyncManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        const val SYNC_WORK_NAME = "pelritia_attendance_sync"
    }

    /**
     * This can be called on every launch: the unique name and KEEP policy stop duplicates.
     */
    fun enqueueImmediateSync() {
        val request = OneTimeWorkRequestBuilder<AttendanceSyncWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // With KEEP, if work under this name is already enqueued or running, this new request is
        // discarded.
        WorkManager.getInstance(context).enqueueUniqueWork(SYNC_WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }
}
