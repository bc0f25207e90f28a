/*
 * Wraps the teacher roster screen as a composable function taking an animation scope and a back
 * stack entry, so an instance can serve as a route's content.
 */
package com.pelritia.attendance.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelritia.attendance.ui.teacher.TeacherRosterScreen

/**
 * Teacher roster screen destination
 */
internal class TeacherRosterDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Neither parameter is read; back clicks pop the given controller's back stack.
        TeacherRosterScreen(onBackClick = { navController.popBackStack() })
    }
}
