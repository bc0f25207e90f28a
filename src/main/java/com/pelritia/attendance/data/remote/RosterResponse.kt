/*
 * Roster prefetch reply carrying status, message, semester and student records.
 */
package com.pelritia.attendance.data.remote

data class RosterResponse(
    val success: Boolean,
    val message: String,
    val semester: String,
    val timestamp: Long,
    val students: List<StudentDto>
)
