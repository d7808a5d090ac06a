package app.invite

import app.meetup2.AccountRepository
import app.meetup2.PendingCircleFetch

suspend fun AccountRepository.removeSeries(seriesKey: String) {
    val call = PendingCircleFetch(this, seriesKey)
    // The label is built from the raw key rather than a meetup id.
    runLabeled("series:$seriesKey", call)
}
