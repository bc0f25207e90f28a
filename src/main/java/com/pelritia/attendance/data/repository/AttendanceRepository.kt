/*
 * Defines the contract that screens and view models use for students, class sessions, attendance,
 * login and cloud sync, so they depend on this interface rather than on storage or network
 * classes. Observable reads return Flow, while one-shot reads and writes are suspend functions.
 * Operations that can fail hand back a Result, which callers branch on; StudentLoginViewModel does
 * this with fold.
 */
package com.pelritia.attendance.data.repository

import com.pelritia.attendance.data.local.entity.AttendanceRecordEntity
import com.pelritia.attendance.data.local.entity.ClassSessionEntity
import com.pelritia.attendance.data.local.entity.StudentEntity
import com.pelritia.attendance.data.remote.StudentDto
import com.pelritia.attendance.data.remote.TeacherDto
import kotlinx.coroutines.flow.Flow

interface AttendanceRepository {
    // Students
    fun getAllStudents(): Flow<List<StudentEntity>>
    fun getStudentsBySection(section: String): Flow<List<StudentEntity>>
    suspend fun getStudentCount(): Int
    /**
     * A null result means no student has that ID, so callers must handle absence.
     */
    suspend fun getStudentById(studentId: String): StudentEntity?
    suspend fun saveStudents(students: List<StudentEntity>)

    // Sessions
    fun getAllSessions(): Flow<List<ClassSessionEntity>>
    suspend fun getSessionById(sessionId: String): ClassSessionEntity?
    suspend fun createSession(session: ClassSessionEntity)
    suspend fun closeSession(sessionId: String)

    // Stats
    fun getAttendanceCountForSession(sessionId: String): Flow<Int>

    // Attendance & Verifications
    fun getAttendanceForSession(sessionId: String): Flow<List<AttendanceRecordEntity>>
    suspend fun isStudentMarkedPresent(sessionId: String, studentId: String): Boolean
    fun getStudentAttendanceHistory(studentId: String): Flow<List<AttendanceRecordEntity>>

    suspend fun recordAttendance(
        sessionId: String,
        studentId: String,
        method: String,
        verificationTag: String
    ): Result<AttendanceRecordEntity>

    // Authentication & Offline Sync
    suspend fun loginTeacher(username: String, password: String): Result<TeacherDto>
    suspend fun loginStudent(rollNumber: String, password: String, hardwareDeviceId: String): Result<StudentDto>
    /**
     * The section parameter defaults to null, so callers may omit it, and the Int inside the
     * Result is a count.
     */
    suspend fun prefetchRosterFromCloud(teacherId: String, section: String? = null): Result<Int>
    suspend fun syncPendingSessionsToCloud(): Result<Int>
    suspend fun syncSingleSession(sessionId: String): Result<Boolean>
}
