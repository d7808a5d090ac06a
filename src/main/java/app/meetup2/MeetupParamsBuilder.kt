/*
 * Writes the parameters of a recurring meetup into a StateHolder's repository under p_-prefixed
 * keys, one put per field. As a (StateHolder) -> Unit it can be passed wherever a function of that
 * type is expected. All values come from the constructor except the time zone, and the nullable
 * duration, exact location and capacity go through AppViewModel helpers rather than direct puts.
 */
package app.meetup2

import java.time.ZoneId
import java.util.Locale

class MeetupParamsBuilder(private val circleID: String,
                          private val title: String,
                          private val category: DrinkCategory,
                          private val weekday: Int,
                          private val startHour: Int,
                          private val startMinute: Int,
                          private val intervalWeeks: Int,
                          private val viewModel: AppViewModel,
                          private val durationMinutes: Int?,
                          private val area: String,
                          private val exactLocation: String?,
                          private val maxParticipants: Int?,
                          private val latitude: Double?,
                          private val longitude: Double?) : (StateHolder) -> Unit {
    override fun invoke(params: StateHolder) {
        SupportParams.putString("p_circle_id", circleID, params.repository)
        SupportParams.putString("p_title", title, params.repository)
        SupportParams.putString("p_category", category.value, params.repository)
        // Weekday and interval are put via toJson rather than SupportParams.putString.
        params.repository.put("p_weekday", this.weekday.toJson())
        // Zero-padded under Locale.US so the digits stay ASCII; for example, hour 9 and minute 5
        // give "09:05:00".
        SupportParams.putString("p_local_start_time", String.format(Locale.US, "%02d:%02d:00", this.startHour, this.startMinute), params.repository)
        // The zone id is read from the device default each time invoke runs, not when the builder
        // is constructed.
        SupportParams.putString("p_time_zone", ZoneId.systemDefault().id, params.repository)
        params.repository.put("p_interval_weeks", this.intervalWeeks.toJson())
        AppViewModel.putNullableInt(params.repository, "p_duration_minutes", this.durationMinutes)
        SupportParams.putString("p_area", this.area, params.repository)
        AppViewModel.putNullableJson("p_exact_location", this.exactLocation, params.repository)
        AppViewModel.putNullableInt(params.repository, "p_max_participants", this.maxParticipants)
        // Coordinates are only sent together with an exact location.
        if (this.exactLocation != null) {
            AppViewModel.putLocation(params, this.latitude, this.longitude)
        }
    }
}
