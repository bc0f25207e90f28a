/*
 * Roster entry for one student; email and avatarUrl are nullable, avatarUrl defaulting to null.
 */
package com.pelritia.attendance.data.remote

data class StudentDto(
    val studentId: String,
    val rollNumber: String,
    val fullName: String,
    val email: String?,
    val department: String,
    val section: String,
    val secretKey: String,
    val hardwareDeviceId: String,
    val avatarUrl: String? = null
)
