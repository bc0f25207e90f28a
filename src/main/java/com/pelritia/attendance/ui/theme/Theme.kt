/*
 * Wraps app content in MaterialTheme with one dark colour scheme built from the palette constants,
 * so Material components draw in those colours. No light scheme or system-dependent choice exists;
 * every caller gets the same scheme.
 */
package com.pelritia.attendance.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val PelritiaColorScheme = darkColorScheme(
    primary = cyan400,
    onPrimary = slate900,
    secondary = emerald400,
    background = slate900,
    onBackground = Color.White,
    surface = slate800,
    onSurface = Color.White,
    onSurfaceVariant = slate400,
    error = rose400
)

@Composable
fun PelritiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = PelritiaColorScheme, content = content)
}
