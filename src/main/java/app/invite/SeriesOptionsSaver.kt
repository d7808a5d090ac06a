package app.invite

import androidx.compose.runtime.MutableState
import com.lansania.einglas.data.RecurringMeetup
import app.meetup2.AccountRepository
import app.meetup2.PollText
import app.meetup2.UpdateRecurringOptionsCall
import app.meetup2.normalizeOptions

suspend fun AccountRepository.saveSeriesOptions(
    meetup: RecurringMeetup,
    onFinished: () -> Unit,
    locationsState: MutableState<Any>
) {
    val oid = meetup.meetupId
    // Throws ClassCastException if the state holds anything other than a List.
    val locations = locationsState.value as List<*>
    val options = PollText.normalizeOptions(locations)

    // An empty list passes and is saved; only exactly one distinct location is rejected.
    if (options.isNotEmpty() && options.size < 2) {
        setErrorMessage("Gib mindestens 2 verschiedene Orte an.")
        return
    }

    val call = UpdateRecurringOptionsCall(this, oid, options)
    val success = runLabeled("series-options:$oid", call)
    if (success) {
        onFinished()
    }
}
