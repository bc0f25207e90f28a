/*
 * Maps each route in Screen to its screen inside one NavHost, opening at role selection unless the
 * caller passes another start route. From role selection the user moves to a login, roster or sync
 * screen. Each login then moves forward and removes itself from the back stack. The session,
 * roster and sync routes hand their content to destination objects that get the shared controller.
 */
package com.pelritia.attendance.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.pelritia.attendance.ui.auth.StudentLoginScreen
import com.pelritia.attendance.ui.auth.TeacherLoginScreen
import com.pelritia.attendance.ui.role.RoleSelectionScreen
import com.pelritia.attendance.ui.student.StudentAttendanceScreen

@Composable
fun PelritiaNavGraph(
    navController: NavHostController,
    startDestination: String = Screen.RoleSelection.route
) {
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        composable(Screen.RoleSelection.route) {
            RoleSelectionScreen(
                onStudentClick = { studentId -> navController.navigate(Screen.StudentLogin.route) },
                onTeacherClick = { sessionId -> navController.navigate(Screen.TeacherLogin.route) },
                onRosterClick = { navController.navigate(Screen.TeacherRoster.route) },
                onSyncClick = { navController.navigate(Screen.SyncStatus.route) }
            )
        }

        composable(Screen.TeacherLogin.route) {
            TeacherLoginScreen(
                onStartSession = {
                    // Session ID built from the current time
                    val dynamicSessionId = "SESSION_" + System.currentTimeMillis()
                    navController.navigate(Screen.TeacherSession.createRoute(dynamicSessionId)) {
                        // Removing the login entry, itself included, means Back from the session
                        // skips the login form.
                        popUpTo(Screen.TeacherLogin.route) { inclusive = true }
                    }
                }
            )
        }

        composable(Screen.StudentLogin.route) {
            StudentLoginScreen(
                onStudentLogin = { studentId ->
                    navController.navigate(Screen.StudentAttendance.createRoute(studentId)) {
                        // Same inclusive pop as teacher login, so Back from attendance returns to
                        // whatever lay beneath the student login.
                        popUpTo(Screen.StudentLogin.route) { inclusive = true }
                    }
                }
            )
        }

        composable(
            route = Screen.StudentAttendance.route,
            arguments = listOf(navArgument("studentId") { type = NavType.StringType })
        ) {
            StudentAttendanceScreen(
                onBack = { navController.popBackStack() }
            )
        }

        composable(
            route = Screen.TeacherSession.route,
            arguments = listOf(navArgument("sessionId") { type = NavType.StringType }),
        ) { entry -> TeacherSessionDestination(navController)(this, entry) }

        composable(
            route = Screen.TeacherRoster.route,
        ) { entry -> TeacherRosterDestination(navController)(this, entry) }

        composable(
            route = Screen.SyncStatus.route,
        ) { entry -> SyncStatusDestination(navController)(this, entry) }
    }
}
