/*
 * Supplies the text content of a row-scoped button for a user entry. caseIndex 0 shows the user's
 * name followed by "entfernen" in the theme's destructive colour. Any other index shows "Vergeben"
 * or "Ändern", depending on whether the user has a username. The text and its styling arguments
 * are passed to f2_2.b. When the composer reports that nothing needs to run, the previous output
 * is kept.
 */
package app.invite

import O.f2_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.theme.AppTheme
import app.theme.MeetupColors
import com.lansania.einglas.data.User
import app.support2.r3

class UserEntryButtonContent(private val user: User, private val caseIndex: Int) :
    (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The label is built from user.name as it stands, with no trimming or
                    // fallback.
                    f2_2.b(
                        user.name + " entfernen",
                        null,
                        (composer.consume(AppTheme.LocalColors) as MeetupColors).destructive,
                        0L,
                        null,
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
                        0,
                        0,
                        131066
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }

            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Only a null username selects "Vergeben". An empty username counts as set and
                    // shows "Ändern".
                    f2_2.b(
                        if (user.username == null) "Vergeben" else "Ändern",
                        null,
                        0L,
                        r3.c(12),
                        null,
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
                        3072,
                        0,
                        131062
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
        }
    }
}
