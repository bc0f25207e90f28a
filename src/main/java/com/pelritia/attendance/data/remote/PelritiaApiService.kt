/*
 * Retrofit endpoints for login, roster prefetch and session upload; each suspends and returns the
 * raw Response, so callers check status and body themselves.
 */
package com.pelritia.attendance.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PelritiaApiService {
    @POST("/api/auth/teacher/login")
    suspend fun loginTeacher(@Body request: TeacherLoginRequest): Response<TeacherLoginResponse>

    @POST("/api/auth/student/login")
    suspend fun loginStudent(@Body request: StudentLoginRequest): Response<StudentLoginResponse>

    /**
     * Passing null for section leaves it out of the query string.
     */
    @GET("/api/roster/prefetch")
    suspend fun prefetchRoster(
        @Query("teacherId") teacherId: String,
        @Query("section") section: String? = null
    ): Response<RosterResponse>

    @POST("/api/attendance/sync")
    suspend fun syncAttendanceSession(@Body payload: SessionSyncPayload): Response<SyncResponse>
}
