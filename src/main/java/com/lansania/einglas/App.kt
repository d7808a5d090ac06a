package com.lansania.einglas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.blocking.showWelcome
import app.imageload.showEmailLoginForm
import app.meetup2.AccountRepository
import app.meetup2.AuthState
import app.screens.Navigator
import app.screens.observeConnection
import app.screens.showDestination
import app.screens.showNoConnection
import app.screens.showSession
import app.theme.AppTheme

/**
 * The root composable: the theme, then the screen for the sign-in state. Signed out shows the
 * e-mail sign-in; signed in, the terms gate until the current terms are accepted, then the main
 * screen. The repository's message shows as a dialog until dismissed.
 */
@Composable
fun App() {
    val repo: AccountRepository = (LocalContext.current.applicationContext as EinGlasApp).repository ?: return
    AppTheme.ThemeContent {
        when (repo.getSessionState()) {
            AuthState.LOADING -> Box(
                Modifier.fillMaxSize().background(AppTheme.colorsLocal.current.background),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
            AuthState.SIGNED_OUT -> showEmailLoginForm(repo)
            AuthState.NO_CONNECTION -> showSession(remember { Navigator() }) { showNoConnection(repo) }
            AuthState.SIGNED_IN ->
                if (!repo.hasAcceptedTerms()) {
                    // The gate's links open the legal texts over it.
                    val navigator = remember { Navigator() }
                    showSession(navigator) { navigator.current?.let { showDestination(repo, it) } ?: showWelcome(repo) }
                }
                else observeConnection(repo)
        }
        // The main screen (signed in, terms accepted) shows the message itself.
        val message = repo.error.value
        if (message != null && !(repo.getSessionState() == AuthState.SIGNED_IN && repo.hasAcceptedTerms())) {
            AlertDialog(
                onDismissRequest = { repo.setErrorMessage(null) },
                confirmButton = { TextButton(onClick = { repo.setErrorMessage(null) }) { Text("OK") } },
                text = { Text(message) },
            )
        }
    }
}
