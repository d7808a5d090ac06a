package app.meetup2

internal object TimeSlotPicker {
    // Same time of day on a nearby date inside [lower, upper]; otherwise the bound nearest to any such time.
    fun closestTimeOfDay(hour: Int, minute: Int, lower: java.time.Instant, upper: java.time.Instant, zone: java.time.ZoneId): java.time.Instant {
        val day = lower.atZone(zone).toLocalDate()
        // Tries lower's local date from one day before to two after; e.g. 01:00 with a 22:00–02:00
        // window gives the next day's 01:00.
        val candidates = (-1..2).map { day.plusDays(it.toLong()).atTime(hour, minute).atZone(zone).toInstant() }
        // When several candidates fit, the earliest is chosen.
        return candidates.firstOrNull { it >= lower && it <= upper }
            ?: listOf(lower, upper).minBy { boundary ->
                candidates.minOf { java.time.Duration.between(it, boundary).abs() }
            }
    }

    /** [at] moved into [lower, upper]: the nearer bound when outside. */
    fun clamp(at: java.time.Instant, lower: java.time.Instant, upper: java.time.Instant): java.time.Instant = at.coerceIn(lower, upper)

    fun snapToLocalWindow(picked: java.time.Instant, lower: java.time.Instant, upper: java.time.Instant): java.time.Instant {
        val zone = java.time.ZoneId.systemDefault()
        val local = picked.atZone(zone)
        return closestTimeOfDay(local.hour, local.minute, lower, upper, zone)
    }
}
