/*
 * Wraps the sync status screen as a composable function taking an animation scope and a back stack
 * entry, so an instance can serve as a route's content.
 */
package com.pelritia.attendance.ui.navigation

/**
 * Navigation routes for the app
 */
sealed class Screen(val route: String) {
    object RoleSelection : Screen("role_selection")
    object TeacherLogin : Screen("teacher_login")
    object TeacherDashboard : Screen("teacher_dashboard")
    object TeacherRoster : Screen("teacher_roster")
    object TeacherSession : Screen("teacher_session/{sessionId}") {
        fun createRoute(sessionId: String) = "teacher_session/$sessionId"
    }
    object StudentLogin : Screen("student_login")
    object StudentAttendance : Screen("student_attendance/{studentId}") {
        fun createRoute(studentId: String) = "student_attendance/$studentId"
    }
    object SyncStatus : Screen("sync_status")
}
