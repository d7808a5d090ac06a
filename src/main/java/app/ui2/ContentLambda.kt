/*
 * Renders one of four pieces of Compose content from a single function object that takes a scope,
 * a composer and an Int of change flags, with the branch picked by kind. Kind 0 shows a text label
 * beside a toggle. Kind 1 builds a column holding a header with a fixed title, followed by a body
 * that hosts the content passed as data. Kind 2 shows a circle's icon, its name and a selection
 * mark, and every other kind shows an event header. In each branch the highlighted flag switches
 * styling or visibility, and data must match the type that branch casts it to.
 */
package app.ui2

import O.f2_2
import app.lambdas.SharedLambda
import app.model.Event
import app.theme.AppColors
import app.theme.AppTheme
import com.lansania.einglas.data.Circle

/**
 * The data, highlight flag and kind are fixed at construction, so every invocation of one instance
 * renders the same branch with the same data.
 */
class ContentLambda(
    val data: Any?,
    val highlighted: Boolean,
    val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    /**
     * Takes the same three values with highlighted first and forwards them in the primary order,
     * so ContentLambda(true, label, 0) builds the same fields as ContentLambda(label, true, 0).
     */
    constructor(highlighted: Boolean, data: Any?, kind: Int) : this(data, highlighted, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        when (kind) {
            0 -> {
                // Data of any other type throws ClassCastException here, and the casts that open
                // the other branches behave the same way.
                val label = data as String
                scope as u.f0_2
                composer as S.p_2
                var flags = changed as Int
                // When neither bit 2 nor bit 4 of the flags is set, one of them is filled in from
                // composer.f(scope): 4 when it returns true, 2 otherwise.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.f(scope)) 4 else 2
                }
                // The second argument is false only when bits 1, 2 and 16 read exactly 2 and 16.
                // With changed 16 and f false, flags becomes 18, and 18 and 0x13 is 18, so N gets
                // (0, false). With changed 0 and f true, flags is 4, so N gets (0, true). When N
                // returns false, this branch only calls Q.
                if (composer.N(flags and 1, (flags and 0x13) != 18)) {
                    f2_2.b(
                        label, scope.a(e0.o_2.a, 1f, true), 0L, s2.r3.c(16), null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3072, 0, 131060,
                    )
                    // The toggle receives highlighted as its first argument, and the row keeps no
                    // state of its own.
                    FormControls.toggle(highlighted, null, true, null, 0L, composer, 48, 24)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                // Unlike kinds 0 and 2, this branch never touches scope and tests only bits 1 and
                // 16 of changed: changed 16 gives 16 and 0x11 = 16, so N gets (0, false).
                val content = data as a0.c_2
                composer as S.p_2
                val flags = changed as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    val fillSize = androidx.compose.foundation.layout.c_2.c
                    val base = e0.o_2.a
                    // Only this outer modifier depends on highlighted; the header, title and body
                    // are built the same way in both cases.
                    val columnModifier = fillSize.d(
                        if (highlighted) {
                            androidx.compose.foundation.layout.b_2.l(base, 0f, 6f, 0f, 0f, 13)
                        } else {
                            u.c_2.l(base)
                        },
                    )
                    val columnPolicy = u.q_2.a(u.i_2.c, e0.c_2.s, composer, 0)
                    val columnHash = composer.R.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = e0.a_2.c(composer, columnModifier)
                    // The factory here and the four setters fetched below are looked up once and
                    // reused for the column, the header box and the body. Each of the three
                    // repeats the same sequence: hash of R, l(), the materialized modifier, Y,
                    // then k(factory) or i0 depending on Q, then policy, locals, hash and
                    // modifier.
                    val factory = D0.j_2.b
                    composer.Y()
                    if (composer.Q) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    val setPolicy = D0.j_2.f
                    S.b_2.t(setPolicy, composer, columnPolicy)
                    val setLocals = D0.j_2.e
                    S.b_2.t(setLocals, composer, columnLocals)
                    val setHash = D0.j_2.g
                    // The hash setter runs only when Q is set or when the value K() returns
                    // differs from the hash just computed; otherwise it is skipped.
                    if (composer.Q || composer.K() != columnHash) {
                        Z4.a_2.v(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = D0.j_2.d
                    S.b_2.t(setModifier, composer, columnMaterialized)

                    val headerHeight = androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.c_2.c(base, 1f),
                        60f,
                    )
                    val padding = SkyLayout.horizontalPadding
                    // The header and the body both take SkyLayout.horizontalPadding through b_2.j,
                    // so changing that value moves both together.
                    val headerModifier = androidx.compose.foundation.layout.b_2.j(headerHeight, padding, 0f, 2)
                    val boxPolicy = u.m_2.d(e0.c_2.g, false)
                    val boxHash = composer.R.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = e0.a_2.c(composer, headerModifier)
                    composer.Y()
                    if (composer.Q) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(setPolicy, composer, boxPolicy)
                    S.b_2.t(setLocals, composer, boxLocals)
                    if (composer.Q || composer.K() != boxHash) {
                        Z4.a_2.v(boxHash, composer, boxHash, setHash)
                    }
                    S.b_2.t(setModifier, composer, boxMaterialized)

                    val titleColor = l0.r_2.c
                    val titleFont = AppTheme.titleFontFamily
                    val titleWeight = S0.A_2.n
                    val titleSize = s2.r3.c(17)
                    val titleAlignment = e0.c_2.k
                    val titleModifier = androidx.compose.foundation.layout.a_2.a.a(base, titleAlignment)
                    // K() is compared with S.j_2.a. On a match, a new SharedLambda(25) is created
                    // and passed to f0; otherwise the object K() returned is used as is.
                    var titleSemantics = composer.K()
                    if (titleSemantics == S.j_2.a) {
                        titleSemantics = SharedLambda(25)
                        composer.f0(titleSemantics)
                    }
                    // The title is always the fixed string "Einladung"; nothing from data reaches
                    // the header.
                    f2_2.b(
                        "Einladung", L0.l_2.b(titleModifier, false, titleSemantics as (L0.j_2) -> Unit), titleColor,
                        titleSize, titleWeight, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        1772928, 0, 130960,
                    )
                    // W is followed directly by q(false) with nothing in between. The q(true)
                    // after them is the first of three, one for each Y call; it comes before the
                    // body's Y, and the last two come after the content.
                    composer.W(-811785874)
                    composer.q(false)
                    composer.q(true)

                    val bodyModifier = androidx.compose.foundation.layout.b_2.l(
                        u.c_2.k(
                            androidx.compose.foundation.layout.b_2.j(
                                androidx.compose.foundation.a_2.k(
                                    u.c_2.i(fillSize),
                                    androidx.compose.foundation.a_2.j(composer),
                                    true,
                                ),
                                padding,
                                0f,
                                2,
                            ),
                        ),
                        0f,
                        4f,
                        0f,
                        24f,
                        5,
                    )
                    val bodyAlignment = e0.c_2.t
                    // The body policy gets 20f through u.i_2.g and passes 54 as its flags, where
                    // the outer column used u.i_2.c and 0.
                    val bodyPolicy = u.q_2.a(u.i_2.g(20f), bodyAlignment, composer, 54)
                    val bodyHash = composer.R.hashCode()
                    val bodyLocals = composer.l()
                    val bodyMaterialized = e0.a_2.c(composer, bodyModifier)
                    composer.Y()
                    if (composer.Q) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(setPolicy, composer, bodyPolicy)
                    S.b_2.t(setLocals, composer, bodyLocals)
                    if (composer.Q || composer.K() != bodyHash) {
                        Z4.a_2.v(bodyHash, composer, bodyHash, setHash)
                    }
                    S.b_2.t(setModifier, composer, bodyMaterialized)
                    // The content from data runs inside the body with u.t_2.a as its scope and 6
                    // as its flags; it is the only caller-supplied part of this branch.
                    content.invoke(u.t_2.a, composer, 6)
                    // These two calls finish the remaining two of the three Y sequences: the body
                    // first, then the column.
                    composer.q(true)
                    composer.q(true)
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val circle = data as Circle
                scope as u.f0_2
                composer as S.p_2
                var flags = changed as Int
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.f(scope)) 4 else 2
                }
                if (composer.N(flags and 1, (flags and 0x13) != 18)) {
                    // The leading icon comes from circle.iconName through SkyViews.iconFor, and
                    // the name text after it gets the scope.a(..., 1f, true) modifier.
                    SkyIcons.icon(SkyViews.iconFor(circle.iconName), null, 0L, 34, composer, 3072, 6)
                    val name = circle.circleName
                    val colorsLocal = AppTheme.LocalColors
                    // The text color is read from the AppColors in AppTheme.LocalColors through
                    // composer.j, so it follows the current theme rather than a fixed value.
                    val textColor = (composer.j(colorsLocal) as AppColors).text
                    f2_2.b(
                        name, scope.a(e0.o_2.a, 1f, true), textColor, s2.r3.c(17), null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 3072, 0, 131056,
                    )
                    // When highlighted, the mark uses icon E3_2, description "Ausgewählt" and the
                    // accent tint; otherwise it uses icon G4_2, no description and the muted tint.
                    val icon = if (highlighted) app.support2.E3_2.b() else app.support2.G4_2.b()
                    val description = if (highlighted) "Ausgewählt" else null
                    // Each tint branch calls W with its own key, and the single q(false) below
                    // follows either one, so both paths call W and q once.
                    val tint = if (highlighted) {
                        composer.W(583490401)
                        (composer.j(colorsLocal) as AppColors).accent
                    } else {
                        composer.W(583491104)
                        (composer.j(colorsLocal) as AppColors).muted
                    }
                    composer.q(false)
                    O.j0_2.b(icon, description, null, tint, composer, 0, 4)
                } else {
                    composer.Q()
                }
            }
            else -> {
                // Any kind other than 0, 1 and 2 lands here, for example 3 or -1, and data must
                // then be an Event.
                val event = data as Event
                composer as S.p_2
                val flags = changed as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // When not highlighted, nothing is drawn, but that branch still calls W with a
                    // distinct key, so the shared q(false) has a W before it on both paths.
                    if (highlighted) {
                        composer.W(990996341)
                        SkyViews.eventHeader(event, true, composer, 3072)
                    } else {
                        composer.W(646527635)
                    }
                    composer.q(false)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
