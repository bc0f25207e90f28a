/*
 * Credentials of a teacher sign-in, kept together as one value.
 */
package com.pelritia.attendance.data.remote

data class TeacherLoginRequest(
    val username: String,
    val password: String
)
