/*
 * Tells Hilt how to build the app's Room database and the DAOs drawn from it. The database is
 * @Singleton, but the DAO providers are unscoped. Hilt therefore calls the matching accessor on
 * each injection, and every DAO still comes from that one database.
 */
package com.pelritia.attendance.di

import android.content.Context
import androidx.room.Room
import com.pelritia.attendance.data.local.PelritiaDatabase
import com.pelritia.attendance.data.local.dao.AttendanceDao
import com.pelritia.attendance.data.local.dao.ClassSessionDao
import com.pelritia.attendance.data.local.dao.StudentDao
import com.pelritia.attendance.data.local.dao.SyncQueueDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun providePelritiaDatabase(@ApplicationContext context: Context): PelritiaDatabase {
        return Room.databaseBuilder(
            context,
            PelritiaDatabase::class.java,
            PelritiaDatabase.DATABASE_NAME
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun provideStudentDao(database: PelritiaDatabase): StudentDao {
        return database.studentDao()
    }

    @Provides
    fun provideClassSessionDao(database: PelritiaDatabase): ClassSessionDao {
        return database.classSessionDao()
    }

    @Provides
    fun provideAttendanceDao(database: PelritiaDatabase): AttendanceDao {
        return database.attendanceDao()
    }

    @Provides
    fun provideSyncQueueDao(database: PelritiaDatabase): SyncQueueDao {
        return database.syncQueueDao()
    }
}
