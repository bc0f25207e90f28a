/*
 * Declares the Room database that holds four tables for students, class sessions, attendance
 * records and the sync queue, and provides one DAO for each table.
 */
package com.pelritia.attendance.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pelritia.attendance.data.local.dao.AttendanceDao
import com.pelritia.attendance.data.local.dao.ClassSessionDao
import com.pelritia.attendance.data.local.dao.StudentDao
import com.pelritia.attendance.data.local.dao.SyncQueueDao
import com.pelritia.attendance.data.local.entity.AttendanceRecordEntity
import com.pelritia.attendance.data.local.entity.ClassSessionEntity
import com.pelritia.attendance.data.local.entity.StudentEntity
import com.pelritia.attendance.data.local.entity.SyncQueueEntity

/**
 * Room generates the implementing subclass and each DAO getter. Any change to the listed entities'
 * columns needs the version raised here, because Room checks the stored schema against it.
 */
@Database(
    entities = [
        StudentEntity::class,
        ClassSessionEntity::class,
        AttendanceRecordEntity::class,
        SyncQueueEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class PelritiaDatabase : RoomDatabase() {
    abstract fun studentDao(): StudentDao
    abstract fun classSessionDao(): ClassSessionDao
    abstract fun attendanceDao(): AttendanceDao
    abstract fun syncQueueDao(): SyncQueueDao

    companion object {
        const val DATABASE_NAME = "pelritia_attendance.db"
    }
}
