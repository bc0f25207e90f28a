/*
 * Student login body: roll number, password and the device's hardware identifier.
 */
package com.pelritia.attendance.data.remote

data class StudentLoginRequest(
    val rollNumber: String,
    val password: String,
    val hardwareDeviceId: String
)
