/*
 * Room row for one class session in the sessions table, keyed by sessionId.
 */
package com.pelritia.attendance.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Omitted values default to construction-time epoch millis, not closed, and a PENDING sync status.
 */
@Entity(tableName = "sessions")
data class ClassSessionEntity(
    @PrimaryKey val sessionId: String,
    val courseCode: String,
    val courseName: String,
    val section: String,
    val teacherId: String,
    val teacherName: String,
    val roomNumber: String,
    val dateTimestamp: Long = System.currentTimeMillis(),
    val isClosed: Boolean = false,
    val syncStatus: String = "PENDING"
)
