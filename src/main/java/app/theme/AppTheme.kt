package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The one colour set of the Compose screens (dark panels, white text, blue accent). */
object AppColors {
    val background = Color(0xFF16161A)
    val surface = Color(0xFF212127)
    val buttonBackground = Color(0xFF2C2C33)
    val border = Color(0xFF3A3A42)
    val divider = Color(0xFF2E2E35)
    val accent = Color(0xFF1E88E5)
    val textPrimary = Color(0xFFFFFFFF)
    val textSecondary = Color(0xFFB8B8C0)
    val textMuted = Color(0xFF9A9AA2)
    val textValue = Color(0xFFE6E6EC)
    val hint = Color(0xFF8A8A90)
    val badgeBackground = Color(0xFFC62828)
    val badgeText = Color(0xFFFFFFFF)
}

/** Wraps every screen: Material 3 in the dark colours above. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(primary = AppColors.accent, background = AppColors.background, surface = AppColors.surface),
        content = content,
    )
}
