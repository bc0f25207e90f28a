/*
 * Carries the sync screen's in-progress flag and its status text.
 */
package com.pelritia.attendance.ui.sync

data class SyncStatusUiState(
    val isSyncing: Boolean = false,
    val syncResultText: String = "WorkManager sync engine ready"
)
