/*
 * Launches MainActivity under Robolectric with its real dependency graph. The first test checks
 * the landing screen's texts, and the second checks the runtime permissions asked for on Android
 * 11. There is no backend rule here, so the API base URL property is unset unless the run supplies
 * one.
 */
package com.pelritia.attendance

import android.Manifest
import android.os.Build
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Starts the app from MainActivity, with its real Hilt graph, and prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnRoleSelection() {
        val text = compose.screenText()
        // Prints "(default)" when the pelritia.api.baseUrl system property is unset.
        println("API base URL setting: ${System.getProperty("pelritia.api.baseUrl") ?: "(default)"}")
        println("---- screen ----\n$text\n----------------")
        // Each expected text is checked with contains on the joined screen text, so a partial
        // match within a longer line also passes.
        listOf("Pelritia Attendance", "Jammer-Bypass Protocol Active", "I'm a Student", "I'm a Teacher", "Offline Roster", "Cloud Sync")
            .forEach { assertTrue("missing '$it'", text.contains(it)) }
    }

    @Test
    fun asksForCameraAndLocationOnAndroid11() {
        // SDK_INT is a static field, so forcing it to R makes the activity built next take the
        // Android 11 path; the list must be exactly fine location then camera, in that order.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertEquals(
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA),
                shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList()
            )
        } finally {
            // Runs even when the assertion fails, so later tests in the same JVM don't inherit API
            // level R.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
    }
}
