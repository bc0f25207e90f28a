/*
 * Carries a sync reply with its outcome, message, session ID, synced-record count and server
 * timestamp.
 */
package com.pelritia.attendance.data.remote

data class SyncResponse(
    val success: Boolean,
    val message: String,
    val sessionId: String,
    val syncedRecordsCount: Int,
    val serverTimestamp: Long
)
