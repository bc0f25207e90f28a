/*
 * Shared row: a circular tinted badge with an icon, then a title in the tint colour over a grey
 * subtitle. invokeComponentLambda draws the same row through a given composer, with the modifier
 * chosen by a bit of defaults.
 */
package com.pelritia.attendance.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelritia.attendance.ui.theme.slate400

/**
 * Icon badge beside a title and a subtitle.
 */
@Composable
fun IconInfoRow(
    text: String,
    subtitle: String,
    contentDescription: String,
    icon: ImageVector,
    tint: Color,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so a weight or fill it passes applies outside the 14dp
    // horizontal and 10dp vertical padding.
    Row(modifier = modifier.padding(14.dp, 10.dp), verticalAlignment = Alignment.CenterVertically) {
        // The 36dp circle uses the tint at 15% alpha, so the 20dp icon in full tint stands out
        // against it.
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(tint.copy(0.15f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = icon, contentDescription = contentDescription, modifier = Modifier.size(20.dp), tint = tint)
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = text, style = MaterialTheme.typography.titleMedium, color = tint, fontWeight = FontWeight.SemiBold)
            Text(text = subtitle, style = MaterialTheme.typography.labelSmall, color = slate400)
        }
    }
}

/**
 * Body of [IconInfoRowRestartLambda], the restart lambda of [IconInfoRow]: draws the row with
 * the given composer. Bit 5 of [defaults] marks a modifier left at its default.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun invokeComponentLambda(
    text: String,
    subtitle: String,
    contentDescription: String,
    icon: ImageVector,
    tint: Color,
    modifier: Modifier,
    changed: Int,
    defaults: Int,
    composer: Composer,
    force: Int
) {
    // If bit 0x20 is set, the passed modifier is ignored. For example, defaults 0x21 draws the row
    // with a plain Modifier; defaults 0x01 uses the caller's modifier.
    val row: @Composable () -> Unit = {
        IconInfoRow(text, subtitle, contentDescription, icon, tint, if (defaults and 0x20 != 0) Modifier else modifier)
    }
    (row as (Composer, Int) -> Unit).invoke(composer, force)
}
