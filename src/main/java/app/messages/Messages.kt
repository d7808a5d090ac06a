package app.messages

import app.meetup2.ErrorCode
import app.meetup2.NoConnectionError

/** The German message of a server error key, or of "no_network"; an unknown key is shown as it is. */
fun messageFor(key: String): String =
    ErrorCode.errorsByKey[key]?.message ?: if (key == "no_network") NoConnectionError.INSTANCE.message else key
