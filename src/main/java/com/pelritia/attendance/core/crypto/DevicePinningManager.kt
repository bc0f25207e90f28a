package com.pelritia.attendance.core.crypto

import android.content.Context
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject

/**
 * Gives the stable id of this phone that a student's account is pinned to: the platform's
 * ANDROID_ID, or else an id generated once and kept in the app's preferences.
 */
class DevicePinningManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Gives the same id on every call. A null or blank ANDROID_ID falls through to the stored id,
     * e.g. "DEV_3F2A9C1B".
     */
    fun getHardwareDeviceId(): String {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() }
            ?.let { return "DEV_" + it.uppercase() }

        val prefs = context.getSharedPreferences("pelritia_device", Context.MODE_PRIVATE)
        // The first call generates and stores the id. Later calls read it back, so it changes only
        // if the app's data is cleared.
        return prefs.getString("device_id", null) ?: ("DEV_" + UUID.randomUUID().toString().take(8).uppercase()).also {
            prefs.edit().putString("device_id", it).apply()
        }
    }
}
