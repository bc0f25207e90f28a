/*
 * Carries a student login reply; the token and student may be null.
 */
package com.pelritia.attendance.data.remote

data class StudentLoginResponse(
    val success: Boolean,
    val message: String,
    val token: String?,
    val student: StudentDto?
)
