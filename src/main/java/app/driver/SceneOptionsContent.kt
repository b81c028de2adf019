/*
 * Shows the scene's name and three time cards for duration, elapsed and start time that write
 * directly into PlaybackTimerState, followed by a summary note. Each time card also sends its
 * choose action to onChoose with index 0, 1 or 2, in that order.
 */
package app.driver

import app.theme.AppColors
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.solnolix.px333_20.R

@Composable
internal fun SceneOptionsContent(scene: PlaybackTimerState, onChoose: (Int) -> Unit) {
    nameCard(stringResource(R.string.name_title), scene.name) { scene.name = it }
    timeCard(stringResource(R.string.duration_title), scene.duration, { scene.duration = it }, { onChoose(0) })
    // Switching off with no elapsed time set falls back to 100
    timeCard(stringResource(R.string.elapsed_title), scene.elapsed, { scene.elapsed = it }, { onChoose(1) }, scene.isRunning, { scene.isRunning = it; if (!it && scene.elapsed == 0L) scene.elapsed = 100L })
    timeCard(stringResource(R.string.starttime_title), scene.startTime, { scene.startTime = it }, { onChoose(2) })
    Text(stringResource(R.string.end_summary), Modifier.padding(horizontal = 4.dp, vertical = 4.dp), color = AppColors.textSecondary, fontSize = 12.sp)
}
