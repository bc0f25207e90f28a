/*
 * WorkManager job that runs one upload pass through the repository and maps its Result to a worker
 * outcome.
 */
package com.pelritia.attendance.core.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pelritia.attendance.data.repository.AttendanceRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Uploads the sessions waiting in the sync queue.
 */
@HiltWorker
class AttendanceSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val repository: AttendanceRepository
) : CoroutineWorker(appContext, workerParams) {

    /**
     * A failed upload returns retry, so WorkManager runs the job again later under its backoff
     * policy instead of dropping the queue.
     */
    override suspend fun doWork(): Result =
        if (repository.syncPendingSessionsToCloud().isSuccess) Result.success() else Result.retry()
}
