/*
 * Builds the signed-in main UI. observeConnection sets up the notification permission state,
 * haptic feedback and a resync on each resume, then provides the permission state around
 * showMainScreen. showMainScreen picks one of four views: the offline screen, the profile form,
 * onboarding, or the tabs with an optional open destination. It feeds pending navigation, pending
 * actions and requested meetup ids into a Navigator it remembers. showSession gives that Navigator
 * to its content and handles system back; showDestination maps each Destination to its screen, and
 * hidesBottomBar decides whether the tab row shows.
 */
package app.screens

import android.Manifest
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WifiOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.lansania.einglas.EinGlasApp
import app.invite.CircleDetail
import app.invite.CircleMembers
import app.screens.CircleSeries
import app.invite.InviteJoin
import app.screens.Report
import app.screens.DividerItem
import app.screens.FooterItem
import app.screens.MeetupAction
import app.meetup.ui.MeetupDetailScreen
import app.meetup.ui.MeetupEditor
import app.meetup.ui.MeetupScreens
import app.meetup.ui.NO_SELECTION
import app.screens.SpacerItem
import app.blocking.showBlockedUsers
import app.blocking.showInfo
import app.blocking.showLicensePlate
import app.blocking.showMarkdownSection
import app.blocking.showNotifications
import app.blocking.showOpenSource
import app.blocking.showPrivacy
import app.blocking.showWelcome
import app.imageload.showOnboardingSteps
import app.imageload.showProfileForm
import app.meetup2.AppViewModel
import app.meetup2.AuthState
import app.theme.MeetupColors
import app.ui.RetryButton
import app.ui.ScreenContent
import app.ui2.LocalBottomInset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Reading this local with no provider above throws, so only composables inside observeConnection's
 * provider may read it.
 */
val LocalNotificationPermissionState = staticCompositionLocalOf<NotificationPermissionState> {
    error("NotificationPermissionState not provided")
}

/* ─── Entry point ─── */

@Composable
fun observeConnection(
    repo: AppViewModel,)
{
    val context = LocalContext.current
    val view = LocalView.current
    // remember keeps one instance for as long as this composable stays composed; refreshStatus
    // runs once at creation so the first frame already has a status.
    val permissionState = remember { NotificationPermissionState(context).also { it.refreshStatus() } }
    // The status is refreshed whether the user grants or refuses, but push registration happens
    // only on a grant.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permissionState.refreshStatus()
        if (granted) repo.registerForPush(context)
    }
    // This is reassigned on every composition, but the lambda is only rebuilt when the launcher or
    // state instance changes.
    // Asking is stored ("push_asked"), so a refusal reads DENIED from then on.
    permissionState.requestPermission = remember(launcher, permissionState) {
        {
            EinGlasApp.prefs(context).edit().putBoolean("push_asked", true).apply()
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // The Unit key starts this collector once, and it lives as long as this composable; each
    // emitted event gives one CONFIRM haptic, and the event's value is ignored.
    LaunchedEffect(Unit) {
        repo.hapticEvents.collect { view.performHapticFeedback(HapticFeedbackConstants.CONFIRM) }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if the owner changes, the observer is removed from the old
    // lifecycle and a new one is added to the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        // Re-check the permission whenever the screen comes back to the foreground.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                permissionState.refreshStatus()
                // The sync goes through repo.launch because the observer callback is not a
                // coroutine, so the callback returns at once.
                repo.launch { repo.syncAll() }
            }
        }

        // Lifecycle brings a new observer up to the current state, so adding it while the screen
        // is already resumed delivers ON_RESUME at once, which refreshes and syncs straight away.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    CompositionLocalProvider(LocalNotificationPermissionState provides permissionState) {
        showMainScreen(repo)
    }
}

@Composable
fun showNoConnection(
    repo: AppViewModel,)
{
    // Retries run in a scope that is cancelled when this screen leaves the composition.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize()) {
        ScreenContent(
            icon = Icons.Outlined.WifiOff,
            title = "Keine Verbindung",
            body = "Du bist weiterhin angemeldet. Sobald du wieder Netz hast, geht es automatisch weiter.",
        ) {
            RetryButton(onClick = { scope.launch { repo.syncAll() } })
        }
    }
}


@Composable
fun showSession(
    navigator: Navigator,
    content: @Composable () -> Unit)
{
    // System back closes an open screen, as its back arrow does; with none open it leaves the app.
    BackHandler(enabled = navigator.current != null) { navigator.back() }
    // Screens below read the navigator through LocalNavigator.current, as showDestination does.
    CompositionLocalProvider(LocalNavigator provides navigator) {
        content()
    }
}

@Composable
fun showDestination(
    vm: AppViewModel,
    screen: Destination,)
{
    val navigator = LocalNavigator.current
    // Destinations that carry data are matched with is; single-instance ones are matched by
    // equality.
    when (screen) {
        is Destination.Meetup -> MeetupDetailScreen(repo = vm, meetupId = screen.id)
        is Destination.Editor -> MeetupEditor(repo = vm, args = screen.id, template = screen.template)
        is Destination.Circle -> CircleDetail(repo = vm, circleId = screen.id)
        Destination.Members -> CircleMembers(repo = vm)
        Destination.Invite -> InviteJoin(repo = vm)
        is Destination.Series -> CircleSeries(repo = vm, circleId = screen.id)
        is Destination.Report -> Report(viewModel = vm, target = screen.target)
        is Destination.Reschedule -> MeetupScreens.TimeChangeDialog(repo = vm, meetupID = screen.id)
        is Destination.Join -> MeetupScreens.LateArrivalDialog(repo = vm, meetupID = screen.id)
        is Destination.Spacer -> SpacerItem(vm, screen.id)
        is Destination.Divider -> DividerItem(vm, screen.id)
        is Destination.Footer -> FooterItem(vm, screen.id)
        is Destination.Action -> MeetupAction(repo = vm, id = screen.id)
        Destination.Settings -> {
            // Keyed on the navigator, so showProfileForm gets the same lambda on every
            // recomposition; finishing the form pops back to the previous screen.
            val onDone = remember(navigator) { { navigator.back() } }
            showProfileForm(vm, false, onDone)
        }
        is Destination.Privacy -> showPrivacy(vm, screen.id)
        Destination.Info -> showInfo(repo = vm)
        Destination.Welcome -> showWelcome(repo = vm)
        Destination.Notifications -> showNotifications(repo = vm)
        is Destination.Markdown -> showMarkdownSection(title = screen.title, markdown = screen.text)
        Destination.OpenSource -> showOpenSource()
        Destination.Blocked -> showBlockedUsers(repo = vm)
        Destination.Plate -> showLicensePlate(repo = vm)
    }
}

@Composable
fun showMainScreen(repo: AppViewModel) {
    val context = LocalContext.current
    // remember, unlike the rememberSaveable tab index below, does not survive activity recreation,
    // so an open destination is lost while the selected tab is kept.
    val navigator = remember { Navigator() }
    val selectedTab = rememberSaveable { mutableIntStateOf(0) }
    // Read from preferences only when first composed; every later write updates both the
    // preference and this state, so the two stay in step.
    val hasSeenIntro = remember { mutableStateOf(EinGlasApp.prefs(context).getBoolean("hasSeenIntro", false)) }
    val meetups = repo.getMeetups()
    val socialError = repo.socialError
    val lastSyncAt = repo.lastSyncAt

    // Keyed on emptiness, so this runs on entry and whenever the list flips between empty and
    // non-empty. Example: a user who already has meetups gets the intro marked seen, so onboarding
    // never appears even if the list later empties.
    LaunchedEffect(meetups.isEmpty()) {
        if (repo.getMeetups().isNotEmpty() && !hasSeenIntro.value) {
            EinGlasApp.prefs(context).edit().putBoolean("hasSeenIntro", true).apply()
            hasSeenIntro.value = true
        }
    }

    val pendingNavigation = repo.pendingNavigation.value
    // Pending navigation and a pending action wait until at least one sync has finished, the app is
    // online, and a signed-in user no longer has the placeholder name.
    val isReady = lastSyncAt.value != null && !repo.isOffline() &&
        (repo.getSessionState() != AuthState.SIGNED_IN || repo.getUser().name != "Neu bei Ein Glas")
    // It re-runs when either key changes; the current check stops an already shown destination
    // from being opened again, and clearing the value afterwards makes each request fire only
    // once.
    LaunchedEffect(pendingNavigation, isReady) {
        if (isReady && pendingNavigation != null && navigator.current != pendingNavigation) {
            navigator.open(pendingNavigation, selectedTab)
            repo.clearPendingNavigation()
        }
    }

    // The order matters: offline wins over the profile step, which wins over onboarding. The
    // effects below these returns are not started while any of these screens show, so pending
    // meetup ids wait for the main screen.
    // Offline with data (loaded or saved) the tabs stay, with the offline line on the home tab.
    if (repo.isOffline() && lastSyncAt.value == null) {
        // Shown only when offline before any sync has finished; wrapping it in showSession still
        // gives it back handling and LocalNavigator.
        showSession(navigator) { showNoConnection(repo) }
        return
    }

    // Signed in but haven't completed simple profile yet.
    if (repo.getSessionState() == AuthState.SIGNED_IN && repo.getUser().name == "Neu bei Ein Glas") {
        // The completion callback does nothing; this branch is left only when its condition stops
        // holding on a later composition.
        showProfileForm(repo, true) { }
        return
    }

    // Simple first-run onboarding for brand-new users with no meetups.
    if (!hasSeenIntro.value && socialError.value == null && lastSyncAt.value != null && repo.getMeetups().isEmpty()) {
        showOnboardingSteps {
            EinGlasApp.prefs(context).edit().putBoolean("hasSeenIntro", true).apply()
            hasSeenIntro.value = true
        }
        return
    }

    val error = socialError.value
    // Keyed on the error value, so each distinct message shows once; the same error again is not
    // shown unless the value passes through null in between.
    LaunchedEffect(error) {
        if (error != null) navigator.showMessage(error)
    }

    // The action (a notification's or a launch intent's) opens its meetup on tab 0, or the cheers
    // prompt. It runs in the repository's scope: it clears the action as it starts, which ends
    // this effect.
    val pendingAction = repo.pendingAction.value
    // The effect only starts the work; joinMeetup receives isReady and decides for itself whether
    // to act yet.
    LaunchedEffect(pendingAction, isReady) {
        repo.launch { repo.joinMeetup(pendingAction, isReady, navigator, selectedTab) }
    }

    val requestedMeetupId = NO_SELECTION.value
    // Example: a request for id 7 selects tab 0, opens Meetup(7) and sets the holder back to null;
    // the rerun with null does nothing, and a later request for 7 fires again.
    LaunchedEffect(requestedMeetupId) {
        if (requestedMeetupId != null) {
            selectedTab.intValue = 0
            navigator.open(Destination.Meetup(requestedMeetupId))
            NO_SELECTION.value = null
        }
    }

    showSession(navigator) {
        val destination = navigator.current
        // The tab row shows on the tab views and on any destination that hidesBottomBar does not
        // exclude.
        val showsTabBar = destination == null || !hidesBottomBar(destination)
        // Scrolling screens keep their end clear of the tab row.
        CompositionLocalProvider(LocalBottomInset provides if (showsTabBar) MainTabBarHeight else 0.dp) {
            if (destination != null) showDestination(repo, destination) else showTabs(repo, selectedTab.intValue)
        }
        // The tab bar is always composed; whether it shows is passed in as a flag.
        MainTabBar(selectedTab, navigator, showsTabBar)
    }
}


@Composable
fun showTabs(
    repo: AppViewModel,
    selected: Int)
{
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MeetupColors.current.surface)
    ) {
        // Crossfade animates over 180 ms between tab indices, and during the fade both the old and
        // the new TabContent are composed.
        Crossfade(targetState = selected, animationSpec = tween(180), label = "tabs") { tab ->
            TabContent(repo, tab)
        }
    }
}

/**
 * Returns true for the editor, the reschedule and join dialogs, members, invite, markdown,
 * settings, and the spacer, divider, footer and action entries. Example: Destination.Meetup(id)
 * returns false, so the tab row stays and the bottom inset is MainTabBarHeight.
 */
fun hidesBottomBar(s: Destination): Boolean  {
            return s is Destination.Editor
                    || s == Destination.Members
                    || s == Destination.Invite
                    || s is Destination.Reschedule
                    || s is Destination.Markdown
                    || s is Destination.Join
                    || s is Destination.Spacer
                    || s is Destination.Divider
                    || s is Destination.Footer
                    || s is Destination.Action
                    || s == Destination.Settings
}
