package com.pelritia.attendance.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelritia.attendance.ui.sync.SyncStatusScreen

/**
 * Sync status screen destination
 */
internal class SyncStatusDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Neither parameter is read; back clicks pop the shared controller's back stack.
        SyncStatusScreen(onBackClick = { navController.popBackStack() })
    }
}
