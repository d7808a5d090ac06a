/*
 * Draws groups of notification toggle rows from a NotificationPreferences value, with kind
 * selecting the group. Kind 0 gives the single lock-screen row, kind 1 gives five meetup rows, and
 * any other kind gives the availability row alone. Each row's checked state is read straight from
 * a settings field. Its onToggle is a NotificationToggleHandler built from a numeric index plus
 * the repository and settings. Rows use indices 1 through 6 in display order and the last group
 * uses 0, so an index is not a kind number. Changing a preference is left to the handler; this
 * class only reads settings.
 */
package app.blocking

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.meetup2.NotificationPreferences
import app.meetup2.AccountRepository
import app.ui2.showToggleRow
import app.ui2.showDivider

class NotificationSettingsContent(
    private val kind: Int,
    private val viewModel: AccountRepository,
    private val settings: NotificationPreferences
) {
    @Composable
    operator fun invoke(_unused: ColumnScope) {
        when (kind) {
            0 -> {
                val settings_title: String = "Neutrale Sperrbildschirm-Vorschau"
                val settings_on: Boolean = settings.neutralLockScreenPreview
                showToggleRow(
                    text = settings_title,
                    checked = settings_on,
                    locked = false,
                    onToggle = remember(viewModel, settings) {
                        // Each row passes a distinct index, 0 through 6 across this class, so one
                        // handler type serves every toggle; reusing an index would tie two rows to
                        // the same handler setup.
                        NotificationToggleHandler(
                            1,
                            viewModel,
                            settings
                        )
                    }
                )
            }
            // Kind 1 holds five rows with a divider between neighbours, four dividers in all.
            1 -> {
                val settings_title2: String = "Neues Treffen in meinen Kreisen"
                val settings_on2: Boolean = settings.newMeetupInCircle
                showToggleRow(
                    text = settings_title2,
                    checked = settings_on2,
                    locked = false,
                    onToggle = remember(viewModel, settings) {
                        NotificationToggleHandler(
                            2,
                            viewModel,
                            settings
                        )
                    }
                )
                // Dividers sit only between rows, so this group neither starts nor ends with one.
                showDivider()
                val settings_title3: String = "Jemand kommt zu einem meiner Treffen"
                val settings_on3: Boolean = settings.someoneJoinedMyMeetup
                showToggleRow(
                    text = settings_title3,
                    checked = settings_on3,
                    locked = false,
                    onToggle = remember(viewModel, settings) {
                        NotificationToggleHandler(
                            3,
                            viewModel,
                            settings
                        )
                    }
                )
                showDivider()
                val settings_title4: String = "Treffpunkt oder Zeit geändert"
                val settings_on4: Boolean = settings.meetupDetailsChanged
                showToggleRow(
                    text = settings_title4,
                    checked = settings_on4,
                    locked = false,
                    onToggle = remember(viewModel, settings) {
                        NotificationToggleHandler(
                            4,
                            viewModel,
                            settings
                        )
                    }
                )
                showDivider()
                val settings_title5: String = "Treffen beendet oder abgesagt"
                val settings_on5: Boolean = settings.meetupClosedOrCancelled
                showToggleRow(
                    text = settings_title5,
                    checked = settings_on5,
                    locked = false,
                    onToggle = remember(viewModel, settings) {
                        NotificationToggleHandler(
                            5,
                            viewModel,
                            settings
                        )
                    }
                )
                showDivider()
                val settings_title6: String = "Neue Updates in meinen Treffen"
                val settings_on6: Boolean = settings.newUpdateInMeetup
                showToggleRow(
                    text = settings_title6,
                    checked = settings_on6,
                    locked = false,
                    onToggle = remember(viewModel, settings) {
                        NotificationToggleHandler(
                            6,
                            viewModel,
                            settings
                        )
                    }
                )
            }
            else -> {
                // Any kind other than 0 or 1 lands here, including negative values, and shows only
                // this row.
                val settings_title7: String = "Mehrere im Kreis hätten heute Zeit"
                val settings_on7: Boolean = settings.availabilityNudge
                showToggleRow(
                    text = settings_title7,
                    checked = settings_on7,
                    locked = false,
                    onToggle = remember(viewModel, settings) {
                        // This row uses index 0 although it is drawn last, so handler indices do
                        // not follow screen order.
                        NotificationToggleHandler(
                            0,
                            viewModel,
                            settings
                        )
                    }
                )
            }
        }
    }
}
