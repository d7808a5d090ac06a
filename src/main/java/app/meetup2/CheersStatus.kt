package app.meetup2

import kotlinx.serialization.Serializable

/** How a cheers proposal looks to the user: an idea, voted for by them, or standing (a meetup). */
enum class CheersStatus { IDEA, VOTED, STANDING }

/** A cheers proposal's server state; raw is the stored value. */
@Serializable
enum class CheersStatus2(val raw: String) {
    OPEN("open"),
    STARTED("started"),
}
