/*
 * Renders the location card of a meetup as one vertical column that picks one of three branches.
 * When a location poll is given, that branch wins over everything else: users who can vote get the
 * poll section, and the others get a hint. With no poll, users who can vote see the exact meeting
 * point, a marker when it matches the poll's chosen option, and a map button; all other users see
 * a locked hint. The area row above these branches is hidden only while the area still shows the
 * voting placeholder and a poll exists.
 */
package app.meetup.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup.components.CardIcon
import app.meetup.components.MapButtonLabel
import app.meetup2.AccountRepository
import app.meetup2.LocationPoll
import app.theme.DisplayFontFamily
import app.theme.MeetupColors
import com.lansania.einglas.data.Meetup
import androidx.compose.material.icons.filled.HowToVote
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Place

/**
 * canVote gates both voting and the exact location; voteStore feeds the poll section and the
 * chosen-option lookup, and context is passed only to openLocation.
 */
class LocationCardContent(
    val meetup: Meetup,
    val voteGroup: LocationPoll?,
    val colors: MeetupColors,
    val canVote: Boolean,
    val voteStore: AccountRepository,
    val context: Context
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Spacing of 12.dp applies between the area row, the divider and whichever branch follows.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // While the place is still being voted on, the area row is left out
            val isVoting = meetup.area == "Ort wird abgestimmt"
            // Both conditions must hold to hide the row: an area equal to the placeholder with
            // voteGroup null still shows that placeholder as the area, and a real area with a poll
            // still shows it.
            if (!(isVoting && voteGroup != null)) {
                Row(
                    modifier = Modifier.semantics(mergeDescendants = true) {},
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CardIcon(Icons.Filled.Map)
                    // Large font scales stack label and area instead of sharing one line
                    if (LocalDensity.current.fontScale >= 1.5f) {
                        // weight(1f) gives the stacked label and area the width left beside the
                        // icon, so a long area wraps instead of pushing the row wider.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = "Gegend",
                                color = colors.textSecondary,
                                fontSize = 16.sp
                            )
                            Text(
                                text = meetup.area,
                                color = colors.textPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = DisplayFontFamily
                            )
                        }
                    } else {
                        Text(
                            text = "Gegend",
                            color = colors.textSecondary,
                            fontSize = 16.sp
                        )
                        // The weight lets the area take the remaining width, and TextAlign.End
                        // moves it to the right edge, opposite the label.
                        Text(
                            text = meetup.area,
                            modifier = Modifier.weight(1f),
                            color = colors.textPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = DisplayFontFamily,
                            textAlign = TextAlign.End
                        )
                    }
                }
                // The divider belongs to the area row and is drawn only together with it.
                HorizontalDivider(color = colors.divider)
            }
            // Because this check comes first, a user who can vote never sees the exact location
            // while a poll object is passed in.
            if (voteGroup != null) {
                if (canVote) {
                    LocationPollSection(voteStore, meetup, voteGroup)
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Icon(
                            imageVector = Icons.Filled.HowToVote,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = colors.textSecondary
                        )
                        // The longer hint asking the user to accept appears only while the
                        // meetup can be joined.
                        Text(
                            text = if (meetup.isJoinable()) "Ort wird abgestimmt \u2013 sag zu, um mitzustimmen." else "Ort wird abgestimmt.",
                            color = colors.textSecondary,
                            fontSize = 15.sp
                        )
                    }
                }
            } else if (canVote) {
                val location = meetup.exactLocation
                // A null location and an empty string both fall to the "no exact meeting point"
                // text, so the map button only gets a non-empty location.
                if (!location.isNullOrEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CardIcon(Icons.Filled.Place)
                        Column {
                            // SelectionContainer lets the user select and copy the address text.
                            SelectionContainer {
                                Text(
                                    text = location,
                                    color = colors.textPrimary,
                                    fontSize = 16.sp
                                )
                            }
                            // Marks the location when it is the option chosen by the poll
                            val poll = voteStore.locationPolls[meetup.id]
                            // The poll is read from voteStore by meetup id rather than from
                            // voteGroup, which is always null in this branch. chosenName stays
                            // null when there is no poll, no chosenOptionID, or no option with
                            // that id.
                            val chosenName = poll?.options
                                ?.firstOrNull { option -> option.id == poll.chosenOptionID }
                                ?.label
                            // This is an exact string match. A location of "Park" matches an
                            // option labelled "Park" but not "park" or "Park ". A null chosenName
                            // never equals the non-empty location here.
                            if (chosenName == location) {
                                Text(
                                    text = "Per Abstimmung festgelegt",
                                    color = colors.textSecondary,
                                    fontSize = 13.sp
                                )
                            }
                        }
                    }
                    // Zero content padding keeps the button label aligned with the text column
                    // instead of inset by the default button padding.
                    TextButton(
                        onClick = { openLocation(context, location, meetup) },
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        MapButtonLabel(colors)
                    }
                } else {
                    Text(
                        text = "Kein genauer Treffpunkt angegeben.",
                        color = colors.textSecondary,
                        fontSize = 15.sp
                    )
                }
            } else {
                // Reached only with no poll and canVote false, so the exact location stays hidden.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Icon(
                        imageVector = Icons.Filled.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = colors.textSecondary
                    )
                    Text(
                        text = "Der genaue Treffpunkt wird nach deiner Zusage sichtbar.",
                        color = colors.textSecondary,
                        fontSize = 15.sp
                    )
                }
            }
        }
    }
}
