/*
 * Room entity recording one student's presence in one session; each new record starts with a
 * PENDING sync status.
 */
package com.pelritia.attendance.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows one record per student per session. The timestamp default is taken when
 * the object is built, not when the row is inserted.
 */
@Entity(tableName = "attendance_records", indices = [Index(value = ["sessionId", "studentId"], unique = true)])
data class AttendanceRecordEntity(
    @PrimaryKey val recordId: String,
    val sessionId: String,
    val studentId: String,
    val studentRollNumber: String,
    val studentFullName: String,
    val timestamp: Long = System.currentTimeMillis(),
    val captureMethod: String,
    val verificationTag: String,
    val syncStatus: String = "PENDING"
)
