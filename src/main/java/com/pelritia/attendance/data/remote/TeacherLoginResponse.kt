/*
 * Carries a teacher login reply; the token, teacher and student roster may be null.
 */
package com.pelritia.attendance.data.remote

data class TeacherLoginResponse(
    val success: Boolean,
    val message: String,
    val token: String?,
    val teacher: TeacherDto?,
    val roster: List<StudentDto>?
)
