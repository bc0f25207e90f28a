/*
 * Builds the HTTP stack as a chain of singletons: one OkHttpClient feeds one Retrofit instance,
 * which creates the single PelritiaApiService proxy that callers use.
 */
package com.pelritia.attendance.di

import com.pelritia.attendance.data.remote.PelritiaApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    // Backend base URL
    private const val BASE_URL = "https://attendance-api.example/"

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // Request bodies carry passwords, so only request lines are logged
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        // Connect, read and write each time out after 15 seconds, after which the call fails with
        // an IOException.
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("pelritia.api.baseUrl") ?: BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun providePelritiaApiService(retrofit: Retrofit): PelritiaApiService {
        return retrofit.create(PelritiaApiService::class.java)
    }
}
