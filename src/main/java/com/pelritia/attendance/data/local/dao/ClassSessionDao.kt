/*
 * Stores class sessions and tracks each session's sync status. Closing a session resets its status
 * to PENDING, so the closed state is returned again by getPendingSyncSessions.
 */
package com.pelritia.attendance.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelritia.attendance.data.local.entity.ClassSessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ClassSessionDao {
    /**
     * REPLACE removes any conflicting row and writes this one, so re-inserting a session
     * overwrites all its columns.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: ClassSessionEntity)

    @Update
    suspend fun updateSession(session: ClassSessionEntity)

    @Query("SELECT * FROM sessions WHERE sessionId = :sessionId LIMIT 1")
    suspend fun getSessionById(sessionId: String): ClassSessionEntity?

    @Query("SELECT * FROM sessions ORDER BY dateTimestamp DESC")
    fun getAllSessions(): Flow<List<ClassSessionEntity>>

    @Query("SELECT * FROM sessions WHERE syncStatus = 'PENDING'")
    suspend fun getPendingSyncSessions(): List<ClassSessionEntity>

    @Query("UPDATE sessions SET isClosed = 1, syncStatus = 'PENDING' WHERE sessionId = :sessionId")
    suspend fun closeSession(sessionId: String)

    /**
     * The status is free text here. The pending query matches only the exact string PENDING.
     */
    @Query("UPDATE sessions SET syncStatus = :status WHERE sessionId = :sessionId")
    suspend fun updateSyncStatus(sessionId: String, status: String)
}
