/*
 * Builds the login dialog on a LoginFormState: each control reads one of its fields, and the
 * control's callback writes that field straight back. The state is therefore the one place where
 * the form's values live. Text fields are Android EditText views hosted through AndroidView.
 * createEditText builds each view once, and updateEditText pushes the current value, hint and
 * input type into it on recomposition, while typing flows back through onValueChange. checkboxRow,
 * labeledRow and dialogButton give the rows and buttons a shared look; dialogButton is internal so
 * other code in the module can use it.
 */
package app.driver

import android.content.Context
import android.os.Build
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import pl.solnolix.px333_20.R

private val dialogShape = RoundedCornerShape(14.dp)
private val fieldShape = RoundedCornerShape(8.dp)

/**
 * Password with a show/hide icon, the optional admin, remember-password and auto-login checkboxes, the optional
 * host, port and name rows, then cancel and login. Auto-login shows only beside remember-password and without the
 * connection rows.
 */
@Composable
fun loginDialogScreen(state: LoginFormState, showLoginAsAdmin: Boolean, showRememberPassword: Boolean, showConnectionSettings: Boolean, title: String, passwordHint: String, loginAsAdminLabel: String, rememberPasswordLabel: String, autoLoginLabel: String, hostLabel: String, portLabel: String, nameLabel: String, nameHint: String, cancelLabel: String, loginLabel: String, onCancel: () -> Unit, onLogin: () -> Unit) {
    AppTheme {
        Column(Modifier.widthIn(280.dp, 340.dp).clip(dialogShape).background(AppColors.surface).border(1.dp, AppColors.border, dialogShape).verticalScroll(rememberScrollState()).padding(18.dp)) {
            Text(title, color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // saveSession is the form's password-visible flag: it drives the mask, the icon and the input type.
            val visible = state.isSaveSession
            // Tapping the trailing icon flips saveSession, which recomposes the field with the
            // other mask and icon.
            Box(Modifier.padding(top = 16.dp)) {
                pxTextField(state.password, { state.password = it }, hint = passwordHint, password = !visible,
                    trailingIcon = if (visible) R.drawable.ic_password_shown else R.drawable.ic_password_hidden, onTrailingIconClick = { state.isSaveSession = !visible })
            }
            // The admin checkbox carries the 8 dp gap below the password field when it is shown.
            if (showLoginAsAdmin) checkboxRow(state.isLoginAsAdmin, { state.isLoginAsAdmin = it }, loginAsAdminLabel, Modifier.padding(top = 8.dp))
            // Remember-password takes over that 8 dp gap only when the admin row is hidden.
            if (showRememberPassword) {
                // Clearing remember-password clears auto-login, and auto-login turns remember-password on.
                checkboxRow(state.isRememberPassword, { state.isRememberPassword = it; if (!it) state.isAutoLogin = false }, rememberPasswordLabel,
                    if (showLoginAsAdmin) Modifier else Modifier.padding(top = 8.dp))
                if (!showConnectionSettings) checkboxRow(state.isAutoLogin, { state.isAutoLogin = it; if (it) state.isRememberPassword = true }, autoLoginLabel)
            }
            // A divider separates the connection rows from the checkboxes above them.
            if (showConnectionSettings) {
                Box(Modifier.fillMaxWidth().padding(top = 16.dp).height(1.dp).background(AppColors.divider))
                // The host, port and name fields are drawn by FirstFieldRow, SecondFieldRow and
                // ThirdFieldRow from the same state, with the name field also given nameHint; each
                // follows its label in labeledRow.
                labeledRow(hostLabel) { FirstFieldRow(state).drawContent(this, currentComposer, 0) }
                labeledRow(portLabel) { SecondFieldRow(state).drawContent(this, currentComposer, 0) }
                labeledRow(nameLabel) { ThirdFieldRow(state, nameHint).drawContent(this, currentComposer, 0) }
            }
            // Cancel is the plain button and login the accent one; both are always enabled here.
            Row(Modifier.fillMaxWidth().padding(top = 18.dp), horizontalArrangement = Arrangement.End) {
                dialogButton(cancelLabel, false, onCancel)
                Box(Modifier.padding(start = 8.dp)) { dialogButton(loginLabel, true, onLogin) }
            }
        }
    }
}

/** A bordered one-line Android EditText; the trailing icon shows only with both an id and a click handler. */
@Composable
fun pxTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier, hint: String? = null, password: Boolean = false, numeric: Boolean = false, trailingIcon: Int? = null, onTrailingIconClick: (() -> Unit)? = null) {
    // The border and the 12 dp side padding belong to this Box, so the EditText inside is drawn
    // with no background or padding of its own.
    Box(modifier.clip(fieldShape).border(1.dp, AppColors.border, fieldShape).padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The factory lambda builds the EditText once. The update lambda runs after it and
            // again on each recomposition with the latest arguments, so value, hint and input type
            // follow the caller.
            AndroidView({ createEditText(password, numeric, hint, value, onValueChange, it) }, Modifier.weight(1f).padding(vertical = 6.dp),
                { updateEditText(password, numeric, hint, value, it) })
            if (trailingIcon != null && onTrailingIconClick != null) {
                // The 8 dp start padding comes after clickable, so the gap beside the icon also
                // takes the tap.
                Icon(painterResource(trailingIcon), null, Modifier.clip(CircleShape).clickable(onClick = onTrailingIconClick).padding(start = 8.dp).size(20.dp), tint = AppColors.textSecondary)
            }
        }
    }
}

/**
 * Password wins when both flags are set; numeric alone gives the number class, and neither gives
 * plain text.
 */
private fun inputTypeOf(password: Boolean, numeric: Boolean) =
    if (password) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD else if (numeric) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT

private fun createEditText(password: Boolean, numeric: Boolean, hint: String?, value: String, onValueChange: (String) -> Unit, ctx: Context): EditText {
    val editText = EditText(ctx)
    // 0 is a fully transparent background and -1 is opaque white text, so the Box's border and
    // surface show around the text.
    editText.setBackgroundColor(0)
    editText.setTextColor(-1)
    editText.setHintTextColor(android.graphics.Color.parseColor("#8A8A90"))
    editText.textSize = 14f
    editText.setPadding(0, 0, 0, 0)
    editText.isSingleLine = true
    editText.inputType = inputTypeOf(password, numeric)
    // The key listener accepts only the digits 0 to 9, on top of the number input type.
    if (numeric) editText.keyListener = DigitsKeyListener.getInstance("0123456789")
    // Keeps password fields out of autofill.
    if (Build.VERSION.SDK_INT >= 26 && password) editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    editText.hint = hint
    // Set before the watcher, so the first value is not reported back.
    if (value.isNotEmpty()) {
        editText.setText(value)
        // Puts the caret after the initial text.
        editText.setSelection(value.length)
    }
    editText.addTextChangedListener(TextChangeListener(onValueChange))
    return editText
}

private fun updateEditText(password: Boolean, numeric: Boolean, hint: String?, value: String, editText: EditText) {
    // When the eye icon flips password to false, inputTypeOf returns plain text here and the mask
    // comes off; the type is assigned only when it differs.
    val inputType = inputTypeOf(password, numeric)
    if (editText.inputType != inputType) editText.inputType = inputType
    // The digit filter is added when it is missing; this code never removes one.
    if (numeric && editText.keyListener == null) editText.keyListener = DigitsKeyListener.getInstance("0123456789")
    if (editText.hint != hint) editText.hint = hint
    // The user's own edit comes back as value, so the text and caret are left alone then.
    if (editText.text.toString() != value) {
        editText.setText(value)
        // After setText the caret goes to the end, clamped to the length the field actually holds.
        editText.setSelection(value.length.coerceIn(0, editText.text?.length ?: 0))
    }
}

@Composable
private fun checkboxRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit, label: String, modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Only the checked fill takes the accent; the other checkbox colours keep their defaults.
        Checkbox(checked, onCheckedChange, colors = CheckboxDefaults.colors(checkedColor = AppColors.accent))
        Text(label, color = AppColors.textSecondary, fontSize = 13.sp)
    }
}

@Composable
private fun labeledRow(label: String, content: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        // The 70 dp minimum width lines up the host, port and name fields when the labels are
        // short.
        Text(label, Modifier.widthIn(min = 70.dp), color = AppColors.textSecondary, fontSize = 13.sp)
        content()
    }
}

/** Primary and enabled: accent, no border. Others: button background and a 1 dp border; disabled ones take no clicks. */
@Composable
internal fun dialogButton(text: String, primary: Boolean, onClick: () -> Unit, enabled: Boolean = true) {
    val shape = RoundedCornerShape(8.dp)
    // The border depends only on primary, while the accent fill needs both primary and enabled, so
    // a disabled primary button is unbordered on the plain button background.
    Box(Modifier.clip(shape).then(if (!primary) Modifier.border(1.dp, AppColors.border, shape) else Modifier).background(if (primary && enabled) AppColors.accent else AppColors.buttonBackground)
        .clickable(enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        // Disabled buttons show their text in the hint colour.
        Text(text, color = if (enabled) AppColors.textPrimary else AppColors.hint, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
