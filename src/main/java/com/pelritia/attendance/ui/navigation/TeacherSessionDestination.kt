/*
 * Wraps the teacher session screen as a composable function taking an animation scope and a back
 * stack entry, so an instance can serve as a route's content.
 */
package com.pelritia.attendance.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelritia.attendance.ui.teacher.TeacherSessionScreen

/**
 * Teacher session screen destination
 */
internal class TeacherSessionDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The entry's sessionId argument is not read here; back clicks pop the controller's back
        // stack.
        TeacherSessionScreen(onBackClick = { navController.popBackStack() })
    }
}
