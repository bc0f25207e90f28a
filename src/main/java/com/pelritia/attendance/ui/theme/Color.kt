/*
 * Holds fixed colours for the theme's colour scheme and the screens; each starts with an FF alpha
 * byte, so all of them are fully opaque.
 */
package com.pelritia.attendance.ui.theme

import androidx.compose.ui.graphics.Color

val slate900 = Color(0xFF0F172A)
val slate800 = Color(0xFF1E293B)
val slate400 = Color(0xFF94A3B8)
val emerald400 = Color(0xFF34D399)
val emerald500 = Color(0xFF10B981)
val cyan400 = Color(0xFF22D3EE)
val cyan600 = Color(0xFF0891B2)
val amber400 = Color(0xFFFBBF24)
val rose400 = Color(0xFFFB7185)
