/*
 * Compose building blocks for the availability ("Ich hätte heute Zeit") feature, avatars, offline
 * status and a set of generic glass cards, rows and controls. showAvailability reads availability,
 * available users and cheers from AccountRepository on every recomposition. It then either hands
 * off to the capsule-style showAvailableCard or draws its own glass card. Both layouts send
 * toggles to repo.setAvailableToday in a coroutine behind a remembered busy flag. Avatars choose a
 * cached bitmap size bucket from their on-screen pixel size, and showAvatarStack overlaps several
 * of them. Two mapping functions turn symbol names and MeetupCategory values into Material icons.
 */
package app.ui2

import android.graphics.Bitmap
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apartment
import androidx.compose.material.icons.filled.DirectionsBike
import androidx.compose.material.icons.filled.Eco
import androidx.compose.material.icons.filled.EmojiFoodBeverage
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LocalCafe
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SportsBar
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.AccountRepository
import app.meetup2.BadgeType
import app.meetup2.CategoryIcons
import app.meetup2.ImageCache
import app.meetup2.MeetupCategory
import app.meetup2.MeetupTextFormatter
import app.meetup2.PendingActionKind
import app.meetup2.refresh
import app.theme.DisplayFontFamily
import app.theme.LocalAppColors
import app.theme.userColor
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.lansania.einglas.data.User
import kotlinx.coroutines.launch
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.filled.WineBar


/**
 * Translucent capsule for the availability toggle. isEvening sets the tint, icon colour, toggle
 * state and waiting hint, and hidden forces the generic subtitle. For example, with names [A, B,
 * C, D], not evening and not hidden, the subtitle is "A, B und 2 weitere hätten heute Zeit."
 */
@Composable
fun showAvailableCard(isEvening: Boolean, names: ArrayList<String>, hidden: Boolean, onAction: (Boolean) -> Unit) {
    val colors = LocalAppColors.current
    // At a font scale of 1.3 or more, the leading icon is dropped and CardRadius replaces the 32dp
    // corners, so enlarged text keeps its room.
    val largeText = LocalDensity.current.fontScale >= 1.3f
    // The waiting hint appears only while the user is marked available and no other names are
    // listed.
    val showWaitingHint = isEvening && names.isEmpty()
    val subtitle: String = if (names.isEmpty() || hidden) {
        if (isEvening) "Sichtbar bis 3 Uhr nachts" else "Deine Kreise sehen es dann."
    } else {
        if (isEvening) {
            // Only reached with a non-empty list, because the first check catches empty or hidden
            // lists. The joined string loses its final character.
            MeetupTextFormatter.joinNames(names).dropLast(1)
        } else {
            // The else branch covers three or more names, and size - 2 counts the rest. With 3
            // names the text ends "und 1 weitere hätten heute Zeit."
            when (names.size) {
                1 -> "${names[0]} hätte heute Zeit."
                2 -> "${names[0]} und ${names[1]} hätten heute Zeit."
                else -> "${names[0]}, ${names[1]} und ${names.size - 2} weitere hätten heute Zeit."
            }
        }
    }
    val shape = RoundedCornerShape(if (largeText) CardRadius else 32.dp)
    // Fades between 25% accent and transparent when isEvening flips, instead of switching
    // abruptly.
    val tint by animateColorAsState(
        if (isEvening) colors.accent.copy(alpha = 0.25f) else Color.Transparent,
        label = "capsuleTint",
    )
    // Two stacked backgrounds, a 20% white base and the animated tint over it, are drawn inside
    // the clip. The border uses the same shape so it follows the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.2f))
            .background(tint)
            .border(0.5.dp, Color.White.copy(alpha = 0.35f), shape)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The 44dp minimum height keeps the toggle row at a comfortable touch height even with
        // short text.
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!largeText) {
                Icon(
                    Icons.Filled.NightsStay,
                    null,
                    modifier = Modifier.size(24.dp),
                    tint = if (isEvening) colors.accent else Color.White,
                )
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    "Ich hätte heute Zeit",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = DisplayFontFamily,
                )
                Text(
                    subtitle,
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                )
            }
            // The toggle shows isEvening as its state and passes the caller's onAction through
            // unchanged.
            PillToggle(isEvening, onAction, accentColor = colors.accent)
        }
        if (showWaitingHint) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    Modifier
                        .padding(top = 6.dp)
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(colors.accent),
                )
                Text(
                    "Wir sagen Bescheid, sobald noch jemand Zeit hat.",
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                )
            }
        }
    }
}

/**
 * isAvailable only chooses the layout. The toggle state itself comes from repo.isAvailableToday(),
 * read again on each recomposition, as are the callers and cheers.
 */
@Composable
fun showAvailability(repo: AccountRepository, isAvailable: Boolean) {
    val scope = rememberCoroutineScope()
    // Blocks a second toggle while setAvailableToday is still running. It is remembered so it
    // survives recomposition, and it is cleared inside the coroutine after the call returns.
    var busy by remember { mutableStateOf(false) }
    val availableNow = repo.isAvailableToday()
    val callers = repo.findAvailableUsers(null)
    // True only when the user is available and there are visible cheers. It hides the names: the
    // capsule receives it as hidden, and the card sets showNames to false.
    val hasActiveTable = availableNow && repo.visibleCheers().isNotEmpty()
    val colors = LocalAppColors.current
    val title = if (availableNow) {
        "Deine Kreise sehen, dass du Zeit hast – bis 3 Uhr nachts."
    } else {
        "Zeig deinen Kreisen, dass du heute Zeit hättest."
    }
    val names = callers.map { it.firstName }
    // Uses the same count-based sentences as the capsule. The empty string for 0 is never shown,
    // because showNames requires at least one caller.
    val hint = when (names.size) {
        0 -> ""
        1 -> "${names[0]} hätte heute Zeit."
        2 -> "${names[0]} und ${names[1]} hätten heute Zeit."
        else -> "${names[0]}, ${names[1]} und ${names.size - 2} weitere hätten heute Zeit."
    }
    // The capsule path returns early, so none of the card code below runs. availableNow is passed
    // as the capsule's isEvening.
    if (isAvailable) {
        showAvailableCard(availableNow, ArrayList(callers.map { it.firstName }), hasActiveTable) { available ->
            if (!busy) {
                busy = true
                // The suspending repository call runs outside composition. busy is reset only
                // after it completes, so taps during the call are ignored.
                scope.launch {
                    repo.setAvailableToday(available)
                    busy = false
                }
            }
        }
        return
    }
    // Names take the subtitle slot only if someone is available and there is no active table.
    // Otherwise the title stays there.
    val showNames = callers.isNotEmpty() && !hasActiveTable
    val shape = RoundedCornerShape(CardRadius)
    // glassSurface is applied first. The highlight gradient is layered on top only while
    // available, drawn in the same CardRadius shape, and CardPadding comes last so it insets the
    // content, not the background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .glassSurface()
            .then(
                if (availableNow) {
                    Modifier.background(
                        Brush.horizontalGradient(listOf(colors.highlightStart, colors.highlightEnd)),
                        shape,
                    )
                } else {
                    Modifier
                },
            )
            .padding(CardPadding),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge uses the accent with a white icon while available, and neutral colours
            // otherwise.
            Box(
                Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(if (availableNow) colors.accent else colors.iconBackground),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Filled.NightsStay,
                    null,
                    modifier = Modifier.size(22.dp),
                    tint = if (availableNow) Color.White else colors.textSecondary,
                )
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    "Ich hätte heute Zeit",
                    color = colors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = DisplayFontFamily,
                )
                // When names are shown, the hint fills this slot and the title moves below. Accent
                // colour and Medium weight apply only if the user is also available.
                Text(
                    if (showNames) hint else title,
                    color = if (availableNow && showNames) colors.accentText else colors.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = if (availableNow && showNames) FontWeight.Medium else FontWeight.Normal,
                    lineHeight = 19.sp,
                )
            }
            PillToggle(
                availableNow,
                { available ->
                    if (!busy) {
                        busy = true
                        scope.launch {
                            repo.setAvailableToday(available)
                            busy = false
                        }
                    }
                },
                accentColor = colors.accent,
            )
        }
        if (showNames) {
            // A start padding of 52dp equals the 40dp badge plus 12dp row spacing, so this line
            // aligns with the text column above.
            Text(
                title,
                modifier = Modifier.padding(start = 52.dp),
                color = colors.textSecondary,
                fontSize = 13.sp,
                lineHeight = 17.sp,
            )
        }
    }
}

/**
 * size is in dp and is scaled by the font scale clamped to 1..1.6. For example, size 40 at
 * fontScale 2.0 gives 64dp, which at density 3 is 192px, so bucket 256 is used.
 */
@Composable
fun showUserAvatar(user: User, size: Float, image: ImageBitmap? = null) {
    val tint = userColor(user.avatarColor)
    val density = LocalDensity.current
    val scaledSize = density.fontScale.coerceIn(1f, 1.6f) * size
    // Cached avatars exist in 128, 256 and 512 px variants.
    val pixels = density.density * scaledSize
    val bucket = if (pixels <= 128f) 128 else if (pixels <= 256f) 256 else 512
    val avatar = user.avatarRef
    // The lookup key is cacheKey plus "@" plus the bucket. A missing entry or one that is not a
    // Bitmap yields null.
    val cached = if (avatar != null) {
        (ImageCache.bitmapCache["${avatar.cacheKey}@$bucket"] as? Bitmap)?.asImageBitmap()
    } else {
        null
    }
    // Starts from the synchronous cache hit, so a cached avatar shows on the first frame. It
    // reloads whenever avatar, bucket or image change. It loads only when no explicit image was
    // passed; an explicit image, no avatar or a null load result empties it.
    val loaded by produceState(cached, avatar, bucket, image) {
        LoadBitmapSuspend(image, avatar, bucket)(this)
    }
    // An explicitly passed image always wins over the loaded bitmap.
    val shown = image ?: loaded

    Box(
        modifier = Modifier
            .size(scaledSize.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.background)
            .then(if (shown == null) Modifier.background(tint.copy(alpha = 0.2f)) else Modifier)
            .border(2.dp, LocalAppColors.current.highlightEnd, CircleShape)
            .semantics { contentDescription = user.name },
        contentAlignment = Alignment.Center,
    ) {
        if (shown != null) {
            Image(
                shown,
                null,
                modifier = Modifier.matchParentSize().clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Initials come from space-separated words, with empty pieces from double spaces
            // dropped. "jo ann lee" gives "JA", "max" gives "MA", and a blank name gives "??".
            val parts = user.name.split(" ").filter { it.isNotEmpty() }
            val initials = when {
                parts.size >= 2 -> (parts[0].take(1) + parts[1].take(1)).uppercase()
                parts.size == 1 -> parts[0].take(2).uppercase()
                else -> "??"
            }
            Text(
                text = initials,
                color = tint,
                fontSize = (0.38f * size).sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = DisplayFontFamily,
            )
        }
    }
}

/**
 * Each avatar shifts left by 15% of size times its index. With size 40, the third avatar moves
 * -12dp. With 5 users and maxCount 3, a chip reading "+2" sits at the next overlap position.
 */
@Composable
fun showAvatarStack(users: ArrayList<User>, size: Float, maxCount: Int) {
    val colors = LocalAppColors.current
    val description = users.joinToString(", ") { it.name }
    // Replaces the per-avatar descriptions with one list of all names, including those cut off
    // beyond maxCount.
    Row(modifier = Modifier.clearAndSetSemantics { contentDescription = description }) {
        users.take(maxCount).forEachIndexed { idx, u ->
            Box(modifier = Modifier.offset(x = (-(size * 0.15f) * idx).dp, y = 0.dp)) {
                showUserAvatar(user = u, size = size)
            }
        }
        if (users.size > maxCount) {
            Box(
                modifier = Modifier
                    .offset(x = (-(size * 0.15f) * maxCount).dp, y = 0.dp)
                    .size(size.dp)
                    .clip(CircleShape)
                    .background(colors.chipBackground),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "+${users.size - maxCount}",
                    color = colors.textTertiary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

@Composable
fun showActionButton(
    text: String,
    color: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // When disabled, null is passed as onClick, and the text drops to 40% alpha of the given
    // colour or the accent.
    showCard(onClick = if (enabled) onClick else null) {
        Text(
            text = text,
            color = (color ?: LocalAppColors.current.accent).copy(alpha = if (enabled) 1f else 0.4f),
        )
    }
}

@Composable
fun showCenteredContent(modifier: Modifier = Modifier, padding: Dp = 16.dp, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier is applied before fillMaxWidth, glassSurface and the padding (16dp by
    // default).
    Column(modifier = modifier.fillMaxWidth().glassSurface().padding(padding)) {
        content()
    }
}

@Composable
fun showOfflineStatus(repo: AccountRepository) {
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.warning.copy(alpha = 0.12f))
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.CloudOff, contentDescription = null, tint = colors.warning)
        Column(modifier = Modifier.weight(1f)) {
            // The pending queue and the snapshot note are read from the repository on each
            // recomposition.
            val actions = repo.pendingQueue().actions
            val pendingCount = actions.size
            // A null label means the queue is empty. The zero check must come first, because all
            // on an empty list is true and would otherwise produce an "Updates" label. Only UPDATE
            // actions are called Updates, only JOIN actions Zusagen, and a mix Änderungen. For
            // example, 3 mixed actions give "Offline – 3 Änderungen warten".
            val pendingLabel: String? = when {
                pendingCount == 0 -> null
                actions.all { it.kind == PendingActionKind.UPDATE } ->
                    if (pendingCount == 1) "Offline – 1 Update wartet" else "Offline – $pendingCount Updates warten"
                actions.all { it.kind == PendingActionKind.JOIN } ->
                    if (pendingCount == 1) "Offline – 1 Zusage wartet" else "Offline – $pendingCount Zusagen warten"
                else ->
                    if (pendingCount == 1) "Offline – 1 Änderung wartet" else "Offline – $pendingCount Änderungen warten"
            }
            // With nothing pending, the heading reads "Offline" while the repository reports
            // offline and "Gespeicherter Stand" otherwise.
            Text(
                text = pendingLabel ?: if (repo.isOffline()) "Offline" else "Gespeicherter Stand",
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The secondary line appears only when the repository supplies a snapshot note.
            val lastSync = repo.snapshotNote()
            if (lastSync != null) {
                showText(lastSync, size = 12)
            }
        }
        // The refresh runs in this composable's remembered scope, so it is cancelled if the banner
        // leaves composition.
        PillButton(
            onClick = { scope.launch { repo.refresh() } },
            contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp),
            containerColor = colors.warning,
        ) {
            Icon(Icons.Filled.Refresh, contentDescription = null)
        }
    }
}

@Composable
fun showIconMessage(
    title: String,
    icon: ImageVector,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    actions: @Composable ColumnScope.() -> Unit = {},
) {
    // Centred message block: a 48dp tertiary icon, the title, an optional subtitle, then
    // caller-supplied actions.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, null, modifier = Modifier.size(48.dp), tint = LocalAppColors.current.textTertiary)
        Text(
            text = title,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        if (subtitle != null) {
            showText(subtitle, size = 15, textAlign = TextAlign.Center)
        }
        // With 8dp spacing on both sides, this 4dp spacer puts 20dp between the last text and the
        // actions.
        Spacer(modifier = Modifier.height(4.dp))
        actions()
    }
}



@Composable
fun showLabeledBlock(title: String? = null, footer: String? = null, content: @Composable ColumnScope.() -> Unit) {
    // The optional header and footer sit outside the glass surface with 8dp insets, and only the
    // content is placed inside it.
    Column {
        if (title != null) {
            SectionHeader(title, Modifier.padding(start = 8.dp, bottom = 10.dp))
        }
        Column(modifier = Modifier.fillMaxWidth().glassSurface()) {
            content()
        }
        if (footer != null) {
            showText(footer, Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp), size = 13)
        }
    }
}

@Composable
fun showPaddedColumn(content: @Composable RowScope.() -> Unit) {
    // Despite the name, this is a horizontally scrolling row with 8dp gaps. Its scroll position is
    // remembered per call site.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
fun showLabelValue(label: String, value: String, onClick: (() -> Unit)? = null, color: Color? = null) {
    // The label's weight takes the remaining width, pushing the value to the end. The card is
    // clickable only when onClick is non-null.
    showCard(onClick = onClick) {
        Text(text = label, modifier = Modifier.weight(1f))
        Text(text = value, color = color ?: LocalAppColors.current.textSecondary)
    }
}




@Composable
fun showSelectableItem(title: String, contentDescription: String, selected: Boolean, onClick: () -> Unit) {
    // selected works as an enabled flag. When false, clicks are disabled and the glyph dims to
    // 30%. The caller's description replaces the bare glyph for accessibility.
    Box(
        modifier = Modifier
            .size(46.dp, 32.dp)
            .clickable(enabled = selected, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            title,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = if (selected) 1f else 0.3f),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
fun showLabeledControl(label: String, value: Int, range: IntRange, onChange: (Int) -> Unit) {
    // Each stepper button is enabled only while a step stays inside range, so a value that starts
    // in range stays there. With range 1..5 and value 5, plus is disabled and minus sends 4.
    showCard {
        Text(text = label, modifier = Modifier.weight(1f))
        showSelectableItem("−", label, value > range.first) { onChange(value - 1) }
        Text(value.toString())
        showSelectableItem("+", label, value < range.last) { onChange(value + 1) }
    }
}

@Composable
fun showToggleRow(text: String, checked: Boolean, locked: Boolean = false, onToggle: (Boolean) -> Unit) {
    // The whole row toggles the switch, unless locked. The Switch has no handler of its own, so it
    // only displays state and taps reach the row.
    showCard(onClick = { if (!locked) onToggle(!checked) }) {
        Text(text, modifier = Modifier.weight(1f))
        // Passing null as onCheckedChange keeps the Switch from handling taps itself.
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
fun showStatusText(
    text: String,
    type: BadgeType?,
    modifier: Modifier = Modifier,
    fontSize: Int = 15,
    fontWeight: FontWeight = FontWeight.SemiBold,
    color: Color = Color.Unspecified,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified lets the text use the surrounding default colour unless the caller
        // overrides it.
        Text(
            text = text,
            color = color,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
        )
        // The verification icon appears for any non-null type, whichever BadgeType it is. Its size
        // is fontSize + 2 dp, so 15 gives 17dp.
        if (type != null) {
            Icon(
                Icons.Filled.Verified,
                "Tester der ersten Stunde",
                modifier = Modifier.size((fontSize + 2).dp),
                tint = LocalAppColors.current.warning,
            )
        }
    }
}

/**
 * Maps seven exact, case-sensitive symbol-name strings to Material icons.
 */
fun sfSymbolToIcon(sfName: String): ImageVector {
    // Unknown symbol names fall back to Icons.Filled.Groups.
    return when (sfName) {
        "sportscourt.fill" -> Icons.Filled.SportsSoccer
        "bicycle" -> Icons.Filled.DirectionsBike
        "briefcase.fill" -> Icons.Filled.Work
        "building.2.fill" -> Icons.Filled.Apartment
        "heart.fill" -> Icons.Filled.Favorite
        "sparkles" -> Icons.Filled.AutoAwesome
        "star.fill" -> Icons.Filled.Star
        else -> Icons.Filled.Groups
    }
}

/**
 * Maps categories by enum ordinal, so reordering MeetupCategory constants changes which icon each
 * gets. Ordinal 2 is decided by CategoryIcons.hasBeverageIcon() at call time, and any ordinal
 * above 4 throws NoWhenBranchMatchedException.
 */
fun iconForKind(kind: MeetupCategory): ImageVector {
    return when (kind.ordinal) {
        0 -> Icons.Filled.SportsBar
        1 -> Icons.Filled.WineBar
        2 -> if (CategoryIcons.hasBeverageIcon()) Icons.Filled.EmojiFoodBeverage else Icons.Filled.AutoAwesome
        3 -> Icons.Filled.LocalCafe
        4 -> Icons.Filled.Eco
        else -> throw NoWhenBranchMatchedException()
    }
}
