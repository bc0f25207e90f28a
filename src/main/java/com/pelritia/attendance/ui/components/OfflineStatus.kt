/*
 * Builds a fixed status row: a tinted round badge holding an offline-signal icon, followed by a
 * two-line text column with a title and a subtitle. The row is kept as a composable lambda on a
 * singleton object, so callers run it inside their own composition. It takes no parameters and
 * reads only the theme typography plus fixed emerald and slate colors, so every call draws the
 * same content.
 */
package com.pelritia.attendance.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SignalCellularOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelritia.attendance.ui.theme.emerald400
import com.pelritia.attendance.ui.theme.emerald500
import com.pelritia.attendance.ui.theme.slate400

/**
 * Status row indicating that the app works offline, without any mobile network or internet.
 */
object OfflineStatus {
  internal val offlineStatusContent: @Composable (() -> Unit) = @Composable {
    // Padding is 14 dp horizontally and 10 dp vertically. The badge is clipped before its
    // background is drawn, so the 15 percent alpha fill stays inside the 36 dp circle. A 12 dp
    // spacer separates it from the text column.
    Row(
      modifier = Modifier.padding(14.dp, 10.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
      content = {
        Box(
          modifier = Modifier.size(36.dp).clip(CircleShape).background(emerald500.copy(0.15f)),
          contentAlignment = Alignment.Center,
          content = {
            Icon(imageVector = Icons.Default.SignalCellularOff, contentDescription = "Jammer Safe", modifier = Modifier.size(20.dp), tint = emerald400)
          }
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
          content = {
            Text(text = "Jammer-Bypass Protocol Active", style = MaterialTheme.typography.titleMedium, color = emerald400, fontWeight = FontWeight.SemiBold)
            Text(text = "Offline-First Proximity \u2022 Zero Internet Required", style = MaterialTheme.typography.labelSmall, color = slate400)
          }
        )
      }
    )
  }
}
