/*
 * Room row for one student in the students table, keyed by studentId.
 */
package com.pelritia.attendance.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only avatarUrl may be null; every other column must be supplied.
 */
@Entity(tableName = "students")
data class StudentEntity(
    @PrimaryKey val studentId: String,
    val rollNumber: String,
    val fullName: String,
    val email: String,
    val department: String,
    val section: String,
    val secretKey: String,
    val hardwareDeviceId: String,
    val avatarUrl: String? = null
)
