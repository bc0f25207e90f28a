package com.pelritia.attendance

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts the app from MainActivity, with its real Hilt graph, and prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnRoleSelection() {
        val text = compose.screenText()
        println("API base URL setting: ${System.getProperty("pelritia.api.baseUrl") ?: "(default)"}")
        println("---- screen ----\n$text\n----------------")
        listOf("Pelritia Attendance", "Jammer-Bypass Protocol Active", "I'm a Student", "I'm a Teacher", "Offline Roster", "Cloud Sync")
            .forEach { assertTrue("missing '$it'", text.contains(it)) }
    }
}
