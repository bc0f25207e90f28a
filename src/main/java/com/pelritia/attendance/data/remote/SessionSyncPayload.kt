/*
 * Body posted to the sync endpoint: one class session's details plus its attendance records.
 */
package com.pelritia.attendance.data.remote

data class SessionSyncPayload(
    val sessionId: String,
    val courseCode: String,
    val courseName: String,
    val section: String,
    val teacherId: String,
    val roomNumber: String,
    val dateTimestamp: Long,
    val records: List<AttendanceRecordDto>
)
