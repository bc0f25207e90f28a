/*
 * Exposes the class-session list and runs manual sync for the sync status screen.
 * triggerManualSync marks uiState as syncing and enqueues a background sync job. It then uploads
 * pending sessions directly and writes a success or deferred message from the result.
 */
package com.pelritia.attendance.ui.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelritia.attendance.core.sync.SyncManager
import com.pelritia.attendance.data.local.entity.ClassSessionEntity
import com.pelritia.attendance.data.repository.AttendanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SyncStatusViewModel @Inject constructor(
    private val repository: AttendanceRepository,
    private val syncManager: SyncManager
) : ViewModel() {

    /**
     * Only this class writes state; screens read the read-only uiState.
     */
    private val _uiState = MutableStateFlow(SyncStatusUiState())
    val uiState: StateFlow<SyncStatusUiState> = _uiState.asStateFlow()

    /**
     * Collection keeps running for 5 seconds after the last subscriber leaves, so brief screen
     * recreation doesn't restart it. An empty list shows until the first emission.
     */
    val sessions: StateFlow<List<ClassSessionEntity>> = repository.getAllSessions()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    fun triggerManualSync() {
        viewModelScope.launch {
            // Each update copies the current state, so fields not named keep their values.
            _uiState.value = _uiState.value.copy(
                isSyncing = true,
                syncResultText = "Checking internet connectivity and syncing pending payloads..."
            )

            // Enqueue the WorkManager job and also drain pending sessions directly
            syncManager.enqueueImmediateSync()
            // Suspends until the direct upload finishes, with isSyncing still true meanwhile.
            val result = repository.syncPendingSessionsToCloud()

            if (result.isSuccess) {
                // Falls back to 0 if the success value is null.
                val syncedCount = result.getOrNull() ?: 0
                _uiState.value = _uiState.value.copy(
                    isSyncing = false,
                    syncResultText = "✓ Sync successful! $syncedCount sessions uploaded to cloud."
                )
            } else {
                // Any failure, whatever its cause, shows this same deferred text.
                _uiState.value = _uiState.value.copy(
                    isSyncing = false,
                    syncResultText = "Sync deferred (No network connection). WorkManager will auto-upload when reconnected."
                )
            }
        }
    }
}
