/*
 * Builds an overflow button for a meetup and the dropdown menu of actions it opens, as one
 * three-argument function object with two branches picked by `variant`. Variant 0 draws the button
 * in a box and passes `O.s_2.a` the current `menuExpanded.value` and a content lambda. That lambda
 * is a fresh variant-1 instance carrying the same fields, and it lays out the entries. Every entry
 * callback receives the shared `menuExpanded` state. Which entries appear depends on `isGuest`,
 * `showNote` with `note`, `isClosed`, `participant`, and whether `currentUser` differs from the
 * view model's current user.
 */
package app.meetup.ui

import O.k1_2
import actions.MeetupActions
import android.content.Context
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.Participant
import com.lansania.einglas.data.User
import components.ScreenKit
import components.StateLambda
import membership.JoinItemContent
import membership.JoinToggleAction
import viewmodel.MeetupViewModel

/**
 * The private primary constructor takes `variant` first. The two public constructors fix it to 0
 * or 1 and differ otherwise only in where `menuExpanded` sits, so the constructor a caller picks
 * decides which branch of `invoke` runs.
 */
class MeetupMenuContent private constructor(
    @JvmField val variant: Int,
    @JvmField val menuExpanded: S.Z_2<Boolean>,
    @JvmField val isGuest: Boolean,
    @JvmField val context: Context,
    @JvmField val meetup: Meetup,
    @JvmField val showNote: Boolean,
    @JvmField val note: String,
    @JvmField val isClosed: Boolean,
    @JvmField val participant: Participant?,
    @JvmField val viewModel: MeetupViewModel,
    @JvmField val actionHandler: a6.x_2,
    @JvmField val memberActions: MeetupActions,
    @JvmField val currentUser: User
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Sets `variant` to 0, which selects the branch that draws the button and the menu container.
     */
    constructor(
        menuExpanded: S.Z_2<Boolean>,
        isGuest: Boolean,
        context: Context,
        meetup: Meetup,
        showNote: Boolean,
        note: String,
        isClosed: Boolean,
        participant: Participant?,
        viewModel: MeetupViewModel,
        actionHandler: a6.x_2,
        memberActions: MeetupActions,
        currentUser: User
    ) : this(
        0,
        menuExpanded,
        isGuest,
        context,
        meetup,
        showNote,
        note,
        isClosed,
        participant,
        viewModel,
        actionHandler,
        memberActions,
        currentUser
    )

    /**
     * Sets `variant` to 1, which selects the menu-entries branch. The variant-0 branch builds its
     * menu content through this constructor, with `menuExpanded` moved to the last position.
     */
    constructor(
        isGuest: Boolean,
        context: Context,
        meetup: Meetup,
        showNote: Boolean,
        note: String,
        isClosed: Boolean,
        participant: Participant?,
        viewModel: MeetupViewModel,
        actionHandler: a6.x_2,
        memberActions: MeetupActions,
        currentUser: User,
        menuExpanded: S.Z_2<Boolean>
    ) : this(
        1,
        menuExpanded,
        isGuest,
        context,
        meetup,
        showNote,
        note,
        isClosed,
        participant,
        viewModel,
        actionHandler,
        memberActions,
        currentUser
    )

    /**
     * The three arguments are cast differently in each branch: `p0` to a scope type, `p1` to
     * `S.p_2`, and `p2` to `Int`. Arguments of any other type make the casts throw
     * `ClassCastException`.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> {
                // Overflow button and the dropdown menu it opens
                val scopeObj = p0 as u.f0_2
                val composer = p1 as S.p_2
                val changed = p2 as Int
                // The second argument is false only when bits 0x11 of `changed` equal exactly 16.
                // For example, 16 gives false, while 17 or 0 give true. When `composer.N` returns
                // false, only `composer.Q()` runs and no UI calls are made.
                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                } else {
                    val boxPolicy = u.m_2.d(e0.c_2.g, false)
                    val boxHash = composer.R.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = e0.a_2.c(composer, e0.o_2.a)
                    val factory = D0.j_2.b
                    // `composer.Y()` opens the box node, and `composer.q(true)` at the end of this
                    // branch must pair with it. Whether `k(factory)` or `i0()` runs depends on
                    // `composer.Q`.
                    composer.Y()
                    if (composer.Q) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(D0.j_2.f, composer, boxPolicy)
                    S.b_2.t(D0.j_2.e, composer, boxLocals)
                    val setHash = D0.j_2.g
                    // The hash setter runs only when `composer.Q` is set or `composer.K()` no
                    // longer matches `boxHash`.
                    if (composer.Q || composer.K() != boxHash) {
                        Z4.a_2.v(boxHash, composer, boxHash, setHash)
                    }
                    S.b_2.t(D0.j_2.d, composer, boxModifier)
                    // The object returned by `composer.K()` is compared by identity with
                    // `S.j_2.a`. Only on a match is a `StateLambda` with tag 20 built and passed
                    // to `composer.f0`; otherwise the earlier object is cast and reused.
                    var onDismissRequest = composer.K()
                    val empty = S.j_2.a
                    if (onDismissRequest === empty) {
                        onDismissRequest = StateLambda(menuExpanded, 20)
                        composer.f0(onDismissRequest)
                    }
                    ScreenKit.iconButton(
                        onDismissRequest as () -> Unit,
                        null,
                        false,
                        MeetupSingletons.menuButtonContent,
                        composer,
                        3078,
                        6
                    )
                    // The first argument to `O.s_2.a` is a plain read of the state at this point
                    // in the call. The dismiss callback below uses tag 21 and is cached the same
                    // way as the button's.
                    val value = menuExpanded.value
                    var onDismiss1 = composer.K()
                    if (onDismiss1 === empty) {
                        onDismiss1 = StateLambda(menuExpanded, 21)
                        composer.f0(onDismiss1)
                    }
                    // The content argument wraps a new variant-1 `MeetupMenuContent` built on
                    // every pass of this branch, so the entries always see this instance's current
                    // field values.
                    O.s_2.a(
                        value,
                        onDismiss1 as () -> Unit,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        0.0f,
                        0.0f,
                        a0.h_2.d(
                            -1778588271,
                            MeetupMenuContent(
                                isGuest,
                                context,
                                meetup,
                                showNote,
                                note,
                                isClosed,
                                participant,
                                viewModel,
                                actionHandler,
                                memberActions,
                                currentUser,
                                menuExpanded
                            ),
                            composer
                        ),
                        composer,
                        48
                    )
                    // Closes the node opened by `composer.Y()` above, after both the button and
                    // the menu have been emitted inside it.
                    composer.q(true)
                }
                Unit
            }
            else -> {
                // Entries of the dropdown menu
                val scopeObj = p0 as u.t_2
                val composer = p1 as S.p_2
                val changed = p2 as Int
                // Uses the same flag test as the variant-0 branch; when it fails, no entries are
                // emitted.
                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                } else {
                    val empty = S.j_2.a
                    // This negated `isGuest` value also gates the join entry further down.
                    val editAccessCheck = !isGuest
                    if (editAccessCheck) {
                        // Each optional entry calls `composer.W` with its own key when shown and
                        // with 1075089329 when hidden. A `composer.q(false)` follows in both
                        // cases, so the groups stay balanced whichever path runs.
                        composer.W(1088402930)
                        // `or` is used instead of `||` so both `composer.h` checks always execute.
                        // The callback is rebuilt if either reports true or if the stored slot
                        // equals `S.j_2.a`.
                        val contextChanged = composer.h(context) or composer.h(meetup)
                        var onClick = composer.K()
                        if (contextChanged || onClick === empty) {
                            onClick = S.k_2(context, meetup, menuExpanded, 15)
                            composer.f0(onClick)
                        }
                        O.s_2.b(
                            MeetupSingletons.contextItemText,
                            onClick as () -> Unit,
                            null,
                            MeetupSingletons.contextItemIcon,
                            false,
                            null,
                            null,
                            composer,
                            3078,
                            500
                        )
                    } else {
                        composer.W(1075089329)
                    }
                    composer.q(false)
                    // An empty `note` hides this entry even when `showNote` is true.
                    if (showNote && note.length > 0) {
                        composer.W(1088849113)
                        // The note text goes through `composer.f` while `context` and `meetup` go
                        // through `composer.h`. A change in any of the three rebuilds the `n.I_2`
                        // callback.
                        val noteChanged = composer.h(context) or composer.f(note) or composer.h(meetup)
                        var onClick2 = composer.K()
                        if (noteChanged || onClick2 === empty) {
                            onClick2 = n.I_2(context, note, meetup, menuExpanded, 12)
                            composer.f0(onClick2)
                        }
                        O.s_2.b(
                            MeetupSingletons.noteItemText,
                            onClick2 as () -> Unit,
                            null,
                            MeetupSingletons.noteItemIcon,
                            false,
                            null,
                            null,
                            composer,
                            3078,
                            500
                        )
                    } else {
                        composer.W(1075089329)
                    }
                    composer.q(false)
                    // Join/leave entry for non-participants of an open meetup
                    if (!isClosed && participant == null && editAccessCheck) {
                        composer.W(1089460526)
                        // The result is true only when the participants map has an entry for
                        // `meetup.id` that contains the current user's id. A missing entry yields
                        // null, which compares unequal to true and gives false.
                        val isJoined = viewModel.meetupParticipants()[meetup.id]?.contains(viewModel.currentUser().id) == true
                        // The label and the icon below are both `JoinItemContent` built from the
                        // same `isJoined` flag, with tags 2 and 3 respectively.
                        val joinLabel = a0.h_2.d(-1345107468, JoinItemContent(isJoined, 2, 0.toByte()), composer)
                        // `isJoined` is checked through `composer.g`, so a change in membership
                        // rebuilds `JoinToggleAction` with the new flag instead of reusing one
                        // that captured the old value.
                        val joinChanged = composer.h(actionHandler) or composer.h(viewModel) or
                            composer.g(isJoined) or composer.h(meetup)
                        var onJoinClick = composer.K()
                        if (joinChanged || onJoinClick === empty) {
                            onJoinClick = JoinToggleAction(actionHandler, menuExpanded, viewModel, isJoined, meetup)
                            composer.f0(onJoinClick)
                        }
                        O.s_2.b(
                            joinLabel,
                            onJoinClick as () -> Unit,
                            null,
                            a0.h_2.d(1958517367, JoinItemContent(isJoined, 3, 0.toByte()), composer),
                            false,
                            null,
                            null,
                            composer,
                            3078,
                            500
                        )
                    } else {
                        composer.W(1075089329)
                    }
                    composer.q(false)
                    // This entry has no condition and no `W`/`q` pair, so it is emitted on every
                    // pass of this branch.
                    val meetupChanged = composer.f(memberActions) or composer.h(meetup)
                    var onMeetupClick = composer.K()
                    if (meetupChanged || onMeetupClick === empty) {
                        onMeetupClick = MeetupItemAction(memberActions, meetup, menuExpanded, 0)
                        composer.f0(onMeetupClick)
                    }
                    O.s_2.b(
                        MeetupSingletons.meetupItemText,
                        onMeetupClick as () -> Unit,
                        null,
                        MeetupSingletons.meetupItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500
                    )
                    // `currentUser` is compared with `viewModel.currentUser()` by id. The `k1_2.c`
                    // call and the user entry appear only when the ids differ; when they are
                    // equal, only the placeholder `W` key is emitted.
                    if (currentUser.id != viewModel.currentUser().id) {
                        composer.W(1090424688)
                        k1_2.c(
                            null,
                            0.0f,
                            0L,
                            composer,
                            0,
                            7
                        )
                        // A change in any of `memberActions`, `currentUser` or `meetup` rebuilds
                        // `UserItemAction`, which also receives `menuExpanded`.
                        val userChanged = composer.f(memberActions) or composer.h(currentUser) or composer.h(meetup)
                        var onClick3 = composer.K()
                        if (userChanged || onClick3 === empty) {
                            onClick3 = UserItemAction(memberActions, currentUser, meetup, menuExpanded, 0)
                            composer.f0(onClick3)
                        }
                        O.s_2.b(
                            MeetupSingletons.userItemText,
                            onClick3 as () -> Unit,
                            null,
                            MeetupSingletons.userItemIcon,
                            false,
                            null,
                            null,
                            composer,
                            3078,
                            500
                        )
                    } else {
                        composer.W(1075089329)
                    }
                    composer.q(false)
                }
                Unit
            }
        }
    }
}
