/*
 * Holds the teacher session screen's state: current session, scanning flag, roster and present
 * counts, last scan message, closed flag and error.
 */
package com.pelritia.attendance.ui.teacher

import com.pelritia.attendance.data.local.entity.ClassSessionEntity

data class TeacherSessionUiState(
    val session: ClassSessionEntity? = null,
    val isBleScanning: Boolean = false,
    val totalRosterCount: Int = 0,
    val presentCount: Int = 0,
    val lastScanMessage: String = "Ready to record attendance",
    val isSessionClosed: Boolean = false,
    val errorMessage: String? = null
)
