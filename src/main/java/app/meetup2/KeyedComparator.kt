/*
 * Compares rows of several types with one Comparator, picking the field by an integer kind fixed
 * at construction. compare casts both arguments to the type its kind expects, so a list of another
 * type throws ClassCastException on the first comparison.
 */
package app.meetup2

import com.lansania.einglas.data.Cheers
import com.lansania.einglas.data.LocationPollRow
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.MeetupUpdate
import com.lansania.einglas.data.Participant
import com.lansania.einglas.data.RecurringOptionRow
import com.lansania.einglas.data.User
import java.util.Comparator
import java.util.Locale

internal class KeyedComparator<T>(private val kind: Int) : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int = when (kind) {
        0 -> compareValues((a as User).name, (b as User).name)
        // Lowercasing with Locale.ROOT makes case-only differences compare equal, independent of
        // the device locale.
        1 -> compareValues((a as User).name.lowercase(Locale.ROOT), (b as User).name.lowercase(Locale.ROOT))
        2 -> compareValues((a as RecurringOptionRow).label, (b as RecurringOptionRow).label)
        3 -> compareValues((a as Meetup).startTime, (b as Meetup).startTime)
        // Swapped arguments give the latest startTime first.
        4 -> compareValues((b as Meetup).startTime, (a as Meetup).startTime)
        5 -> compareValues((a as Cheers).startTime, (b as Cheers).startTime)
        6 -> compareValues((a as LocationPollRow.OptionRow).position, (b as LocationPollRow.OptionRow).position)
        7 -> compareValues((a as Participant).joinedAt, (b as Participant).joinedAt)
        8 -> compareValues((a as MeetupUpdate).createdAt, (b as MeetupUpdate).createdAt)
        9 -> compareValues((a as Meetup).startTime, (b as Meetup).startTime)
        else -> compareValues((a as MeetupUpdate).createdAt, (b as MeetupUpdate).createdAt)
    }
}
