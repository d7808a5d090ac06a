package app.blocking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.invite.StyledTextContent
import app.screens.LegalTextHolder
import app.ui2.showTitledItem

/**
 * The legal texts the app shows (markdown with "## " headings, "- " bullets and "**" bold), as
 * ScreenItemsBuilder.java (left out of the build: compiled code on obfuscated names) builds them.
 */
object LegalTexts {
    /** "Nutzungsbedingungen" (ScreenItemsBuilder case 1). */
    val terms: String = buildString {
        append("\n**Stand: Oktober 2026**\n\n")
        append("## 1. Worum es geht\n")
        append("„Ein Glas?“ ist eine kostenlose App von Alex Mustermann, mit der du in privaten Kreisen spontane Treffen verabredest.\n\n")
        append("## 2. Mindestalter\n")
        append("Die Nutzung ist erst ab **18 Jahren** erlaubt, weil Treffen auch alkoholische Getränke betreffen können.\n\n")
        append("## 3. Verantwortungsvoller Umgang\n")
        append("Die App ermutigt nicht zum Alkoholkonsum. Alkoholfreie Treffen und Café sind gleichwertig. Fahre nach Alkoholkonsum niemals Auto. Jede Person ist für ihr eigenes Verhalten bei Treffen selbst verantwortlich.\n\n")
        append("## 4. Keine Toleranz für unangemessene Inhalte\n")
        append("Verboten sind beleidigende, belästigende, diskriminierende, gewaltverherrlichende, sexuelle oder rechtswidrige Inhalte sowie Spam – in Namen, Kreis- und Treffen-Titeln, Orten und Updates. Behandle andere so, wie du selbst behandelt werden möchtest.\n\n")
        append("## 5. Melden und Blockieren\n")
        append("Du kannst Personen jederzeit melden und blockieren. Wir prüfen Meldungen zeitnah, in der Regel innerhalb von 24 Stunden, entfernen unzulässige Inhalte und sperren Konten, die gegen diese Bedingungen verstoßen.\n\n")
        append("## 6. Dein Konto\n")
        append("Halte deine Zugangsdaten geheim. Du kannst dein Konto jederzeit in der App löschen.\n\n")
        append("## 7. Verfügbarkeit und Haftung\n")
        append("Wir bemühen uns um einen störungsfreien Betrieb, können ihn aber nicht garantieren. Wir haften unbeschränkt bei Vorsatz und grober Fahrlässigkeit sowie bei Verletzung von Leben, Körper und Gesundheit; im Übrigen nur nach den gesetzlichen Vorschriften. Für Treffen selbst und das Verhalten anderer Nutzer übernehmen wir keine Verantwortung.\n\n")
        append("## 8. Änderungen\n")
        append("Ändern sich diese Bedingungen, fragen wir dich in der App erneut nach deiner Zustimmung.\n\n")
        append("## 9. Kontakt\n")
        append("kontakt@mustermann.example\n")
    }.trim()

    /** "Datenschutz" (ScreenItemsBuilder case 2). */
    val privacy: String = buildString {
        append("\n")
        append("**Stand: Oktober 2026 (Version 1.2)**\n\n")
        append("## Verantwortlicher\n")
        // The responsible party, one entry a line; empty entries are left out.
        append(listOfNotNull("Alex Mustermann", null, "E-Mail: kontakt@mustermann.example").joinToString("\n"))
        append("\n\n")
        append("## Worum es geht\n")
        append("„Ein Glas?“ organisiert spontane Treffen in privaten Kreisen. Wir verarbeiten nur die Daten, die dafür nötig sind. Es gibt keine Werbung, kein Tracking und keine Weitergabe zu Werbezwecken.\n\n")
        append("## Welche Daten wir verarbeiten\n")
        append("- **Konto:** E-Mail-Adresse oder Apple-ID-Kennung (bei „Mit Apple anmelden“), Name, Nutzername, Avatarfarbe, freiwillig ein Profilbild und ggf. ein vom Betreiber vergebenes Kennzeichen (z. B. „Tester der ersten Stunde“).\n")
        append("- **Kreise und Treffen:** Mitgliedschaften, Treffen mit Getränkekategorie, Zeit, Gegend, genauem Treffpunkt (inkl. Koordinaten, wenn über die Kartensuche gewählt), Teilnahmen, Ankunftszeiten, Updates, regelmäßige Treffen, „Heute Lust auf was“-Status.\n")
        append("- **Sicherheit:** Blockierungen und Meldungen anderer Nutzer (mit Grund, optionalen Details und dem Zusammenhang, z. B. dem gemeldeten Update).\n")
        append("- **Einstellungen:** Mitteilungs-Einstellungen, Zustimmung zu den Nutzungsbedingungen.\n")
        append("- **Push-Mitteilungen:** ein Geräte-Token, falls du Mitteilungen erlaubst.\n")
        append("- **Feedback:** deine Nachricht und – wenn du zustimmst – App-Version, Android-Version und Gerätemodell.\n\n")
        append("Den Standort deines Geräts fragen wir nicht ab. Bei der Ortssuche wird nur dein Suchbegriff an den Geocoder-Dienst deines Geräts (Google) übermittelt. Die Kamera nutzt die App nur zum Scannen von Einladungs-QR-Codes, wenn du das selbst startest; Bilder werden weder gespeichert noch übertragen.\n\n")
        append("## Profilbild\n")
        append("Ein Profilbild ist freiwillig; ohne Foto zeigt die App deine Initialen. Wählst du ein Foto, schneidet die App es auf deinem Gerät quadratisch zu, verkleinert es und entfernt dabei alle Metadaten (z. B. Aufnahmeort, Kamera, Aufnahmezeit), bevor es übertragen wird. Gespeichert wird es in einem nicht öffentlichen Speicher bei Supabase; sehen können es nur du und Mitglieder deiner Kreise. Du kannst es jederzeit in deinem Profil ändern oder entfernen; beim Löschen des Kontos wird es ebenfalls gelöscht. Auf Geräten anderer Mitglieder wird es nur zwischengespeichert und beim Abmelden entfernt.\n\n")
        append("## Wer was sieht\n")
        append("Gegend und Zeit eines Treffens sehen die Mitglieder der gewählten Kreise. Den Einladungscode eines Kreises sehen nur Mitglieder, die laut Einstellung des Gründers einladen dürfen. Den genauen Treffpunkt und die Updates sehen nur Personen, die dem Treffen beigetreten sind. Schlägt ein Treffen mehrere Orte zur Abstimmung vor, sehen alle Mitglieder der gewählten Kreise die vorgeschlagenen Orte und wer wofür gestimmt hat. Deine E-Mail-Adresse sieht niemand aus deinen Kreisen.\n\n")
        append("## Einladungsvorschau\n")
        append("Öffnest du einen Einladungslink oder gibst einen Code ein, zeigt die App vor dem Beitritt Kreisname, Symbol, Name des Gründers und die Zahl der Mitglieder. Dafür muss man angemeldet sein. Damit niemand Codes durchprobiert, speichern wir erfolglose Abfragen kurz (Nutzer-Kennung und Zeitpunkt, höchstens 20 pro Stunde möglich) und löschen sie nach einem Tag; mit dem Konto werden sie ebenfalls gelöscht.\n\n")
        append("## Zwecke und Rechtsgrundlagen\n")
        append("- Bereitstellung der App und deines Kontos (Art. 6 Abs. 1 lit. b DSGVO).\n")
        append("- Sicherheit, Missbrauchsschutz (z. B. Begrenzung erfolgloser Einladungsabfragen) und Bearbeitung von Meldungen (Art. 6 Abs. 1 lit. f DSGVO).\n")
        append("- Push-Mitteilungen nur mit deiner Erlaubnis (Art. 6 Abs. 1 lit. a DSGVO), jederzeit in den Android-Einstellungen widerrufbar.\n")
        append("- Profilbild nur, wenn du eines hochlädst (Art. 6 Abs. 1 lit. a DSGVO); Widerruf durch Entfernen des Bildes.\n\n")
        append("## Dienstleister\n")
        append("- **Supabase** (Datenbank, Anmeldung, Server in Frankfurt am Main, EU). Supabase Inc. hat ihren Sitz in den USA; es gelten EU-Standardvertragsklauseln.\n")
        append("- **Google** (Versand der Anmelde-E-Mails über Gmail sowie der Benachrichtigungen an den Betreiber über neue Meldungen und Feedback).\n")
        append("- **Apple** (Mit Apple anmelden, Push-Mitteilungen auf dem iPhone, Kartensuche).\n")
        append("- **Google Firebase Cloud Messaging** (Push-Mitteilungen auf Android-Geräten; übertragen werden Geräte-Token und Mitteilungstext).\n\n")
        append("## Speicherdauer\n")
        append("Deine Daten speichern wir, bis du dein Konto löschst. Treffen werden in der App nach 12 Stunden nicht mehr angezeigt. Feedback und Meldungen bewahren wir höchstens 12 Monate auf, erfolglose Einladungsabfragen einen Tag.\n\n")
        append("## Konto löschen\n")
        append("In der App unter **Einstellungen → Konto und alle Daten löschen**. Dabei werden Profil, Profilbild, eigene Kreise und Treffen, Teilnahmen, Updates und Geräte-Tokens sofort gelöscht.\n\n")
        append("## Deine Rechte\n")
        append("Du hast das Recht auf Auskunft, Berichtigung, Löschung, Einschränkung der Verarbeitung, Datenübertragbarkeit und Widerspruch. Schreib dazu an kontakt@mustermann.example. Außerdem kannst du dich bei einer Datenschutz-Aufsichtsbeh\u00f6rde beschweren.\n")
    }.trim()
}

/** Shows a titled markdown section (e.g. about, privacy). */
@Composable
fun showMarkdownSection(title: String, markdown: String) {
    val legal = LegalTextHolder.current
    val onClose = remember(legal) { { legal.back() } }
    showTitledItem(title, onClose, content = {
        StyledTextContent(markdown)
    })
}

/** Parses text with ** markers into bold spans. */
fun parseBoldMarkers(s: String): AnnotatedString = buildAnnotatedString {
    // Text between "**" pairs lands at odd indices and is drawn bold. For example, "a **b** c"
    // splits into ["a ", "b", " c"], so only "b" is bold. An unclosed marker, as in "a **b", still
    // bolds everything after it. An empty string appends nothing.
    s.split("**").forEachIndexed { i, part ->
        if (i % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(part) }
        else append(part)
    }
}
