/*
 * Renders the given text through valueText, made clickable so a tap calls onClick.
 */
package app.driver

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ProgramOptionsButtonContent(text: String, onClick: () -> Unit) {
    valueText(text, Modifier.clickable(onClick = onClick))
}
