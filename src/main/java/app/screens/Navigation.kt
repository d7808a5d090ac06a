package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.LocalBar
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.meetup.ui.HomeTab
import app.invite.CircleScreens
import app.blocking.showSettings
import app.meetup2.AppViewModel
import app.ui2.TabRow
import kotlinx.coroutines.delay

/** A screen pushed over the tabs; showDestination draws each one. */
sealed class Destination {
    data class Meetup(val id: String) : Destination()
    data class Editor(val id: String?, val template: String?) : Destination()
    data class Circle(val id: String) : Destination()
    data object Members : Destination()
    data object Invite : Destination()
    data class Series(val id: String) : Destination()
    data class Report(val target: ReportTarget) : Destination()
    data class Reschedule(val id: String) : Destination()
    data class Join(val id: String) : Destination()
    data class Spacer(val id: String) : Destination()
    data class Divider(val id: String) : Destination()
    data class Footer(val id: String) : Destination()
    data class Action(val id: String) : Destination()
    data object Settings : Destination()
    data class Privacy(val id: String) : Destination()
    data object Info : Destination()
    data object Welcome : Destination()
    data object Notifications : Destination()
    data class Markdown(val title: String, val text: String) : Destination()
    data object OpenSource : Destination()
    data object Blocked : Destination()
    data object Plate : Destination()
}

/** The create-circle and join-circle screens under the names their pop checks use. */
typealias CreateCircleAction = Destination.Members
typealias JoinCircleAction = Destination.Invite

/** The back stack of pushed screens; the tabs show while it is empty. */
class Navigator : ItemStore() {
    val backStack: SnapshotStateList<Destination> get() = items

    /** The message shown briefly over the screen (showMessage). */
    var message by mutableStateOf<String?>(null)
        private set

    val current: Destination? get() = backStack.lastOrNull()

    /** Pushes [destination]; with [selectedTab] the tab row returns to the first tab beneath it. */
    fun open(destination: Destination, selectedTab: MutableIntState? = null) {
        selectedTab?.intValue = 0
        backStack.add(destination)
    }

    fun back() {
        if (backStack.isNotEmpty()) backStack.removeAt(backStack.lastIndex)
    }

    fun pop() = back()

    fun editMeetup(id: String) = open(Destination.Editor(id, null))

    fun openCircle(id: String) = open(Destination.Circle(id))

    fun showMessage(text: String) {
        message = text
    }

    fun clearMessage() {
        message = null
    }
}

val LocalNavigator = staticCompositionLocalOf<Navigator> { error("Navigator not provided") }

/** The navigator under the name the settings screens read it by. */
val LegalTextHolder get() = LocalNavigator

/** The three tabs of the main screen, in the order of the tab row. */
enum class MainTab(val label: String, val icon: ImageVector) {
    MEETUPS("Treffen", Icons.Outlined.LocalBar),
    CIRCLES("Kreise", Icons.Outlined.Groups),
    SETTINGS("Einstellungen", Icons.Outlined.Settings),
}

/**
 * The content of the selected tab: the home feed (HomeTab, after meetup/ui/HomeScreenContent), the
 * circle list (CircleScreens.CircleList, after invite/CircleListContent) and the settings
 * (blocking/ContentLambdas.kt showSettings).
 */
@Composable
fun TabContent(repo: AppViewModel, tab: Int) {
    when (MainTab.entries[tab]) {
        MainTab.MEETUPS -> HomeTab(repo)
        MainTab.CIRCLES -> CircleScreens.CircleList(repo)
        MainTab.SETTINGS -> showSettings(repo)
    }
}

/** The room the tab row takes at the bottom of the main screen. */
val MainTabBarHeight = 88.dp

/** The tab row at the bottom of the main screen and the navigator's message above it, or in its place where [showsTabs] is false. */
@Composable
fun MainTabBar(selectedTab: MutableIntState, navigator: Navigator, showsTabs: Boolean) {
    Box(Modifier.fillMaxSize().navigationBarsPadding().padding(bottom = 12.dp), contentAlignment = Alignment.BottomCenter) {
        val message = navigator.message
        if (message != null) {
            LaunchedEffect(message) {
                delay(4000)
                navigator.clearMessage()
            }
            Snackbar(Modifier.padding(horizontal = 16.dp).padding(bottom = if (showsTabs) 88.dp else 0.dp)) { Text(message) }
        }
        if (showsTabs) TabRow(
            MainTab.entries.map { it.label to it.icon },
            selectedTab.intValue,
            // Choosing a tab closes the screens pushed over the tabs.
            {
                navigator.backStack.clear()
                selectedTab.intValue = it
            },
            Modifier,
        )
    }
}
