/*
 * Builds the home screen as one column tied to scrollState, using the composer and change bits it
 * is invoked with. In order it emits the header with a time-of-day greeting and up to three
 * banners, gated by hasGroup, the view model's status and permissionState. Then come a filter
 * section, today's meetups or one of three empty states, a collapsible list of past meetups and a
 * footer. Click handlers are small action objects held through the composer and rebuilt only when
 * their inputs report a change. The values of pendingInvites, pastExpanded and refreshing, read
 * during the pass, pick which branches run.
 */
package app.meetup.ui

import O.f2_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.circles.CreateCircleAction
import app.components.ActionBarDimens
import app.components.CommonUi
import app.components.HeaderActions
import app.components.InviteCards
import app.components.Spacing
import app.components.StatusCards
import app.components.ToggleAction
import app.filters.FilterContent
import app.meetup2.MeetupFilter
import app.meetup2.MeetupViewModel
import app.screens.ItemStore
import app.screens.PermissionState
import app.navigation.PermissionStatus
import app.theme.AppColors
import app.theme.AppFonts
import com.lansania.einglas.data.Meetup
import java.time.LocalDateTime
import app.support2.Y4_2
import app.support2.d4
import app.support2.h4
import app.support2.i4_2
import app.support2.r3
import app.support2.t4_2

/** Inhalt des Home-Screens: Header, Banner und Treffen-Listen. */
class HomeScreenContent(
    val scrollState: p.E0_2,
    val pullOffset: Float,
    val hasGroup: Boolean,
    val viewModel: MeetupViewModel,
    val permissionState: PermissionState,
    val circleList: ItemStore,
    val title: String,
    val searchState: S.Z_2,
    val pendingInvites: S.Z_2,
    val meetups: List<*>,
    val pastMeetups: List<*>,
    val pastExpanded: S.Z_2,
    val colors: AppColors,
    val refreshing: S.S0_2
) : B4.o_2 {

    /**
     * p0 is not read; p1 must be the composer and p2 an Int of change bits, or the casts throw.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val composer = p1 as S.p_2
        val changed = p2 as Int
        val boxAlignment = e0.c_2.g
        // The body runs only if composer.N returns true. It is given bit 0 of changed and whether
        // changed masked with 0x11 differs from 16, so changed 16 gives false and changed 17 gives
        // true. When N returns false, the only call is composer.Q().
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            val scrollModifier = androidx.compose.foundation.a_2.k(androidx.compose.foundation.layout.c_2.c, scrollState, true)
            // Only the bottom edge is padded: 24 plus pullOffset, plus ActionBarDimens.height when
            // hasGroup is true. With pullOffset 10 and no group, the bottom padding is 34.
            val bottomPadding = 24 + pullOffset
            val hasGroup = this.hasGroup
            val paddedModifier = androidx.compose.foundation.layout.b_2.l(
                scrollModifier, 0.0f, 0.0f, 0.0f, bottomPadding + (if (hasGroup) ActionBarDimens.height else 0f), 7
            )
            val itemGap = Spacing.itemGap
            val columnArrangement = u.i_2.g(itemGap)
            val horizontalAlignment = e0.c_2.s
            val columnPolicy = u.q_2.a(columnArrangement, horizontalAlignment, composer, 6)
            val columnHash = java.lang.Long.hashCode(composer.R)
            val columnLocals = composer.l()
            val columnModifier = e0.a_2.c(composer, paddedModifier)
            val createNode = D0.j_2.b
            // Every node block here follows one sequence. It calls Y(), then k(createNode) when
            // composer.Q is true or i0() otherwise, then S.b_2.t with the D0.j_2 setters for
            // measure policy, locals and modifier. Z4.a_2.v sets the hash only when Q is true or
            // K() differs from the hash of composer.R. The boxes and rows below repeat this order,
            // so a change to one block should be made to all of them.
            composer.Y()
            if (composer.Q) {
                composer.k(createNode)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = D0.j_2.f
            S.b_2.t(setMeasurePolicy, composer, columnPolicy)
            val setLocals = D0.j_2.e
            S.b_2.t(setLocals, composer, columnLocals)
            val setHash = D0.j_2.g
            if (composer.Q || composer.K() != columnHash) {
                Z4.a_2.v(columnHash, composer, columnHash, setHash)
            }
            val setModifier = D0.j_2.d
            S.b_2.t(setModifier, composer, columnModifier)
            val viewModel = this.viewModel
            val displayName = viewModel.profile().displayName()
            val hour = LocalDateTime.now().hour
            // The greeting depends on the hour of the local clock: hour 10 gives Guten Morgen, 11
            // to 16 give Hallo, and 17 or later gives Guten Abend.
            val greeting = if (hour < 11) {
                "Guten Morgen"
            } else if (hour < 17) {
                "Hallo"
            } else {
                "Guten Abend"
            }
            // A null displayName becomes the empty string, and then the header text is the
            // greeting alone. Otherwise the greeting, a comma separator and the name are passed to
            // Z4.a_2.k.
            val name = (if (displayName != null) W5.l_2.c0(displayName).toString() else null) ?: ""
            CommonUi.header(
                "Ein Glas?", null, if (name.length != 0) Z4.a_2.k(greeting, ", ", name) else greeting, false,
                viewModel.isLoading(), true, null,
                a0.h_2.d(1440135759, HeaderActions(hasGroup, viewModel, 3), composer), composer, 12779526, 74
            )
            val modifierRoot = e0.o_2.a
            val circleList = this.circleList
            val empty = S.j_2.a
            // The invite banner appears only when the user has a group. Both branches call W with
            // their own key and are followed by the same q(false) after the if/else.
            if (hasGroup) {
                composer.W(-57803136)
                val boxModifier = androidx.compose.foundation.layout.b_2.j(modifierRoot, Spacing.screenPadding, 0.0f, 2)
                val boxPolicy = u.m_2.d(boxAlignment, false)
                val boxHash = java.lang.Long.hashCode(composer.R)
                val boxLocals = composer.l()
                val boxNodeModifier = e0.a_2.c(composer, boxModifier)
                composer.Y()
                if (composer.Q) {
                    composer.k(createNode)
                } else {
                    composer.i0()
                }
                S.b_2.t(setMeasurePolicy, composer, boxPolicy)
                S.b_2.t(setLocals, composer, boxLocals)
                if (composer.Q || composer.K() != boxHash) {
                    Z4.a_2.v(boxHash, composer, boxHash, setHash)
                }
                S.b_2.t(setModifier, composer, boxNodeModifier)
                // An AddItemAction with action 0 is built and passed to f0 only when composer.f
                // reports that circleList changed or K() returns the marker S.j_2.a. Otherwise the
                // object K() returned is passed on. Either way, the banner's callback adds
                // NavigateToId entries to circleList.item.
                val changedList = composer.f(circleList)
                var onInvite = composer.K()
                if (changedList || onInvite === empty) {
                    onInvite = AddItemAction(circleList, 0)
                    composer.f0(onInvite)
                }
                InviteCards.inviteBanner(viewModel, null, onInvite as B4.k_2, composer, 0, 2)
                composer.q(true)
            } else {
                composer.W(-67577281)
            }
            composer.q(false)
            // The status banner is skipped only when there is no status, no pending status, and
            // either statusSince or statusEnd is null. So any status, a pending one, or both times
            // being set will show it.
            if (!viewModel.hasStatus() && !(viewModel.statusPending.value as Boolean) &&
                (viewModel.statusSince.value == null || MeetupViewModel.statusEnd(viewModel) == null)
            ) {
                composer.W(-67577281)
                composer.q(false)
            } else {
                composer.W(-694590251)
                val boxModifier = androidx.compose.foundation.layout.b_2.j(modifierRoot, Spacing.screenPadding, 0.0f, 2)
                val boxPolicy = u.m_2.d(boxAlignment, false)
                val boxHash = java.lang.Long.hashCode(composer.R)
                val boxLocals = composer.l()
                val boxNodeModifier = e0.a_2.c(composer, boxModifier)
                composer.Y()
                if (composer.Q) {
                    composer.k(createNode)
                } else {
                    composer.i0()
                }
                S.b_2.t(setMeasurePolicy, composer, boxPolicy)
                S.b_2.t(setLocals, composer, boxLocals)
                if (composer.Q || composer.K() != boxHash) {
                    Z4.a_2.v(boxHash, composer, boxHash, setHash)
                }
                S.b_2.t(setModifier, composer, boxNodeModifier)
                StatusCards.statusBanner(viewModel, composer, 0)
                composer.q(true)
                composer.q(false)
            }
            val permissionState = this.permissionState
            // The permission banner needs both a group and a status of NOT_DETERMINED; any other
            // status, or no group, skips it.
            if (hasGroup && permissionState.status() == PermissionStatus.NOT_DETERMINED) {
                composer.W(-57286304)
                val boxModifier = androidx.compose.foundation.layout.b_2.j(modifierRoot, Spacing.screenPadding, 0.0f, 2)
                val boxPolicy = u.m_2.d(boxAlignment, false)
                val boxHash = java.lang.Long.hashCode(composer.R)
                val boxLocals = composer.l()
                val boxNodeModifier = e0.a_2.c(composer, boxModifier)
                composer.Y()
                if (composer.Q) {
                    composer.k(createNode)
                } else {
                    composer.i0()
                }
                S.b_2.t(setMeasurePolicy, composer, boxPolicy)
                S.b_2.t(setLocals, composer, boxLocals)
                if (composer.Q || composer.K() != boxHash) {
                    Z4.a_2.v(boxHash, composer, boxHash, setHash)
                }
                S.b_2.t(setModifier, composer, boxNodeModifier)
                // Here the change check uses composer.h rather than composer.f. The handler is a
                // PermissionRequestAction with action 0, built under the same reuse rule as the
                // invite callback.
                val changedPermission = composer.h(permissionState)
                var onRequest = composer.K()
                if (changedPermission || onRequest === empty) {
                    onRequest = PermissionRequestAction(permissionState, 0)
                    composer.f0(onRequest)
                }
                HomeComponents.permissionBanner(onRequest as B4.a_2, composer, 0)
                composer.q(true)
            } else {
                composer.W(-67577281)
            }
            composer.q(false)
            val pendingInvites = this.pendingInvites
            // pendingInvites goes into FilterContent and is read again below as the MeetupFilter
            // that picks the empty-state text, so both parts follow one state.
            CommonUi.section(
                null, a0.h_2.d(1314276478, FilterContent(title, searchState, pendingInvites, 7), composer), composer, 48
            )
            val listModifier = androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f), Spacing.screenPadding, 0.0f, 2
            )
            val listPolicy = u.q_2.a(u.i_2.g(itemGap), horizontalAlignment, composer, 6)
            val listHash = java.lang.Long.hashCode(composer.R)
            val listLocals = composer.l()
            val listNodeModifier = e0.a_2.c(composer, listModifier)
            composer.Y()
            if (composer.Q) {
                composer.k(createNode)
            } else {
                composer.i0()
            }
            S.b_2.t(setMeasurePolicy, composer, listPolicy)
            S.b_2.t(setLocals, composer, listLocals)
            if (composer.Q || composer.K() != listHash) {
                Z4.a_2.v(listHash, composer, listHash, setHash)
            }
            S.b_2.t(setModifier, composer, listNodeModifier)
            // The label switches at 17:00: hour 16 gives Heute and 17 gives Heute Abend. The hour
            // is read again here rather than taken from the greeting.
            val todayLabel = if (LocalDateTime.now().hour < 17) "Heute" else "Heute Abend"
            val edgePadding = 4f
            val titleModifier = androidx.compose.foundation.layout.b_2.l(modifierRoot, edgePadding, 8f, edgePadding, 0.0f, 8)
            val meetups = this.meetups
            val count = meetups.size
            // The section count is passed as null for an empty list, so 0 meetups gives null and 3
            // gives 3.
            CommonUi.sectionTitle(todayLabel, titleModifier, if (count <= 0) null else count, composer, 0)
            val events: ItemStore
            // Today's list makes a three-way choice. No group shows the create-circle empty state,
            // a group with no meetups shows one of two empty states, and otherwise there is a card
            // per meetup. Every branch sets events to circleList, which the past-meetup handlers
            // below also use.
            if (!hasGroup) {
                composer.W(-1873538160)
                val icon = d4.b()
                events = circleList
                CommonUi.emptyState(
                    27696, 4, a0.h_2.d(-1169499447, CreateCircleAction(events, 4), composer), composer, null, "Noch kein Kreis",
                    "Treffen siehst und startest du in privaten Kreisen. Erstelle im Tab \u201eKreise\u201c einen Kreis oder tritt mit einem Einladungscode bei.",
                    icon
                )
                composer.q(false)
            } else if (meetups.isEmpty()) {
                composer.W(-1872999969)
                // With no filter set, the generic prompt appears. With a filter, the title becomes
                // Nichts mit followed by the text s2.i_2.c returns for that filter.
                if (pendingInvites.value as MeetupFilter? == null) {
                    composer.W(-1872965962)
                    CommonUi.emptyState(
                        3120, 20, null, composer, null, "Lust auf ein Glas?",
                        "Gerade ist nichts los. Tippe unten auf \u201eTreffen starten\u201c und lade deinen Kreis ein.",
                        Y4_2.c()
                    )
                    composer.q(false)
                    events = circleList
                } else {
                    composer.W(-1872532644)
                    val icon = Y4_2.c()
                    val filter = pendingInvites.value as MeetupFilter
                    val emptyTitle = "Nichts mit " + s2.i_2.c(filter)
                    events = circleList
                    CommonUi.emptyState(
                        3072, 20, null, composer, null, emptyTitle,
                        "In deinen Kreisen ist gerade nichts los. Starte selbst ein Treffen!", icon
                    )
                    composer.q(false)
                }
                composer.q(false)
            } else {
                events = circleList
                composer.W(-1872202494)
                for (item in meetups) {
                    val meetup = item as Meetup
                    // Kotlin's or on Booleans evaluates both sides, so composer.f and composer.h
                    // run for every card, even when the first already reports a change.
                    val changedOpen = composer.f(events) or composer.h(meetup)
                    var onOpen = composer.K()
                    if (changedOpen || onOpen === empty) {
                        onOpen = MeetupClickAction(events, meetup, 0)
                        composer.f0(onOpen)
                    }
                    val openAction = onOpen as B4.a_2
                    // The response handler depends on the view model and the meetup, not on
                    // events, so it is checked against those two.
                    val changedResponse = composer.h(viewModel) or composer.h(meetup)
                    var onResponse = composer.K()
                    if (changedResponse || onResponse === empty) {
                        onResponse = MeetupResponseAction(viewModel, meetup, null)
                        composer.f0(onResponse)
                    }
                    HomeComponents.meetupCard(viewModel, meetup, openAction, onResponse as B4.k_2, composer, 0)
                }
                composer.q(false)
            }
            val pastMeetups = this.pastMeetups
            // Past meetups get a clickable header row with their count and an icon. Their cards
            // are shown only when pastExpanded is true.
            if (!pastMeetups.isEmpty()) {
                composer.W(-1871653825)
                val rowModifier = androidx.compose.foundation.layout.c_2.e(
                    androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f), Spacing.rowHeight, Float.NaN
                )
                val pastExpanded = this.pastExpanded
                // A ToggleAction with action 10 on pastExpanded is the row's click handler,
                // rebuilt under the same reuse rule as the other callbacks.
                val changedExpanded = composer.f(pastExpanded)
                var onToggle = composer.K()
                if (changedExpanded || onToggle === empty) {
                    onToggle = ToggleAction(pastExpanded, 10)
                    composer.f0(onToggle)
                }
                val clickableRow = androidx.compose.foundation.layout.b_2.j(
                    androidx.compose.foundation.a_2.d(rowModifier, false, null, null, onToggle as B4.a_2, 15), edgePadding, 0.0f, 2
                )
                val verticalAlignment = e0.c_2.q
                val rowPolicy = u.d0_2.a(u.i_2.a, verticalAlignment, composer, 48)
                val rowHash = java.lang.Long.hashCode(composer.R)
                val rowLocals = composer.l()
                val rowNodeModifier = e0.a_2.c(composer, clickableRow)
                val createRowNode = D0.j_2.b
                composer.Y()
                if (composer.Q) {
                    composer.k(createRowNode)
                } else {
                    composer.i0()
                }
                S.b_2.t(D0.j_2.f, composer, rowPolicy)
                S.b_2.t(D0.j_2.e, composer, rowLocals)
                val setRowHash = D0.j_2.g
                if (composer.Q || composer.K() != rowHash) {
                    Z4.a_2.v(rowHash, composer, rowHash, setRowHash)
                }
                S.b_2.t(D0.j_2.d, composer, rowNodeModifier)
                // The label is built from pastMeetups.size together with the pieces Vorbei ( and
                // ).
                val pastLabel = B1.a_2.g(pastMeetups.size, "Vorbei (", ")")
                val font = AppFonts.body
                val weight = S0.A_2.n
                val fontSize = r3.c(15)
                val colors = this.colors
                val mutedColor = colors.muted
                if (!(1.0f > 0.0)) {
                    v.a_2.a("invalid weight; must be greater than zero")
                }
                val element = LayoutWeightElement(1.0f, true)
                f2_2.b(
                    pastLabel, element, mutedColor, fontSize, weight, font, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1772544, 0, 130960
                )
                // The icon is chosen from pastExpanded: i4_2.a() while expanded and h4.b()
                // otherwise. It is tinted with the same muted color as the label.
                O.j0_2.b(if (pastExpanded.value as Boolean) i4_2.a() else h4.b(), null, null, mutedColor, composer, 48, 4)
                composer.q(true)
                if (pastExpanded.value as Boolean) {
                    composer.W(-1870921264)
                    for (item in pastMeetups) {
                        val meetup = item as Meetup
                        // Vergangene Treffen werden abgeblendet dargestellt.
                        val dimmedModifier = t4_2.a(modifierRoot, 0.75f)
                        val boxPolicy = u.m_2.d(boxAlignment, false)
                        val boxHash = java.lang.Long.hashCode(composer.R)
                        val boxLocals = composer.l()
                        val boxNodeModifier = e0.a_2.c(composer, dimmedModifier)
                        val createBoxNode = D0.j_2.b
                        composer.Y()
                        if (composer.Q) {
                            composer.k(createBoxNode)
                        } else {
                            composer.i0()
                        }
                        S.b_2.t(D0.j_2.f, composer, boxPolicy)
                        S.b_2.t(D0.j_2.e, composer, boxLocals)
                        val setBoxHash = D0.j_2.g
                        if (composer.Q || composer.K() != boxHash) {
                            Z4.a_2.v(boxHash, composer, boxHash, setBoxHash)
                        }
                        S.b_2.t(D0.j_2.d, composer, boxNodeModifier)
                        // Past cards use MeetupClickAction with action 1, where today's cards use
                        // 0, over the same events store.
                        val changedOpen = composer.f(events) or composer.h(meetup)
                        var onOpen = composer.K()
                        if (changedOpen || onOpen === empty) {
                            onOpen = MeetupClickAction(events, meetup, 1)
                            composer.f0(onOpen)
                        }
                        val openAction = onOpen as B4.a_2
                        // PastMeetupAction(1, null) takes no per-item values, so its only rebuild
                        // test is K() returning the marker.
                        var onResponse = composer.K()
                        if (onResponse === empty) {
                            onResponse = PastMeetupAction(1, null)
                            composer.f0(onResponse)
                        }
                        HomeComponents.meetupCard(viewModel, meetup, openAction, onResponse as B4.k_2, composer, 0)
                        composer.q(true)
                    }
                } else {
                    composer.W(-1885369527)
                }
                composer.q(false)
            } else {
                composer.W(-1885369527)
            }
            composer.q(false)
            // The footer is emitted after these two q(true) calls, which follow the list column
            // and then the outer column begun at the top.
            composer.q(true)
            composer.q(true)
            // The footer's flag is the negation of refreshing, so it receives true while
            // refreshing holds false.
            CommonUi.footer(!(refreshing.value as Boolean), composer, 0)
        } else {
            composer.Q()
        }
        return Unit
    }
}
