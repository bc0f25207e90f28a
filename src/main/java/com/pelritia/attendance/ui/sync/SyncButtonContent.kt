/*
 * Content drawn inside the sync button's row. It reads the shared sync state on each composition
 * and shows an 18dp white spinner while syncing, or else the "Sync Now" label.
 */
package com.pelritia.attendance.ui.sync

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Sync button content: a progress indicator while syncing, else its label.
 */
internal class SyncButtonContent(
    private val uiState: State<SyncStatusUiState>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // value is read during composition, so a change to isSyncing recomposes this content and
        // swaps spinner and label.
        if (uiState.value.isSyncing) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Text("Sync Now")
        }
    }
}
