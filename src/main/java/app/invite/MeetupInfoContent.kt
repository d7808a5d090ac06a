/*
 * Builds the meetup form when the changed-flag check passes: three FormSection.Section calls, then
 * an optional validation message, then a final section. The first section holds the start and end
 * dates. The second, titled Wann, takes the start time range, place, hint, recurrence, reminder
 * and visibility states. The place section's title and help text both switch on placeVisible, and
 * the same flag, with the date label and time label, feeds validatePollForm. When the check fails,
 * composer.Q() runs instead.
 */
package app.invite

import O.f2_2

import app.support2.r3

import app.ui2.FormSection

import app.meetup.ui.MeetupScreens

import app.theme.AppTheme
import app.theme.MeetupColors

import Y0.ScrollHost

// Form content of the meetup screen scaffold.
class MeetupInfoContent(
    val startDateState: S.Z_2<*>,
    val endDateState: S.Z_2<*>,
    val startTimeRange: S.e0_2<*>,
    val placeState: S.Z_2<*>,
    val placeHint: S.e0_2<*>,
    val recurrenceState: S.e0_2<*>,
    val reminderState: S.e0_2<*>,
    val visibilityState: S.e0_2<*>,
    val placeVisible: S.Z_2<*>,
    val dateLabelState: S.Z_2<*>,
    val timeLabelState: S.Z_2<*>,
    val repeatState: S.Z_2<*>,
    val hostState: S.Z_2<*>,
    val descriptionState: S.Z_2<*>,
    val scrollState: S.Z_2<*>,
    val listState: S.e0_2<*>,
) : B4.o_2<Any?, Any?, Any?, Any> {
    /**
     * p1 is unused. p2 and p3 must be the composer type and an Int, or the casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as S.p_2
        val changed = p3 as Int
        // The second argument is false only when bits 0x11 of changed equal exactly 16. For
        // example, changed=16 gives false, while 17 or 0 give true.
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            // This section has no title, only fixed help text, and it wraps the start and end date
            // fields.
            FormSection.Section(
                null,
                "Am Tag des Treffens erscheint es 5 Stunden vor Beginn automatisch bei allen im Kreis – wie ein spontanes Treffen.",
                a0.h_2.d(-397871172, FormFieldsSection(this.startDateState, this.endDateState, 1), composer),
                composer,
                432,
                1,
            )
            FormSection.Section(
                "Wann",
                null,
                a0.h_2.d(
                    1574497957,
                    MeetupFormLambda(this.startTimeRange, this.placeState, this.placeHint, this.recurrenceState, this.reminderState, this.visibilityState, 0),
                    composer,
                ),
                composer,
                390,
                2,
            )
            // placeVisible is cast to Boolean twice, so it must hold a non-null Boolean. True
            // gives the plain title with the voting text; false gives the required-field title.
            FormSection.Section(
                if (this.placeVisible.value as Boolean) "Ort" else "Ort * (Pflichtfeld)",
                if (this.placeVisible.value as Boolean)
                    "Zu jedem Termin stimmen alle, die zusagen, neu \u00fcber den Ort ab. Zur Startzeit gilt der Ort mit den meisten Stimmen."
                else
                    "Den genauen Treffpunkt sehen nur Teilnehmende des jeweiligen Termins.",
                a0.h_2.d(
                    1159171140,
                    MeetupFormLambda(this.dateLabelState, this.placeVisible, this.timeLabelState, this.repeatState, this.hostState, this.descriptionState),
                    composer,
                ),
                composer,
                384,
                0,
            )
            // A null result means the form is valid, and no message is drawn.
            val validationError = MeetupScreens.validatePollForm(
                this.placeVisible.value as Boolean?,
                this.dateLabelState.value as String?,
                this.timeLabelState.value as List<*>?,
            )
            // Both branches pass a distinct number to composer.W and end with composer.q(false),
            // so the pair stays matched whichever branch runs.
            if (validationError == null) {
                composer.W(313995030)
                composer.q(false)
            } else {
                composer.W(313995031)
                // The message takes its color from the theme's onSurfaceVariant and is sized with
                // r3.c(13).
                val color = (composer.j(AppTheme.colorsLocal) as MeetupColors).onSurfaceVariant
                val weight = S0.A_2.m
                val size = r3.c(13)
                f2_2.b(
                    validationError,
                    androidx.compose.foundation.layout.b_2.j(e0.o_2.a, 16f, 0.0f, 2),
                    color,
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
                    131024,
                )
                composer.q(false)
            }
            // The last section has no title or help text and hosts the scroll and list states.
            FormSection.Section(
                null,
                null,
                a0.h_2.d(743844323, ScrollHost(10, this.scrollState, this.listState), composer),
                composer,
                384,
                3,
            )
        } else {
            composer.Q()
        }
        // Both paths return m4.z_2.a.
        return m4.z_2.a
    }
}
