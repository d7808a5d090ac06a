/*
 * Draws the circle section of a screen as a callable that takes a scope, a composer and an Int of
 * flags, and always returns Unit. The public constructor used fixes the kind, and both kinds read
 * the same five fields set there. For each circle drawn, ownership is an id comparison,
 * CircleScreens supplies the status and the active-meetup flag from memberships and now, and
 * CircleSummary draws the circle with a CircleAction click handler.
 */
package app.invite

import com.lansania.einglas.data.Circle

import java.time.Instant

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import repository.AppRepository
import app.support2.d4
import app.support2.w3_2
import app.screens.ItemStore
import app.screens.LegalEntryAdder
import app.ui2.AppComponents
import app.ui2.AvailabilityScreensKt

// Tab content for circles: kind 0 shows the first circle or an empty state,
// kind 1 lists circles with a create button and a privacy hint.
class CircleListContent private constructor(
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Both public constructors assign all five lateinit fields before invoke can run; the private
     * primary constructor alone would leave them unset, and the first read would then throw.
     */
    private lateinit var circles: ArrayList<Circle>
    private lateinit var onAction: ItemStore
    private lateinit var currentUser: AppRepository
    private lateinit var memberships: List<*>
    private lateinit var now: Instant

    /**
     * The two overloads differ only in parameter order: currentUser in second place gives kind 0,
     * onAction in second place gives kind 1, so reordering arguments at a call site picks the
     * other layout.
     */
    constructor(
        circles: ArrayList<Circle>,
        currentUser: AppRepository,
        memberships: List<*>,
        now: Instant,
        onAction: ItemStore,
    ) : this(0) {
        this.circles = circles
        this.currentUser = currentUser
        this.memberships = memberships
        this.now = now
        this.onAction = onAction
    }

    constructor(
        circles: ArrayList<Circle>,
        onAction: ItemStore,
        currentUser: AppRepository,
        memberships: List<*>,
        now: Instant,
    ) : this(1) {
        this.circles = circles
        this.onAction = onAction
        this.currentUser = currentUser
        this.memberships = memberships
        this.now = now
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as u.t_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                // Drawing happens only when composer.N returns true. Its second argument is false
                // for flags 16 (16 and 17 is 16) and true for flags 0 or 17; otherwise only
                // composer.Q runs.
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    if (circles.isEmpty()) {
                        composer.W(680380491)
                        val icon = d4.b()
                        // The content slot receives ScreenContent kind 2, the "Kreis erstellen"
                        // chip, wrapped by a0.h_2.d under a fixed key, so the empty state still
                        // offers a way to create a circle.
                        AppComponents.headerWithIcon(
                            27696,
                            4,
                            a0.h_2.d(366792471, ScreenContent(onAction, 2), composer),
                            composer,
                            null,
                            "Keine Kreise vorhanden",
                            "Erstelle deinen ersten Kreis oder tritt einem bestehenden per Einladungscode bei.",
                            icon,
                        )
                        composer.q(false)
                    } else {
                        composer.W(680076443)
                        // Only the one circle returned by n4.m_2.z is drawn; the isEmpty check
                        // above means this line runs only with at least one circle.
                        val circle = n4.m_2.z(circles) as Circle
                        val isOwner = circle.ownerId == currentUser.user.id
                        val status = CircleScreens.circleStatus(memberships, currentUser, now, circle)
                        val hasMeetup = CircleScreens.hasActiveMeetup(circle, memberships, now)
                        // Kotlin's or evaluates both sides, so composer.f and composer.h both run
                        // on every pass. A new CircleAction with third argument 1 is built and
                        // given to f0 only when either call reports true or K returns the S.j_2.a
                        // marker; otherwise the object from K is reused.
                        val changed = composer.f(onAction) or composer.h(circle)
                        var onClick = composer.K()
                        if (changed || onClick === S.j_2.a) {
                            onClick = CircleAction(onAction, circle, 1)
                            composer.f0(onClick)
                        }
                        CircleScreens.CircleSummary(
                            currentUser,
                            circle,
                            isOwner,
                            status,
                            true,
                            hasMeetup,
                            onClick as () -> Unit,
                            composer,
                            24576,
                        )
                        composer.q(false)
                    }
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                val scope = p1 as u.t_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    composer.W(-496049308)
                    val empty = S.j_2.a
                    // Each row builds its own CircleAction, with third argument 2, bound to that
                    // row's circle, and passes false to CircleSummary where the single-circle
                    // branch passes true.
                    for (item in n4.m_2.w(circles)) {
                        val circle = item as Circle
                        val isOwner = circle.ownerId == currentUser.user.id
                        val status = CircleScreens.circleStatus(memberships, currentUser, now, circle)
                        val hasMeetup = CircleScreens.hasActiveMeetup(circle, memberships, now)
                        val changed = composer.f(onAction) or composer.h(circle)
                        var onClick = composer.K()
                        if (changed || onClick === empty) {
                            onClick = CircleAction(onAction, circle, 2)
                            composer.f0(onClick)
                        }
                        CircleScreens.CircleSummary(
                            currentUser,
                            circle,
                            isOwner,
                            status,
                            false,
                            hasMeetup,
                            onClick as () -> Unit,
                            composer,
                            24576,
                        )
                    }
                    // Closes the W opened before the loop; the loop body makes no W or q calls of
                    // its own.
                    composer.q(false)
                    val modifier = e0.o_2.a
                    // Both arms open one W with their own key and share the single q(false) after
                    // the if. With an empty list no create row is drawn, only the hint below.
                    if (circles.isEmpty()) {
                        composer.W(1791473123)
                    } else {
                        composer.W(1802632007)
                        val icon = w3_2.c()
                        val padded = b_2.l(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13)
                        val changed = composer.f(onAction)
                        var onClick = composer.K()
                        if (changed || onClick === empty) {
                            // This create row passes 8 to LegalEntryAdder, while the empty-state
                            // chip in ScreenContent kind 2 passes 9.
                            onClick = LegalEntryAdder(onAction, 8)
                            composer.f0(onClick)
                        }
                        AppComponents.checkableRow(
                            "Kreis erstellen",
                            onClick as () -> Unit,
                            padded,
                            false,
                            false,
                            icon,
                            false,
                            composer,
                            390,
                            88,
                        )
                    }
                    composer.q(false)
                    // The hint is drawn whenever the draw path runs, even with no circles. Its
                    // modifier passes through c_2.c with 1.0f before the same b_2.l call shape
                    // used for the row.
                    AvailabilityScreensKt.showText(
                        "Nur eingeladene Mitglieder eines Kreises sehen eure Treffen.",
                        b_2.l(c_2.c(modifier, 1.0f), 0.0f, 4.0f, 0.0f, 0.0f, 13),
                        13,
                        a1.k_2(3),
                        null,
                        composer,
                        438,
                        16,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
