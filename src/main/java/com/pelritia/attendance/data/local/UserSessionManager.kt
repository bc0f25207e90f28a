/*
 * Keeps the signed-in user's identity in one preferences file. It writes either a teacher or a
 * student profile under shared keys, and the getters read them back with defaults. The preferences
 * are created lazily, so the encryption setup runs on the first call to any save, check or getter.
 * A session counts as logged in only when a token and a role are both stored.
 */
package com.pelritia.attendance.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Session management helper using Android EncryptedSharedPreferences.
 * Stores the signed-in user's token and profile details.
 */
@Singleton
class UserSessionManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_USER_ROLE = "user_role" // "TEACHER" or "STUDENT"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_ROLL_NUMBER = "roll_number"
        private const val KEY_DEPARTMENT = "department"
        private const val KEY_SECTION = "section"
        private const val KEY_SECRET_KEY = "secret_key"
        private const val KEY_HARDWARE_ID = "hardware_id"
        private const val KEY_IS_POWER_ADMIN = "is_power_admin"
    }

    /**
     * Only the application context is used, so a single instance serves the whole process. If
     * encrypted creation throws, values saved earlier in the encrypted file are not visible,
     * because the fallback uses a different file name.
     */
    private val prefs: SharedPreferences by lazy {
        try {
            EncryptedSharedPreferences.create(
                "pelritia_secure_session",
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Falls back to plain preferences when encrypted storage cannot be created
            context.getSharedPreferences("pelritia_fallback_session", Context.MODE_PRIVATE)
        }
    }

    fun saveTeacherSession(
        token: String,
        teacherId: String,
        username: String,
        fullName: String,
        department: String,
        isPowerAdmin: Boolean
    ) {
        // apply() updates memory at once and writes to disk asynchronously, so reads right after
        // this call see the new values. Keys this call does not set, such as roll number, section
        // or secret key, keep whatever an earlier session left unless clearSession ran first.
        prefs.edit()
            .putString(KEY_AUTH_TOKEN, token)
            .putString(KEY_USER_ROLE, "TEACHER")
            .putString(KEY_USER_ID, teacherId)
            .putString(KEY_USER_NAME, fullName)
            .putString(KEY_DEPARTMENT, department)
            .putBoolean(KEY_IS_POWER_ADMIN, isPowerAdmin)
            .apply()
    }

    fun saveStudentSession(
        token: String,
        studentId: String,
        rollNumber: String,
        fullName: String,
        department: String,
        section: String,
        secretKey: String,
        hardwareId: String
    ) {
        prefs.edit()
            .putString(KEY_AUTH_TOKEN, token)
            .putString(KEY_USER_ROLE, "STUDENT")
            .putString(KEY_USER_ID, studentId)
            .putString(KEY_ROLL_NUMBER, rollNumber)
            .putString(KEY_USER_NAME, fullName)
            .putString(KEY_DEPARTMENT, department)
            .putString(KEY_SECTION, section)
            .putString(KEY_SECRET_KEY, secretKey)
            .putString(KEY_HARDWARE_ID, hardwareId)
            .apply()
    }

    /**
     * Requires a stored token and the exact role string. A token saved under the student role
     * makes this return false.
     */
    fun isTeacherLoggedIn(): Boolean {
        return prefs.getString(KEY_AUTH_TOKEN, null) != null && 
               prefs.getString(KEY_USER_ROLE, "") == "TEACHER"
    }

    fun isStudentLoggedIn(): Boolean {
        return prefs.getString(KEY_AUTH_TOKEN, null) != null && 
               prefs.getString(KEY_USER_ROLE, "") == "STUDENT"
    }

    fun getAuthToken(): String? = prefs.getString(KEY_AUTH_TOKEN, null)

    fun getUserRole(): String = prefs.getString(KEY_USER_ROLE, "") ?: ""

    fun getUserId(): String = prefs.getString(KEY_USER_ID, "") ?: ""

    fun getUserName(): String = prefs.getString(KEY_USER_NAME, "") ?: ""

    fun getRollNumber(): String = prefs.getString(KEY_ROLL_NUMBER, "") ?: ""

    /**
     * The default applies only when the key was never written. A profile saved with an empty
     * department reads back as empty, not as the default.
     */
    fun getDepartment(): String = prefs.getString(KEY_DEPARTMENT, "Computer Science") ?: ""

    /**
     * Teacher sessions never store a section, so a teacher reads back "A" here unless an earlier
     * student session left one.
     */
    fun getSection(): String = prefs.getString(KEY_SECTION, "A") ?: "A"

    fun getSecretKey(): String = prefs.getString(KEY_SECRET_KEY, "") ?: ""

    fun getHardwareId(): String = prefs.getString(KEY_HARDWARE_ID, "") ?: ""

    fun isPowerAdmin(): Boolean = prefs.getBoolean(KEY_IS_POWER_ADMIN, false)

    /**
     * Removes every key for both roles, including the power admin flag, the secret key and the
     * hardware ID.
     */
    fun clearSession() {
        prefs.edit().clear().apply()
    }
}
