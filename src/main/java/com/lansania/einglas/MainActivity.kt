/*
 * Hosts the Compose UI and turns incoming intents into state on the shared AccountRepository.
 * onCreate applies season overrides from preferences. It then reuses the repository stored on the
 * application, or builds one and wires its network callback, session collector and push
 * registration. handleIntent maps deep links to a pending invite code, a login error message or an
 * email code exchange. It maps notification actions to pendingAction and then strips the action
 * and extras from the intent.
 */
package com.lansania.einglas

import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import app.meetup2.AccountRepository
import app.meetup2.CheersAction
import app.meetup2.InviteCodes
import app.meetup2.LoginLinkExpiredError
import app.meetup2.Meetup2
import app.meetup2.NetworkStateCallback
import app.meetup2.NoAction
import app.meetup2.RequestFailedException
import app.meetup2.Season
import io.github.jan.supabase.auth.auth
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.support2.PushHelpers
import app.ui2.entries

class MainActivity : ComponentActivity() {

    lateinit var repository: AccountRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The "saison" file supplies the overrides under keys "weihnachten" and "winter"; a
        // missing key assigns null.
        val saisonPrefs = getSharedPreferences("saison", MODE_PRIVATE)
        Season.christmasOverride = saisonPrefs.getString("weihnachten", null)
        Season.winterOverride = saisonPrefs.getString("winter", null)
        val app = application as EinGlasApp
        var accountRepository = app.repository
        // Only the first creation in a process builds the repository; later activity recreations
        // reuse app.repository, so observers and push registration are not set up again.
        if (accountRepository == null) {
            // The repository lives on the application and is created once.
            val created = AccountRepository(app)
            app.repository = created
            if (!created.observersStarted) {
                created.observersStarted = true
                val connectivityManager = app.getSystemService(ConnectivityManager::class.java)
                if (connectivityManager != null) {
                    // Any exception from registering the callback is discarded, so start-up
                    // continues without network updates.
                    runCatching {
                        connectivityManager.registerDefaultNetworkCallback(NetworkStateCallback(created))
                    }
                }
                // Collection runs in the repository's scope, so it outlives this activity
                // instance.
                created.client.auth.sessionStatus
                    .onEach { status -> created.onSessionStatusChanged(status) }
                    .launchIn(created.scope)
            }
            PushHelpers.register(app) { created }
            accountRepository = created
        }
        repository = accountRepository
        // A recreated activity skips this, since its intent was already handled before.
        if (savedInstanceState == null) handleIntent(intent)
        setContent {
            App()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newest one.
        setIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        // Only einglas and https links are examined here; the notification action check below
        // still runs afterwards for every intent.
        intent.data?.takeIf { it.scheme == "einglas" || it.scheme == "https" }?.let { deepLink ->
            val state = repository.pendingInviteCode
            val inviteCode = InviteCodes.codeFromLink(deepLink.toString())
            if (inviteCode != null) {
                // Assigns only when the code differs from the pending one.
                if (state.value != inviteCode) state.value = inviteCode
            } else if (deepLink.scheme == "einglas" && deepLink.host == "login-callback") {
                // The error code may come as a query parameter or inside the fragment.
                val expiredCode = deepLink.getQueryParameter("error_code") ?: deepLink.fragment
                    ?.split("&")?.map { it.split("=", limit = 2) }
                    ?.firstOrNull { it.first() == "error_code" }?.getOrNull(1)
                // For a fragment like error=access_denied&error_code=otp_expired the pairs split
                // on '&' and '=' yield otp_expired, which maps to the expired-link error; any
                // other code becomes a RequestFailedException with that code. Without an error
                // code, a "code" parameter is exchanged in the repository scope, independent of
                // this activity.
                if (expiredCode != null) {
                    val error = when (expiredCode) {
                        "otp_expired" -> LoginLinkExpiredError.INSTANCE
                        else -> RequestFailedException(expiredCode)
                    }
                    repository.setErrorMessage(error.message)
                } else deepLink.getQueryParameter("code")?.let { code ->
                    repository.scope.launch { repository.exchangeEmailCode(code) }
                }
            }
        }
        if (intent.action != "com.example.einglas.OPEN" && intent.action != "com.example.einglas.JOIN") return
        val circleId = intent.getStringExtra("meetup_id")?.takeIf { it.isNotBlank() }
        when {
            // OPEN and JOIN both carry meetup_id; only JOIN opens the join sheet.
            circleId != null -> repository.pendingAction.value = Meetup2(
                meetupId = circleId,
                openJoinSheet = intent.action == "com.example.einglas.JOIN",
            )
            // A cheers notification without meetup_id yields a CheersAction with an optional
            // circle; anything else sets NoAction, replacing any earlier pending action.
            intent.getBooleanExtra("cheers", false) -> {
                repository.pendingAction.value = CheersAction(
                    circleId = intent.getStringExtra("circle_id")?.takeIf { it.isNotBlank() },
                )
            }
            else -> repository.pendingAction.value = NoAction
        }
        // Clear the handled action and extras.
        intent.action = null
        // With action and extras gone, handling this same intent again returns at the action
        // check.
        intent.removeExtra("meetup_id")
        intent.removeExtra("circle_id")
        intent.removeExtra("cheers")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        enableEdgeToEdge()
        // Runs after enableEdgeToEdge, so this navigation bar appearance is the last one set.
        if (entries.isNotEmpty()) {
            with(window) {
                val insetsController = WindowInsetsControllerCompat(this, decorView)
                insetsController.isAppearanceLightNavigationBars = false
            }
        }
    }
}
