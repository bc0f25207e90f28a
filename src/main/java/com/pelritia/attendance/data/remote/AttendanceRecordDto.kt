/*
 * One student's attendance entry, sent in a session sync's records list.
 */
package com.pelritia.attendance.data.remote

data class AttendanceRecordDto(
    val recordId: String,
    val studentId: String,
    val studentRollNumber: String,
    val timestamp: Long,
    val captureMethod: String,
    val verificationTag: String
)
