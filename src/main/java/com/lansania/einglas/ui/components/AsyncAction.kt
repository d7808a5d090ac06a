package com.lansania.einglas.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.PrimaryButton

/** The wizard's bottom button: full width, a spinner while [loading]. */
@Composable
fun textButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, loading: Boolean = false) =
    PrimaryButton(text, onClick, modifier, loading = loading)
