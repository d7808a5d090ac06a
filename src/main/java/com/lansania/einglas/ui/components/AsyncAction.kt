package com.lansania.einglas.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui2.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs a button's suspending work in [scope]; [isLoading] holds while it runs, and a second start waits for its end. */
class AsyncAction(private val scope: CoroutineScope) {
    var isLoading by mutableStateOf(false)
        private set

    operator fun invoke(block: suspend () -> Unit) {
        if (isLoading) return
        isLoading = true
        scope.launch {
            try {
                block()
            } finally {
                isLoading = false
            }
        }
    }
}

/** The wizard's bottom button: full width, a spinner while [loading]. */
@Composable
fun textButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, loading: Boolean = false) =
    PrimaryButton(text, onClick, modifier, loading = loading)
