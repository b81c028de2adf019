/*
 * Compose content of the network-scan dialog: a query field and a Search button on top, then
 * status, results and a Close button. remoteSearchDialogScreen reads DriverListState on each
 * composition and writes only query back. Searching, closing and picking a device go to the
 * caller's callbacks. foundDeviceRow draws one found Connection as a tappable card.
 */
package app.driver

import app.device.Connection
import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Outline and clip of the whole dialog panel.
 */
private val panelShape = RoundedCornerShape(14.dp)
/**
 * Corners of each found-device card.
 */
private val rowShape = RoundedCornerShape(10.dp)

/**
 * The network scan: a CIDR field and Search (off while a scan runs), the error text, a spinner while scanning, then
 * the found devices or, after a search that found none, the empty text; Close at the bottom. DriverListState holds
 * the error in title and "a search was started" in dialogOpen (NetworkScanFragment sets them so).
 */
@Composable
fun remoteSearchDialogScreen(state: DriverListState, title: String, cidrHint: String, searchLabel: String, scanningLabel: String, closeLabel: String, emptyStateLabel: String, onSearch: () -> Unit, onClose: () -> Unit, onDeviceClick: (Connection) -> Unit) {
    AppTheme {
        // The width is kept between 280 and 360 dp whatever the host offers. Clipping before the
        // background and border keeps both inside the rounded corners.
        Column(Modifier.widthIn(280.dp, 360.dp).clip(panelShape).background(AppColors.background).border(1.dp, AppColors.border, panelShape).padding(18.dp)) {
            Text(title, color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Each keystroke is written straight into state.query, so the field shows whatever
                // the state holds on the next composition.
                pxTextField(state.query, { state.query = it }, Modifier.weight(1f), hint = cidrHint)
                // Search is disabled while state.loading is true, so the button cannot start a
                // second scan on top of a running one.
                Box(Modifier.padding(start = 8.dp)) { dialogButton(searchLabel, true, onSearch, enabled = !state.loading) }
            }
            // The error line appears only while state.title is non-null.
            state.title?.let { Text(it, Modifier.padding(top = 8.dp), color = AppColors.textMuted, fontSize = 12.sp) }
            if (state.loading) {
                Row(Modifier.padding(top = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(Modifier.size(16.dp), AppColors.accent, 2.dp)
                    Text(scanningLabel, Modifier.padding(start = 10.dp), color = AppColors.textSecondary, fontSize = 13.sp)
                }
            }
            // The list is read once so that the emptiness check and the list below use the same
            // list.
            val devices = state.drivers
            if (devices.isEmpty()) {
                // The empty text needs a search that was started and has finished. Before any
                // search dialogOpen is false, and during a scan the spinner shows instead.
                if (state.dialogOpen && !state.loading) Text(emptyStateLabel, Modifier.padding(top = 16.dp), color = AppColors.hint, fontSize = 13.sp)
            } else {
                // The height cap of 280 dp makes long results scroll inside the dialog instead of
                // growing the panel.
                LazyColumn(Modifier.fillMaxWidth().heightIn(max = 280.dp).padding(top = 14.dp)) {
                    val content = ItemContentLambda(devices, onDeviceClick)
                    // There is one item per index from 0 to devices.size - 1, each drawn by
                    // content with the current composer. The content type comes from ItemKeyLambda
                    // over devices.
                    items(devices.size, contentType = ItemKeyLambda(NullKeyLambda.INSTANCE, devices)::invokeItem) { content.itemContent(this, it, currentComposer, 0) }
                }
            }
            // Close is right-aligned below everything else.
            Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) { dialogButton(closeLabel, false, onClose) }
        }
    }
}

/** A found device: its name (or its address) above the model and address; a tap anywhere calls onClick. */
@Composable
fun foundDeviceRow(device: Connection, onClick: () -> Unit) {
    // clickable comes after clip and before the inner padding. The whole rounded card, padding
    // included, takes the tap, and the ripple keeps the corners.
    Column(Modifier.fillMaxWidth().padding(bottom = 8.dp).clip(rowShape).background(AppColors.surface).border(1.dp, AppColors.border, rowShape).clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 10.dp)) {
        // An empty token falls back to the address, so an unnamed device is titled by its address.
        Text(device.token.ifEmpty { device.addressText }, color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        // The model name is a fixed prefix, so every row shows the same one whatever the device.
        Text("PX333 · " + device.addressText, Modifier.padding(top = 2.dp), color = AppColors.textSecondary, fontSize = 12.sp)
    }
}
