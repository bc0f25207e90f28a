package com.pelritia.attendance.data.remote

// Teacher models
data class TeacherDto(
    val teacherId: String,
    val username: String,
    val fullName: String,
    val email: String?,
    val department: String,
    val isPowerAdmin: Boolean
)
