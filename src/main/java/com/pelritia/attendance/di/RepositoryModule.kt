/*
 * Binds AttendanceRepository to AttendanceRepositoryImpl, so every constructor asking for the
 * interface, such as StudentLoginViewModel's, gets one shared instance.
 */
package com.pelritia.attendance.di

import com.pelritia.attendance.data.repository.AttendanceRepository
import com.pelritia.attendance.data.repository.AttendanceRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindAttendanceRepository(
        attendanceRepositoryImpl: AttendanceRepositoryImpl
    ): AttendanceRepository
}
