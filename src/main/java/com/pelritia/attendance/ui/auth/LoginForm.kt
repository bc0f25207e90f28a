/*
 * Stateless sign-in form: every value and event is passed in by the caller, so the teacher and
 * student screens share one layout but keep their own view models. It shows a title, an id field,
 * a masked password field, an optional note, an optional error and a button. While loading, the
 * button is disabled and shows a spinner instead of its label.
 */
package com.pelritia.attendance.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.pelritia.attendance.ui.theme.rose400
import com.pelritia.attendance.ui.theme.slate400
import com.pelritia.attendance.ui.theme.slate900

/**
 * Sign-in form shared by the teacher and student login screens.
 */
@Composable
internal fun LoginForm(
    title: String,
    idLabel: String,
    id: String,
    onIdChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    isLoading: Boolean,
    errorMessage: String?,
    onLogin: () -> Unit,
    note: String? = null
) {
    // Fills the screen on the dark background, with 24dp padding and 12dp between children.
    Column(
        modifier = Modifier.fillMaxSize().background(slate900).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall, color = Color.White, fontWeight = FontWeight.Bold)
        // Single line, so Enter cannot put a newline into the id.
        OutlinedTextField(value = id, onValueChange = onIdChange, label = { Text(idLabel) }, singleLine = true, modifier = Modifier.fillMaxWidth())
        // The visual transformation only masks what is drawn; onPasswordChange still gets the
        // plain text.
        OutlinedTextField(
            value = password,
            onValueChange = onPasswordChange,
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth()
        )
        // With no note, no row is drawn and the spacing closes up.
        note?.let { Text(it, style = MaterialTheme.typography.labelSmall, color = slate400) }
        // A null error shows nothing; any non-null message is drawn in rose under the fields.
        errorMessage?.let { Text(it, color = rose400, style = MaterialTheme.typography.bodyMedium) }
        // Disabled while loading, so repeated taps cannot start a second login.
        Button(onClick = onLogin, enabled = !isLoading, modifier = Modifier.fillMaxWidth()) {
            // The 20dp spinner takes the place of the label, so the button keeps about the same
            // height.
            if (isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp) else Text("Sign In")
        }
    }
}
