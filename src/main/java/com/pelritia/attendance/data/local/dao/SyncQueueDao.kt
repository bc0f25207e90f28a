/*
 * Holds outgoing sync payloads. Items are queued, read oldest first, flagged COMPLETED, and then
 * purged in bulk.
 */
package com.pelritia.attendance.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelritia.attendance.data.local.entity.SyncQueueEntity

@Dao
interface SyncQueueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun enqueuePayload(item: SyncQueueEntity): Long

    @Update
    suspend fun updateQueueItem(item: SyncQueueEntity)

    /**
     * Returns every item whose status is anything other than COMPLETED, so items in any other
     * status are read again.
     */
    @Query("SELECT * FROM sync_queue WHERE status != 'COMPLETED' ORDER BY createdAt ASC")
    suspend fun getPendingQueue(): List<SyncQueueEntity>

    @Query("UPDATE sync_queue SET status = 'COMPLETED' WHERE id = :id")
    suspend fun markCompleted(id: Long)

    /**
     * Deletes only COMPLETED rows, so unfinished items remain in the queue.
     */
    @Query("DELETE FROM sync_queue WHERE status = 'COMPLETED'")
    suspend fun purgeCompleted()
}
