/*
 * Draws the device list screen in the app theme; JvmName exposes these functions to Java as static
 * methods of DriverListHostKt. driverListScreen shows the empty state for an empty list. Otherwise
 * it shows a lazy column whose items are drawn through a DriverListItemContent built from the
 * list, label and callbacks, with a content type per index taken from LazyDriverKeyFunction.
 * driverRow is the card for one Connection: its only own state is whether its details panel is
 * open, and every click goes up through its callbacks.
 */
@file:JvmName("DriverListHostKt")

package app.driver

import app.device.Connection
import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.solnolix.px333_20.R

private val rowShape = RoundedCornerShape(10.dp)
private val badgeShape = RoundedCornerShape(4.dp)

/** One card per device, or the empty state; a tap, a long press and the settings button each report their device. */
@Composable
fun driverListScreen(drivers: List<Connection>, emptyTitle: String, emptySubtitle: String, settingsLabel: String, onDriverClick: (Connection) -> Unit, onSettingsClick: (Connection) -> Unit, onDriverLongClick: (Connection) -> Unit = {}) {
    AppTheme {
        Box(Modifier.fillMaxSize().background(AppColors.background)) {
            if (drivers.isEmpty()) {
                emptyState(emptyTitle, emptySubtitle)
            } else {
                // The 12 dp content padding surrounds the whole list; rows space themselves with
                // their own 8 dp bottom padding.
                LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp)) {
                    val content = DriverListItemContent(drivers, settingsLabel, onDriverClick, onSettingsClick, onDriverLongClick)
                    items(drivers.size, contentType = LazyDriverKeyFunction(LazyItemNullKey.INSTANCE, drivers)::driverKeyAt) { content.drawDriverItem(this, it, currentComposer, 0) }
                }
            }
        }
    }
}

/**
 * A device card: its name, a status line, the busy badge, then the connected icon or, for a device found on the
 * network, an arrow that opens its details and the settings button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun driverRow(driver: Connection, settingsLabel: String, onClick: () -> Unit, onSettingsClick: () -> Unit, onLongClick: () -> Unit) {
    // Open or closed state of the details panel, kept per row with remember rather than
    // rememberSaveable, and starting closed.
    var expanded by remember { mutableStateOf(false) }
    // Connected decides both the subtitle and whether the row ends in the connected icon or the
    // expand arrow.
    val connected = driver.isConnected
    // A saved remote (Connection.create) keeps its address:port as the password; a found device its address text.
    val subtitle = if (connected) driver.password ?: "" else driver.description
    // Bottom padding before clip leaves an 8 dp gap outside each card. The click handlers sit
    // before the inner 14 dp padding, so the whole card is the touch target: a tap calls onClick
    // and a long press calls onLongClick.
    Column(Modifier.fillMaxWidth().padding(bottom = 8.dp).clip(rowShape).background(AppColors.surface).combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(14.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // The token is the card's title line.
                Text(driver.token, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text(subtitle, Modifier.padding(top = 2.dp), color = AppColors.textSecondary, fontSize = 13.sp)
                // The device reports that another client holds it.
                if (driver.isReady) {
                    Box(Modifier.clip(badgeShape).background(AppColors.badgeBackground).padding(horizontal = 6.dp, vertical = 2.dp)) {
                        Text("ZAJĘTY", color = AppColors.badgeText, fontSize = 10.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
            // Only a row that is not connected gets the arrow that flips expanded; a connected row
            // has no control that opens the details.
            if (connected) Image(painterResource(R.drawable.ic_connected), null, Modifier.padding(start = 12.dp).size(28.dp))
            else Text(if (expanded) "⌃" else "⌄", Modifier.padding(start = 12.dp).clip(RoundedCornerShape(50)).clickable { expanded = !expanded }.padding(6.dp), color = AppColors.textSecondary, fontSize = 20.sp)
        }
        // The details fade and expand in when opened, and shrink and fade out when closed.
        AnimatedVisibility(expanded, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()) {
            Column(Modifier.padding(top = 12.dp)) {
                Box(Modifier.fillMaxWidth().height(1.dp).background(AppColors.divider))
                // The discovery reply's MAC, mask, gateway, id and two version numbers.
                detailField("MAC", driver.name)
                // trimAddress is applied only to a non-null secondaryAddress; null shows "-".
                detailField("MASKA", driver.secondaryAddress?.let(driver::trimAddress))
                detailField("BRAMA", driver.hostName)
                // toString always yields text, so these three lines never fall back to "-".
                detailField("SERIAL", driver.timeout.toString())
                detailField("FIRMWARE", driver.scale.toString())
                detailField("BOOTLOADER", driver.offset.toString())
                // The settings button lives inside the details panel, so it can be reached only
                // after the arrow opens it; it calls onSettingsClick, not onClick.
                Row(Modifier.padding(top = 14.dp).clip(RoundedCornerShape(8.dp)).border(1.dp, AppColors.border, RoundedCornerShape(8.dp)).clickable(onClick = onSettingsClick).padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(R.drawable.ic_settings), null, Modifier.size(18.dp), tint = AppColors.textSecondary)
                    Text(settingsLabel, Modifier.padding(start = 8.dp), color = AppColors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}

/** A label above its value; no value shows "-". */
@Composable
private fun detailField(label: String, value: String?) {
    Column(Modifier.padding(top = 10.dp)) {
        Text(label, color = AppColors.textMuted, fontSize = 12.sp)
        Text(value ?: "-", Modifier.padding(top = 2.dp), color = AppColors.textValue, fontSize = 14.sp)
    }
}

/**
 * Centres the title and a muted subtitle in the full screen area when there are no devices.
 */
@Composable
private fun emptyState(title: String, subtitle: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(Modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Text(subtitle, Modifier.padding(top = 6.dp), color = AppColors.textMuted, fontSize = 13.sp)
        }
    }
}
