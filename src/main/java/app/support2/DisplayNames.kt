package app.support2

import app.meetup2.MeetupCategory
import com.lansania.einglas.data.User

/** The names the cheers texts show: a drink's German name, a user's full name. */
fun MeetupCategory.displayName(): String = label()

fun User.displayName(): String = name

fun categoryLabel(category: MeetupCategory): String = category.displayName()
