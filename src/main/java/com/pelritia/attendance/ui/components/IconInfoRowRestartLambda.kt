/*
 * Stores a fixed set of icon-row arguments and, each time it is called with a Composer and an Int,
 * passes them unchanged to invokeComponentLambda.
 */
package com.pelritia.attendance.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class IconInfoRowRestartLambda(
  val text: String,
  val subtitle: String,
  val contentDescription: String,
  val icon: ImageVector,
  val tint: Color,
  val modifier: Modifier,
  val changed: Int,
  val defaults: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, force: Int) {
    // The stored changed and defaults values go ahead of the call-time composer and force.
    invokeComponentLambda(text, subtitle, contentDescription, icon, tint, modifier, changed, defaults, composer, force)
  }
}
