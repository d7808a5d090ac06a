/*
 * Every kind casts p2 and p3, tests the changed flags in the same way, and either draws through
 * the composer or calls composer.Q(). Kinds 0 to 4 each make one f2_2.b call with the text. Any
 * other kind, negative numbers included, takes the last branch. That branch collects the elements
 * W5.h_2 yields from the text and handles each one by its prefix inside a column.
 */
package app.invite

import O.f2_2

import app.support2.p5_2
import app.support2.r3

import app.blocking.MeetupInfoBlock

import app.theme.AppTheme
import app.theme.MeetupColors

// Button labels in several fixed styles, selected by [kind]; the last kind renders [text] as simple
// markdown: "## " headings, "- " bullet lines and plain paragraphs.
class StyledTextContent(
    val text: String,
    val kind: Int,
) : B4.o_2<Any?, Any?, Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Kinds 0 to 4 differ only in their f2_2.b arguments. Kind 0 uses the theme's onSurface
        // color; kind 1 has no styling; kind 2 uses weight S0.A_2.n; kind 3 uses r3.c(16) with
        // S0.A_2.l; kind 4 uses r3.c(12).
        when (kind) {
            0 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The theme value must be MeetupColors, or the cast throws.
                    val color = (composer.j(AppTheme.colorsLocal) as MeetupColors).onSurface
                    f2_2.b(text, null, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val weight = S0.A_2.n
                    f2_2.b(text, null, 0L, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val size = r3.c(16)
                    val weight = S0.A_2.l
                    f2_2.b(text, null, 0L, size, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131030)
                } else {
                    composer.Q()
                }
            }
            4 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val size = r3.c(12)
                    f2_2.b(text, null, 0L, size, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The column setup runs in a fixed order. The composer.Y() below is matched by
                    // the final composer.q(true), and W(-451800618) is matched by the
                    // composer.q(false) just before it.
                    val columnPolicy = u.q_2.a(u.i_2.g(10f), e0.c_2.s, composer, 6)
                    val columnHash = java.lang.Long.hashCode(composer.R)
                    val columnLocals = composer.l()
                    val modifier = e0.o_2.a
                    val columnModifier = e0.a_2.c(composer, modifier)
                    val columnConstructor = D0.j_2.b
                    composer.Y()
                    if (composer.Q) composer.k(columnConstructor) else composer.i0()
                    S.b_2.t(D0.j_2.f, composer, columnPolicy)
                    S.b_2.t(D0.j_2.e, composer, columnLocals)
                    val columnSetHash = D0.j_2.g
                    // Z4.a_2.v runs when composer.Q is set or when composer.K() differs from the
                    // hash taken above.
                    if (composer.Q || composer.K() != columnHash) Z4.a_2.v(columnHash, composer, columnHash, columnSetHash)
                    S.b_2.t(D0.j_2.d, composer, columnModifier)
                    composer.W(-451800618)
                    val lineIterator = W5.h_2(text)
                    val lines: Iterable<*>
                    // No elements gives n4.t_2.g, and one element gives p5_2.g(firstLine). More
                    // elements are copied into an ArrayList; three elements, for example, give a
                    // list of three. All three cases feed the loop below.
                    if (!lineIterator.hasNext()) {
                        lines = n4.t_2.g
                    } else {
                        val firstLine = lineIterator.next()
                        if (!lineIterator.hasNext()) {
                            lines = p5_2.g(firstLine)
                        } else {
                            val lineList = ArrayList<Any?>()
                            lineList.add(firstLine)
                            while (lineIterator.hasNext()) {
                                lineList.add(lineIterator.next())
                            }
                            lines = lineList
                        }
                    }
                    // Each element is cast to String by the loop.
                    for (paragraph in lines as Iterable<String>) {
                        val paragraphText = W5.l_2.c0(paragraph).toString()
                        // The heading test runs first, so an element starting with "## " never
                        // reaches the bullet test.
                        if (W5.s_2.r(paragraphText, "## ", false)) {
                            composer.W(-1358011752)
                            // The counts 3 here and 2 in the bullet branch equal the lengths of
                            // "## " and "- "; changing a prefix means changing its count too.
                            val headerText = W5.l_2.w(paragraphText, 3)
                            val weight = S0.A_2.m
                            val size = r3.c(17)
                            f2_2.b(
                                headerText,
                                androidx.compose.foundation.layout.b_2.l(modifier, 0.0f, 8f, 0.0f, 0.0f, 13),
                                0L,
                                size,
                                weight,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                composer,
                                199728,
                                0,
                                131028,
                            )
                            composer.q(false)
                        } else if (W5.s_2.r(paragraphText, "- ", false)) {
                            composer.W(787482475)
                            // The bullet row repeats the column's setup with 6f. Its own Y()
                            // closes with q(true), and W(787482475) closes with the following
                            // q(false).
                            val bulletRowPolicy = u.d0_2.a(u.i_2.g(6f), e0.c_2.p, composer, 6)
                            val bulletHash = java.lang.Long.hashCode(composer.R)
                            val bulletLocals = composer.l()
                            val bulletModifier = e0.a_2.c(composer, modifier)
                            val bulletConstructor = D0.j_2.b
                            composer.Y()
                            if (composer.Q) composer.k(bulletConstructor) else composer.i0()
                            S.b_2.t(D0.j_2.f, composer, bulletRowPolicy)
                            S.b_2.t(D0.j_2.e, composer, bulletLocals)
                            val bulletSetHash = D0.j_2.g
                            if (composer.Q || composer.K() != bulletHash) Z4.a_2.v(bulletHash, composer, bulletHash, bulletSetHash)
                            S.b_2.t(D0.j_2.d, composer, bulletModifier)
                            f2_2.b("•", null, 0L, r3.c(15), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062)
                            // The bullet text goes through MeetupInfoBlock.parseBoldMarkers and
                            // uses the same r3.c(15) size as the bullet glyph.
                            f2_2.c(MeetupInfoBlock.parseBoldMarkers(W5.l_2.w(paragraphText, 2)), null, 0L, r3.c(15), 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 3072, 262134)
                            composer.q(true)
                            composer.q(false)
                        } else {
                            // An empty element draws nothing but still gets its own W(-1381731030)
                            // and q(false) pair, so every element opens and closes exactly one
                            // group.
                            if (paragraphText.length > 0) {
                                composer.W(787490503)
                                f2_2.c(MeetupInfoBlock.parseBoldMarkers(paragraphText), null, 0L, r3.c(15), 0L, null, 0L, 0, false, 0, 0, null, null, null, composer, 3072, 262134)
                            } else {
                                composer.W(-1381731030)
                            }
                            composer.q(false)
                        }
                    }
                    composer.q(false)
                    composer.q(true)
                } else {
                    composer.Q()
                }
            }
        }
        // Every kind returns m4.z_2.a.
        return m4.z_2.a
    }
}
