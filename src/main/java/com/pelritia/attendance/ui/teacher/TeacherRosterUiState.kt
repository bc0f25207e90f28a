/*
 * Holds the roster screen's prefetch flag, status text and optional error.
 */
package com.pelritia.attendance.ui.teacher

data class TeacherRosterUiState(
    val isPrefetching: Boolean = false,
    val statusMessage: String = "Offline Roster Cached",
    val error: String? = null
)
