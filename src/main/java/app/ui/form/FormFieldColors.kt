package app.ui.form

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import app.theme.LocalAppColors

/** The colours of a form's text fields: the palette's accent when focused, its divider otherwise. */
@Composable
fun formFieldColors(): TextFieldColors {
    val colors = LocalAppColors.current
    return OutlinedTextFieldDefaults.colors(
        focusedBorderColor = colors.accent,
        unfocusedBorderColor = colors.divider,
        focusedLabelColor = colors.accent,
        cursorColor = colors.accent,
    )
}
