/*
 * Renders the body of either the join screen or the meetup form from one instance, and the
 * secondary constructor used decides which. Each constructor packs its arguments into shared
 * untyped slots and fixes the mode. invoke reads the mode and casts the slots back to the types
 * that constructor stored, so the slot order in both constructors and the casts must stay in step.
 * Mode 0 draws three collapsible join options driven by one shared expanded-key state, plus an
 * error line. Mode 1 draws a save button. Actions are cached with remember and get the same state
 * objects the UI reads.
 */
package app.invite

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.forms.inputFieldColors
import app.icons.collapseIcon
import app.icons.errorIcon
import app.icons.expandIcon
import app.icons.linkIcon
import app.icons.qrCodeIcon
import app.meetup.ui.MeetupScreenSlots
import app.meetup.ui.SubmitMeetupAction
import app.meetup2.AccountRepository
import app.screens.ItemStore
import app.theme.HeadingFont
import app.theme.MeetupColors
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.surfaceCard
import com.lansania.einglas.data.Meetup

/**
 * Scaffold content shared by two screens: mode 0 shows the ways to join a meetup,
 * mode 1 shows the save button of the meetup form.
 */
class JoinMeetupContent private constructor(
    private val mode: Int,
    private val session: AccountRepository,
    private val colorsOrMeetup: Any,
    private val navigator: ItemStore,
    private val selection: MutableState<*>,
    private val input: MutableState<*>,
    private val busy: MutableState<*>,
    private val focusOrIndex: Any,
    private val text: MutableState<*>,
    private val contextOrSaving: Any,
) {

    /**
     * Mode 1 puts meetup into colorsOrMeetup, index into focusOrIndex, title into text and saving
     * into contextOrSaving. title must hold a String, because invoke casts its value with no null
     * check.
     */
    constructor(
        selection: MutableState<*>,
        input: MutableState<*>,
        busy: MutableState<*>,
        title: MutableState<*>,
        saving: MutableState<*>,
        index: MutableIntState,
        meetup: Meetup,
        session: AccountRepository,
        navigator: ItemStore,
    ) : this(1, session, meetup, navigator, selection, input, busy, index, title, saving)

    /**
     * Mode 0 puts palette, the focus requester and context into the untyped slots, expandedSection
     * into selection, code into input and error into text. invoke expects expandedSection to hold
     * a nullable String key, code a String and error a nullable message.
     */
    constructor(
        expandedSection: MutableState<*>,
        code: MutableState<*>,
        session: AccountRepository,
        navigator: ItemStore,
        palette: MeetupColors,
        focusRequester: FocusRequester,
        context: Context,
        busy: MutableState<*>,
        error: MutableState<*>,
    ) : this(0, session, palette, navigator, expandedSection, code, busy, focusRequester, error, context)

    /**
     * The generic casts below are unchecked, so a state holding the wrong value type does not fail
     * here but later, where its value is read or written.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // Only the constructors set mode, to 0 or 1. Any value other than 0 takes the save-button
        // branch.
        when (mode) {
            0 -> {
                val palette = colorsOrMeetup as MeetupColors
                val focusRequester = focusOrIndex as FocusRequester
                val context = contextOrSaving as Context
                val expandedSection = selection as MutableState<String?>
                val code = input as MutableState<String>
                val error = text as MutableState<String?>

                // Each entry pairs a section key with its heading, its subtitle and its icon. The
                // keys are what expandedSection stores and what the expanded branch below matches
                // on.
                val sections = listOf(
                    Triple("code", "Code eingeben" to "Den Code bekommst du von einem Mitglied.", Icons.Filled.Keyboard),
                    Triple(
                        "qr",
                        "QR-Code scannen" to "Kamera auf den QR-Code aus \u201eEinladen\u201c halten.",
                        qrCodeIcon(),
                    ),
                    Triple("link", "Einladungslink" to "Link in der Nachricht antippen.", linkIcon()),
                )
                for ((key, labels, icon) in sections) {
                    // One shared key makes the list an accordion with at most one section open.
                    // With expandedSection at "code", tapping the QR row sets it to "qr" and
                    // closes the code section. Tapping the open row again sets null and closes
                    // every section.
                    val expanded = expandedSection.value == key
                    Column(
                        Modifier.fillMaxWidth().surfaceCard(false).padding(Dimens.CardPadding).animateContentSize(),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // The whole header row is the click target and is at least 56 dp tall. Its
                        // click label tells whether a tap collapses or expands the section.
                        Row(
                            Modifier.fillMaxWidth().heightIn(min = 56.dp).clickable(
                                onClickLabel = if (expanded) "Zuklappen" else "Aufklappen",
                                role = Role.Button,
                            ) {
                                expandedSection.value = if (expanded) null else key
                            },
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(
                                Modifier.size(44.dp).clip(RoundedCornerShape(13.dp)).background(palette.fieldBackground),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(icon, null, Modifier.size(22.dp), tint = palette.accent)
                            }
                            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                Text(
                                    labels.first,
                                    color = palette.textPrimary,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = HeadingFont,
                                )
                                Text(labels.second, color = palette.textSecondary, fontSize = 14.sp)
                            }
                            // The chevron picks between the collapse and expand icons from the
                            // same expanded flag as the click label.
                            Icon(if (expanded) collapseIcon() else expandIcon(), null, tint = palette.textSecondary)
                        }
                        if (expanded) {
                            // What an open section shows depends on its key: "code" gets an input
                            // field, "qr" gets a button, and any other key, here "link", gets only
                            // explanatory text.
                            if (key == "code") {
                                val value = code.value
                                val fieldColors = inputFieldColors()
                                // This action is rebuilt only when code, session or navigator
                                // changes identity, and busy and error are captured as they were
                                // at its first creation. The same object serves as the keyboard Go
                                // action.
                                val onGo = remember(code, session, navigator) {
                                    JoinWithCodeAction(session, code, busy, error, navigator)
                                }
                                // The field writes every edit straight into code, capitalizes as
                                // characters and turns off autocorrect. Pressing Go on the
                                // keyboard runs onGo, and the focus requester lets the caller move
                                // focus here.
                                TextField(
                                    value = value,
                                    onValueChange = { code.value = it },
                                    modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp)
                                        .clip(RoundedCornerShape(Dimens.CornerRadius))
                                        .background(palette.fieldBackground)
                                        .focusRequester(focusRequester),
                                    textStyle = TextStyle(
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = HeadingFont,
                                    ),
                                    placeholder = JoinScreenSlots.CodePlaceholder,
                                    keyboardOptions = KeyboardOptions(
                                        capitalization = KeyboardCapitalization.Characters,
                                        autoCorrectEnabled = false,
                                        imeAction = ImeAction.Go,
                                    ),
                                    keyboardActions = KeyboardActions(onGo = onGo),
                                    singleLine = true,
                                    colors = fieldColors,
                                )
                            } else if (key == "qr") {
                                // This is cached like onGo, with context as an extra key, so a new
                                // context builds a new scanner action.
                                val openScanner = remember(context, code, session, navigator) {
                                    ScanCodeFunction(context, code, session, busy, error, navigator)
                                }
                                SecondaryButton("Scanner \u00f6ffnen", onClick = openScanner, icon = qrCodeIcon())
                            } else {
                                Text(
                                    "Tippe in der Nachricht auf den Einladungslink. Ein Glas? \u00f6ffnet sich und fragt, ob du beitreten m\u00f6chtest. Du kannst den Link auch oben unter \u201eCode eingeben\u201c einf\u00fcgen.",
                                    color = palette.textSecondary,
                                    fontSize = 14.sp,
                                    lineHeight = 19.sp,
                                )
                            }
                        }
                    }
                }
                // The error line sits below all sections and shows whenever error holds a message,
                // whichever section is open. Nothing in this method clears it.
                val message = error.value
                if (message != null) {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Icon(errorIcon(), null, Modifier.size(18.dp), tint = palette.error)
                        Text(message, color = palette.error, fontSize = 15.sp)
                    }
                }
            }
            else -> {
                // These casts for mode 1 must match the arguments of the first secondary
                // constructor.
                val meetup = colorsOrMeetup as Meetup
                val index = focusOrIndex as MutableIntState
                val saving = contextOrSaving as MutableState<Boolean>
                // This action is built once per session, meetup and navigator. The state objects
                // are passed through, so the action and the button read and write the same values.
                val onSave = remember(session, meetup, navigator) {
                    SubmitMeetupAction(selection, input, busy, text, saving, index, meetup, session, navigator)
                }
                // The button is enabled while the title is not blank, and a null title would throw
                // at the String cast. It shows loading while saving is true.
                PrimaryButton(
                    onClick = onSave,
                    enabled = !(text.value as String).isBlank(),
                    loading = saving.value,
                    content = MeetupScreenSlots.SaveLabel,
                )
            }
        }
    }
}
