/*
 * Reads and writes attendance rows. It covers marking a student, queries per session and per
 * student, and switching rows from pending to synced for sync.
 */
package com.pelritia.attendance.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelritia.attendance.data.local.entity.AttendanceRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AttendanceDao {
    /**
     * Because of the unique (sessionId, studentId) index, a second mark for the same student in
     * the same session is skipped. The call then returns -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun recordAttendance(record: AttendanceRecordEntity): Long

    @Query("SELECT * FROM attendance_records WHERE sessionId = :sessionId ORDER BY timestamp ASC")
    fun getAttendanceForSession(sessionId: String): Flow<List<AttendanceRecordEntity>>

    @Query("SELECT * FROM attendance_records WHERE sessionId = :sessionId ORDER BY timestamp ASC")
    suspend fun getAttendanceListForSession(sessionId: String): List<AttendanceRecordEntity>

    /**
     * Flow queries emit again whenever attendance_records changes, so this count updates live as
     * students are marked.
     */
    @Query("SELECT COUNT(*) FROM attendance_records WHERE sessionId = :sessionId")
    fun getAttendanceCountForSession(sessionId: String): Flow<Int>

    @Query("SELECT EXISTS(SELECT 1 FROM attendance_records WHERE sessionId = :sessionId AND studentId = :studentId LIMIT 1)")
    suspend fun isStudentMarkedPresent(sessionId: String, studentId: String): Boolean

    @Query("SELECT * FROM attendance_records WHERE studentId = :studentId ORDER BY timestamp DESC")
    fun getStudentAttendanceHistory(studentId: String): Flow<List<AttendanceRecordEntity>>

    // Sync Support
    @Query("SELECT * FROM attendance_records WHERE syncStatus = 'PENDING'")
    suspend fun getPendingSyncRecords(): List<AttendanceRecordEntity>

    /**
     * Changes every row of the session whatever its current status, not only the rows returned by
     * getPendingSyncRecords.
     */
    @Query("UPDATE attendance_records SET syncStatus = 'SYNCED' WHERE sessionId = :sessionId")
    suspend fun markSessionRecordsAsSynced(sessionId: String)
}
