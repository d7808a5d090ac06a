package app.support2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Search
import app.meetup2.MeetupCategory
import com.lansania.einglas.data.User

/** The names the cheers texts show: a drink's German name, a user's full name. */
fun MeetupCategory.displayName(): String = label()

fun User.displayName(): String = name

fun categoryLabel(category: MeetupCategory): String = category.displayName()

// The icons of the cheers change sheet.
val DismissIcon = Icons.Filled.Close
val ChangeNoticeIcon = Icons.Filled.Info
val PlaceIcon = Icons.Filled.Place
val PlaceSearchIcon = Icons.Filled.Search
