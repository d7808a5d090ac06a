/*
 * Applies one of five edits to the items of an ItemStore, fixed by the index given at
 * construction. The edits are: append the shared Destination.OpenSource object (0, 14); append the
 * shared Destination.Blocked object (10, 11); append a new Destination.Markdown holding German
 * terms of use (1, 13) or a German privacy notice (2, 12); or call removeLastItem (3 to 9 and
 * every unlisted value). Each text case builds its body in its own StringBuilder, trims it and
 * pairs it with a fixed first argument. The text cases rebuild that body on every call.
 */
package app.blocking;

import app.screens.Destination;
import app.screens.ItemStore;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Each instance performs one fixed edit on the owner's item list, chosen by caseIndex at
 * construction. invoke() applies that edit on every call and keeps no state of its own between calls.
 */
public final class ScreenItemsBuilder implements Function0<Unit> {
    /**
     * This selects the edit. Values 0 to 14 have their own labels or share the removal branch, and
     * any other value, negatives included, also lands in the removeLastItem branch.
     */
    public final int caseIndex;
    /**
     * This is the only object invoke changes. Any other holder of the same ItemStore reference
     * sees each entry added or removed here.
     */
    public final ItemStore owner;

    /**
     * The store comes first and the index second, the reverse of the field order, so swapping the
     * arguments would not compile rather than silently misassign.
     */
    public ScreenItemsBuilder(ItemStore itemStore, int i) {
        this.caseIndex = i;
        this.owner = itemStore;
    }

    /**
     * Mutates owner.items and returns Unit for every index. Calling it twice repeats the edit:
     * two dividers, two Legal entries, or two removals.
     */
    @Override
    public final Unit invoke() {
        // Java matches labels by value, not position. The default label in the middle takes only
        // values with no case of their own, and cases 12 and 13, placed before 3, still run only
        // for 12 and 13. Every branch except the last ends in break.
        switch (caseIndex) {
            // Cases 0 and 14 make the same edit, so a change to one should go into the other to
            // keep both indices alike.
            case 0:
                // The final owner field is read once into a local, so the local is always the same
                // store as this.owner.
                ItemStore itemStore = this.owner;
                // Destination.OpenSource is one shared object, so repeated calls add the same
                // instance several times rather than distinct dividers.
                Destination.OpenSource itemValue = Destination.OpenSource.INSTANCE;
                itemStore.items.add(itemValue);
                break;
            // Cases 1 and 13 produce the same first argument and, after trimming, the same body. A
            // wording change must go into both, or the two indices will show different texts.
            case 1:
                ItemStore itemStore2 = this.owner;
                // A fresh builder is made on every call, so each call creates a new Markdown
                // object with its own string instead of reusing an earlier one.
                StringBuilder builder = new StringBuilder();
                // The leading newline survives the builder but not the trim. The raw text starts
                // with a newline and two asterisks, and the trimmed body begins with the
                // asterisks.
                builder.append("\n**Stand: Oktober 2026**\n\n");

                // Section headings are numbered by hand from 1 to 9, so inserting a section means
                // renumbering every heading after it.
                builder.append("## 1. Worum es geht\n");
                // The German „ and “ marks are ordinary characters inside the Java double-quoted
                // literal, so they need no escaping. Each paragraph ends with two newlines,
                // leaving a blank line before the next heading.
                builder.append("„Ein Glas?“ ist eine kostenlose App von Alex Mustermann, mit der du in privaten Kreisen spontane Treffen verabredest.\n\n");

                builder.append("## 2. Mindestalter\n");
                // The age rule here is only text in the string; invoke enforces none of the rules
                // it writes.
                builder.append("Die Nutzung ist erst ab **18 Jahren** erlaubt, weil Treffen auch alkoholische Getränke betreffen können.\n\n");

                builder.append("## 3. Verantwortungsvoller Umgang\n");
                builder.append("Die App ermutigt nicht zum Alkoholkonsum. Alkoholfreie Treffen und Café sind gleichwertig. Fahre nach Alkoholkonsum niemals Auto. Jede Person ist für ihr eigenes Verhalten bei Treffen selbst verantwortlich.\n\n");

                builder.append("## 4. Keine Toleranz für unangemessene Inhalte\n");
                builder.append("Verboten sind beleidigende, belästigende, diskriminierende, gewaltverherrlichende, sexuelle oder rechtswidrige Inhalte sowie Spam – in Namen, Kreis- und Treffen-Titeln, Orten und Updates. Behandle andere so, wie du selbst behandelt werden möchtest.\n\n");

                builder.append("## 5. Melden und Blockieren\n");
                builder.append("Du kannst Personen jederzeit melden und blockieren. Wir prüfen Meldungen zeitnah, in der Regel innerhalb von 24 Stunden, entfernen unzulässige Inhalte und sperren Konten, die gegen diese Bedingungen verstoßen.\n\n");

                builder.append("## 6. Dein Konto\n");
                builder.append("Halte deine Zugangsdaten geheim. Du kannst dein Konto jederzeit in der App löschen.\n\n");

                builder.append("## 7. Verfügbarkeit und Haftung\n");
                builder.append("Wir bemühen uns um einen störungsfreien Betrieb, können ihn aber nicht garantieren. Wir haften unbeschränkt bei Vorsatz und grober Fahrlässigkeit sowie bei Verletzung von Leben, Körper und Gesundheit; im Übrigen nur nach den gesetzlichen Vorschriften. Für Treffen selbst und das Verhalten anderer Nutzer übernehmen wir keine Verantwortung.\n\n");

                builder.append("## 8. Änderungen\n");
                builder.append("Ändern sich diese Bedingungen, fragen wir dich in der App erneut nach deiner Zustimmung.\n\n");

                builder.append("## 9. Kontakt\n");
                // The last line ends with a single newline, which the trim removes, so the body
                // ends on this line's own text.
                builder.append("kontakt@mustermann.example\n");

                // the whole text is trimmed before it is shown
                String settingsLegalBody = StringsKt.trim(builder.toString()).toString();
                // The first argument is the fixed string shared with case 13, and the second is
                // the trimmed body.
                Destination.Markdown termsObj = new Destination.Markdown("Nutzungsbedingungen", settingsLegalBody);
                itemStore2.items.add(termsObj);
                break;

            // Cases 2 and 12 build the same privacy text with the same first argument. Edit them
            // together so the two indices stay alike.
            case 2:
                ItemStore itemStoreSet = this.owner;
                StringBuilder v6Builder = new StringBuilder();
                // Here the leading newline goes in its own append, unlike case 1. The trim removes
                // it just the same.
                v6Builder.append("\n");

                v6Builder.append("**Stand: Oktober 2026 (Version 1.2)**\n\n");

                // These headings carry no numbers, so sections can be moved or added without
                // renumbering the rest.
                v6Builder.append("## Verantwortlicher\n");
                // responsible party, null entries are left out, one entry per line
                List<String> rightGhostList = CollectionsKt.listOfNotNull(new String[]{"Alex Mustermann", null, "E-Mail: kontakt@mustermann.example"});
                // Worked result: the three-element array loses its null and leaves two strings,
                // which joinToString turns into the first string, a newline and the second, with
                // no prefix or postfix. The limit of -1 means no cap, so the "..." marker never
                // appears, and the null transform uses each string as it is.
                String rightGhostMapped = CollectionsKt.joinToString(rightGhostList, "\n", "", "", -1, "...", null);
                v6Builder.append(rightGhostMapped);
                // The joined text has no trailing newline, so these two newlines end its last line
                // and leave a blank line before the next heading.
                v6Builder.append("\n\n");

                v6Builder.append("## Worum es geht\n");
                v6Builder.append("„Ein Glas?“ organisiert spontane Treffen in privaten Kreisen. Wir verarbeiten nur die Daten, die dafür nötig sind. Es gibt keine Werbung, kein Tracking und keine Weitergabe zu Werbezwecken.\n\n");

                v6Builder.append("## Welche Daten wir verarbeiten\n");
                // Bullet lines end with one newline so they stay in one list. Only the last bullet
                // adds the second newline that closes the list.
                v6Builder.append("- **Konto:** E-Mail-Adresse oder Apple-ID-Kennung (bei „Mit Apple anmelden“), Name, Nutzername, Avatarfarbe, freiwillig ein Profilbild und ggf. ein vom Betreiber vergebenes Kennzeichen (z. B. „Tester der ersten Stunde“).\n");
                v6Builder.append("- **Kreise und Treffen:** Mitgliedschaften, Treffen mit Getränkekategorie, Zeit, Gegend, genauem Treffpunkt (inkl. Koordinaten, wenn über die Kartensuche gewählt), Teilnahmen, Ankunftszeiten, Updates, regelmäßige Treffen, „Heute Lust auf was“-Status.\n");
                v6Builder.append("- **Sicherheit:** Blockierungen und Meldungen anderer Nutzer (mit Grund, optionalen Details und dem Zusammenhang, z. B. dem gemeldeten Update).\n");
                v6Builder.append("- **Einstellungen:** Mitteilungs-Einstellungen, Zustimmung zu den Nutzungsbedingungen.\n");
                v6Builder.append("- **Push-Mitteilungen:** ein Geräte-Token, falls du Mitteilungen erlaubst.\n");
                v6Builder.append("- **Feedback:** deine Nachricht und – wenn du zustimmst – App-Version, Android-Version und Gerätemodell.\n\n");
                // This paragraph follows the list after the blank line left by the last bullet.
                v6Builder.append("Den Standort deines Geräts fragen wir nicht ab. Bei der Ortssuche wird nur dein Suchbegriff an den Geocoder-Dienst deines Geräts (Google) übermittelt. Die Kamera nutzt die App nur zum Scannen von Einladungs-QR-Codes, wenn du das selbst startest; Bilder werden weder gespeichert noch übertragen.\n\n");

                v6Builder.append("## Profilbild\n");
                v6Builder.append("Ein Profilbild ist freiwillig; ohne Foto zeigt die App deine Initialen. Wählst du ein Foto, schneidet die App es auf deinem Gerät quadratisch zu, verkleinert es und entfernt dabei alle Metadaten (z. B. Aufnahmeort, Kamera, Aufnahmezeit), bevor es übertragen wird. Gespeichert wird es in einem nicht öffentlichen Speicher bei Supabase; sehen können es nur du und Mitglieder deiner Kreise. Du kannst es jederzeit in deinem Profil ändern oder entfernen; beim Löschen des Kontos wird es ebenfalls gelöscht. Auf Geräten anderer Mitglieder wird es nur zwischengespeichert und beim Abmelden entfernt.\n\n");

                v6Builder.append("## Wer was sieht\n");
                v6Builder.append("Gegend und Zeit eines Treffens sehen die Mitglieder der gewählten Kreise. Den Einladungscode eines Kreises sehen nur Mitglieder, die laut Einstellung des Gründers einladen dürfen. Den genauen Treffpunkt und die Updates sehen nur Personen, die dem Treffen beigetreten sind. Schlägt ein Treffen mehrere Orte zur Abstimmung vor, sehen alle Mitglieder der gewählten Kreise die vorgeschlagenen Orte und wer wofür gestimmt hat. Deine E-Mail-Adresse sieht niemand aus deinen Kreisen.\n\n");

                v6Builder.append("## Einladungsvorschau\n");
                // Figures in this text, such as 20 per hour and one day, are only words in the
                // string. Nothing in invoke counts or deletes anything.
                v6Builder.append("Öffnest du einen Einladungslink oder gibst einen Code ein, zeigt die App vor dem Beitritt Kreisname, Symbol, Name des Gründers und die Zahl der Mitglieder. Dafür muss man angemeldet sein. Damit niemand Codes durchprobiert, speichern wir erfolglose Abfragen kurz (Nutzer-Kennung und Zeitpunkt, höchstens 20 pro Stunde möglich) und löschen sie nach einem Tag; mit dem Konto werden sie ebenfalls gelöscht.\n\n");

                v6Builder.append("## Zwecke und Rechtsgrundlagen\n");
                // As in the data list, the four bullets here use single newlines except the last,
                // which ends the block with a blank line.
                v6Builder.append("- Bereitstellung der App und deines Kontos (Art. 6 Abs. 1 lit. b DSGVO).\n");
                v6Builder.append("- Sicherheit, Missbrauchsschutz (z. B. Begrenzung erfolgloser Einladungsabfragen) und Bearbeitung von Meldungen (Art. 6 Abs. 1 lit. f DSGVO).\n");
                v6Builder.append("- Push-Mitteilungen nur mit deiner Erlaubnis (Art. 6 Abs. 1 lit. a DSGVO), jederzeit in den Android-Einstellungen widerrufbar.\n");
                v6Builder.append("- Profilbild nur, wenn du eines hochlädst (Art. 6 Abs. 1 lit. a DSGVO); Widerruf durch Entfernen des Bildes.\n\n");

                v6Builder.append("## Dienstleister\n");
                v6Builder.append("- **Supabase** (Datenbank, Anmeldung, Server in Frankfurt am Main, EU). Supabase Inc. hat ihren Sitz in den USA; es gelten EU-Standardvertragsklauseln.\n");
                v6Builder.append("- **Google** (Versand der Anmelde-E-Mails über Gmail sowie der Benachrichtigungen an den Betreiber über neue Meldungen und Feedback).\n");
                v6Builder.append("- **Apple** (Mit Apple anmelden, Push-Mitteilungen auf dem iPhone, Kartensuche).\n");
                v6Builder.append("- **Google Firebase Cloud Messaging** (Push-Mitteilungen auf Android-Geräten; übertragen werden Geräte-Token und Mitteilungstext).\n\n");

                v6Builder.append("## Speicherdauer\n");
                // The 12 hours and 12 months are likewise only text that this method never checks.
                v6Builder.append("Deine Daten speichern wir, bis du dein Konto löschst. Treffen werden in der App nach 12 Stunden nicht mehr angezeigt. Feedback und Meldungen bewahren wir höchstens 12 Monate auf, erfolglose Einladungsabfragen einen Tag.\n\n");

                v6Builder.append("## Konto löschen\n");
                v6Builder.append("In der App unter **Einstellungen → Konto und alle Daten löschen**. Dabei werden Profil, Profilbild, eigene Kreise und Treffen, Teilnahmen, Updates und Geräte-Tokens sofort gelöscht.\n\n");

                v6Builder.append("## Deine Rechte\n");
                // The closing section ends with one newline, which the trim below removes, so the
                // body ends on the last sentence.
                v6Builder.append("Du hast das Recht auf Auskunft, Berichtigung, Löschung, Einschränkung der Verarbeitung, Datenübertragbarkeit und Widerspruch. Schreib dazu an kontakt@mustermann.example. Außerdem kannst du dich bei einer Datenschutz-Aufsichtsbeh\u00f6rde beschweren.\n");

                // The trimmed result is converted with toString() before it goes into Legal, so Legal
                // always receives a String.
                String v6FinalText = StringsKt.trim(v6Builder.toString()).toString();
                // This is the same first argument as in case 12, so both indices yield Markdown
                // objects with equal arguments.
                Destination.Markdown v6LegalObj = new Destination.Markdown("Datenschutz", v6FinalText);
                itemStoreSet.items.add(v6LegalObj);
                break;

            // This case mirrors case 2 line for line, including the null-dropping join in the
            // first section.
            case 12:
                ItemStore privacyStore = this.owner;
                StringBuilder opBoxStrUtil = new StringBuilder();
                opBoxStrUtil.append("\n");

                opBoxStrUtil.append("**Stand: Oktober 2026 (Version 1.2)**\n\n");

                opBoxStrUtil.append("## Verantwortlicher\n");
                // As in case 2, the null entry is dropped before joining, which gives two lines
                // with no trailing newline.
                List<String> opBoxEntityBox = CollectionsKt.listOfNotNull(new String[]{"Alex Mustermann", null, "E-Mail: kontakt@mustermann.example"});
                String opBoxEntityMapped = CollectionsKt.joinToString(opBoxEntityBox, "\n", "", "", -1, "...", null);
                opBoxStrUtil.append(opBoxEntityMapped);
                opBoxStrUtil.append("\n\n");

                opBoxStrUtil.append("## Worum es geht\n");
                opBoxStrUtil.append("„Ein Glas?“ organisiert spontane Treffen in privaten Kreisen. Wir verarbeiten nur die Daten, die dafür nötig sind. Es gibt keine Werbung, kein Tracking und keine Weitergabe zu Werbezwecken.\n\n");

                opBoxStrUtil.append("## Welche Daten wir verarbeiten\n");
                opBoxStrUtil.append("- **Konto:** E-Mail-Adresse oder Apple-ID-Kennung (bei „Mit Apple anmelden“), Name, Nutzername, Avatarfarbe, freiwillig ein Profilbild und ggf. ein vom Betreiber vergebenes Kennzeichen (z. B. „Tester der ersten Stunde“).\n");
                opBoxStrUtil.append("- **Kreise und Treffen:** Mitgliedschaften, Treffen mit Getränkekategorie, Zeit, Gegend, genauem Treffpunkt (inkl. Koordinaten, wenn über die Kartensuche gewählt), Teilnahmen, Ankunftszeiten, Updates, regelmäßige Treffen, „Heute Lust auf was“-Status.\n");
                opBoxStrUtil.append("- **Sicherheit:** Blockierungen und Meldungen anderer Nutzer (mit Grund, optionalen Details und dem Zusammenhang, z. B. dem gemeldeten Update).\n");
                opBoxStrUtil.append("- **Einstellungen:** Mitteilungs-Einstellungen, Zustimmung zu den Nutzungsbedingungen.\n");
                opBoxStrUtil.append("- **Push-Mitteilungen:** ein Geräte-Token, falls du Mitteilungen erlaubst.\n");
                opBoxStrUtil.append("- **Feedback:** deine Nachricht und – wenn du zustimmst – App-Version, Android-Version und Gerätemodell.\n\n");
                opBoxStrUtil.append("Den Standort deines Geräts fragen wir nicht ab. Bei der Ortssuche wird nur dein Suchbegriff an den Geocoder-Dienst deines Geräts (Google) übermittelt. Die Kamera nutzt die App nur zum Scannen von Einladungs-QR-Codes, wenn du das selbst startest; Bilder werden weder gespeichert noch übertragen.\n\n");

                opBoxStrUtil.append("## Profilbild\n");
                opBoxStrUtil.append("Ein Profilbild ist freiwillig; ohne Foto zeigt die App deine Initialen. Wählst du ein Foto, schneidet die App es auf deinem Gerät quadratisch zu, verkleinert es und entfernt dabei alle Metadaten (z. B. Aufnahmeort, Kamera, Aufnahmezeit), bevor es übertragen wird. Gespeichert wird es in einem nicht öffentlichen Speicher bei Supabase; sehen können es nur du und Mitglieder deiner Kreise. Du kannst es jederzeit in deinem Profil ändern oder entfernen; beim Löschen des Kontos wird es ebenfalls gelöscht. Auf Geräten anderer Mitglieder wird es nur zwischengespeichert und beim Abmelden entfernt.\n\n");

                opBoxStrUtil.append("## Wer was sieht\n");
                opBoxStrUtil.append("Gegend und Zeit eines Treffens sehen die Mitglieder der gewählten Kreise. Den Einladungscode eines Kreises sehen nur Mitglieder, die laut Einstellung des Gründers einladen dürfen. Den genauen Treffpunkt und die Updates sehen nur Personen, die dem Treffen beigetreten sind. Schlägt ein Treffen mehrere Orte zur Abstimmung vor, sehen alle Mitglieder der gewählten Kreise die vorgeschlagenen Orte und wer wofür gestimmt hat. Deine E-Mail-Adresse sieht niemand aus deinen Kreisen.\n\n");

                opBoxStrUtil.append("## Einladungsvorschau\n");
                opBoxStrUtil.append("Öffnest du einen Einladungslink oder gibst einen Code ein, zeigt die App vor dem Beitritt Kreisname, Symbol, Name des Gründers und die Zahl der Mitglieder. Dafür muss man angemeldet sein. Damit niemand Codes durchprobiert, speichern wir erfolglose Abfragen kurz (Nutzer-Kennung und Zeitpunkt, höchstens 20 pro Stunde möglich) und löschen sie nach einem Tag; mit dem Konto werden sie ebenfalls gelöscht.\n\n");

                opBoxStrUtil.append("## Zwecke und Rechtsgrundlagen\n");
                opBoxStrUtil.append("- Bereitstellung der App und deines Kontos (Art. 6 Abs. 1 lit. b DSGVO).\n");
                opBoxStrUtil.append("- Sicherheit, Missbrauchsschutz (z. B. Begrenzung erfolgloser Einladungsabfragen) und Bearbeitung von Meldungen (Art. 6 Abs. 1 lit. f DSGVO).\n");
                opBoxStrUtil.append("- Push-Mitteilungen nur mit deiner Erlaubnis (Art. 6 Abs. 1 lit. a DSGVO), jederzeit in den Android-Einstellungen widerrufbar.\n");
                opBoxStrUtil.append("- Profilbild nur, wenn du eines hochlädst (Art. 6 Abs. 1 lit. a DSGVO); Widerruf durch Entfernen des Bildes.\n\n");

                opBoxStrUtil.append("## Dienstleister\n");
                opBoxStrUtil.append("- **Supabase** (Datenbank, Anmeldung, Server in Frankfurt am Main, EU). Supabase Inc. hat ihren Sitz in den USA; es gelten EU-Standardvertragsklauseln.\n");
                opBoxStrUtil.append("- **Google** (Versand der Anmelde-E-Mails über Gmail sowie der Benachrichtigungen an den Betreiber über neue Meldungen und Feedback).\n");
                opBoxStrUtil.append("- **Apple** (Mit Apple anmelden, Push-Mitteilungen auf dem iPhone, Kartensuche).\n");
                opBoxStrUtil.append("- **Google Firebase Cloud Messaging** (Push-Mitteilungen auf Android-Geräten; übertragen werden Geräte-Token und Mitteilungstext).\n\n");

                opBoxStrUtil.append("## Speicherdauer\n");
                opBoxStrUtil.append("Deine Daten speichern wir, bis du dein Konto löschst. Treffen werden in der App nach 12 Stunden nicht mehr angezeigt. Feedback und Meldungen bewahren wir höchstens 12 Monate auf, erfolglose Einladungsabfragen einen Tag.\n\n");

                opBoxStrUtil.append("## Konto löschen\n");
                opBoxStrUtil.append("In der App unter **Einstellungen → Konto und alle Daten löschen**. Dabei werden Profil, Profilbild, eigene Kreise und Treffen, Teilnahmen, Updates und Geräte-Tokens sofort gelöscht.\n\n");

                opBoxStrUtil.append("## Deine Rechte\n");
                opBoxStrUtil.append("Du hast das Recht auf Auskunft, Berichtigung, Löschung, Einschränkung der Verarbeitung, Datenübertragbarkeit und Widerspruch. Schreib dazu an kontakt@mustermann.example. Außerdem kannst du dich bei einer Datenschutz-Aufsichtsbeh\u00f6rde beschweren.\n");

                // The trim removes the leading newline and the final newline of the last section,
                // the same as in case 2.
                String opBoxMergedText = StringsKt.trim(opBoxStrUtil.toString()).toString();
                Destination.Markdown opBoxPrivacyObj = new Destination.Markdown("Datenschutz", opBoxMergedText);
                privacyStore.items.add(opBoxPrivacyObj);
                break;
            // This case mirrors case 1. The only difference in the build is that the leading
            // newline is appended on its own, and the concatenated string is the same.
            case 13:
                ItemStore termsStore = this.owner;
                StringBuilder butGoodManner = new StringBuilder();
                butGoodManner.append("\n");

                butGoodManner.append("**Stand: Oktober 2026**\n\n");

                butGoodManner.append("## 1. Worum es geht\n");
                butGoodManner.append("„Ein Glas?“ ist eine kostenlose App von Alex Mustermann, mit der du in privaten Kreisen spontane Treffen verabredest.\n\n");

                butGoodManner.append("## 2. Mindestalter\n");
                butGoodManner.append("Die Nutzung ist erst ab **18 Jahren** erlaubt, weil Treffen auch alkoholische Getränke betreffen können.\n\n");

                butGoodManner.append("## 3. Verantwortungsvoller Umgang\n");
                butGoodManner.append("Die App ermutigt nicht zum Alkoholkonsum. Alkoholfreie Treffen und Café sind gleichwertig. Fahre nach Alkoholkonsum niemals Auto. Jede Person ist für ihr eigenes Verhalten bei Treffen selbst verantwortlich.\n\n");

                butGoodManner.append("## 4. Keine Toleranz für unangemessene Inhalte\n");
                butGoodManner.append("Verboten sind beleidigende, belästigende, diskriminierende, gewaltverherrlichende, sexuelle oder rechtswidrige Inhalte sowie Spam – in Namen, Kreis- und Treffen-Titeln, Orten und Updates. Behandle andere so, wie du selbst behandelt werden möchtest.\n\n");

                butGoodManner.append("## 5. Melden und Blockieren\n");
                butGoodManner.append("Du kannst Personen jederzeit melden und blockieren. Wir prüfen Meldungen zeitnah, in der Regel innerhalb von 24 Stunden, entfernen unzulässige Inhalte und sperren Konten, die gegen diese Bedingungen verstoßen.\n\n");

                butGoodManner.append("## 6. Dein Konto\n");
                butGoodManner.append("Halte deine Zugangsdaten geheim. Du kannst dein Konto jederzeit in der App löschen.\n\n");

                butGoodManner.append("## 7. Verfügbarkeit und Haftung\n");
                butGoodManner.append("Wir bemühen uns um einen störungsfreien Betrieb, können ihn aber nicht garantieren. Wir haften unbeschränkt bei Vorsatz und grober Fahrlässigkeit sowie bei Verletzung von Leben, Körper und Gesundheit; im Übrigen nur nach den gesetzlichen Vorschriften. Für Treffen selbst und das Verhalten anderer Nutzer übernehmen wir keine Verantwortung.\n\n");

                butGoodManner.append("## 8. Änderungen\n");
                butGoodManner.append("Ändern sich diese Bedingungen, fragen wir dich in der App erneut nach deiner Zustimmung.\n\n");

                butGoodManner.append("## 9. Kontakt\n");
                butGoodManner.append("kontakt@mustermann.example\n");

                // After the trim this body equals the one from case 1, because both the leading
                // newline and the newline after the last line are gone.
                String termsText = StringsKt.trim(butGoodManner.toString()).toString();
                Destination.Markdown contractLegalObj2 = new Destination.Markdown("Nutzungsbedingungen", termsText);
                termsStore.items.add(contractLegalObj2);
                break;
            // Indices 3 to 9, and any index with no case of its own, all share this branch and add
            // nothing.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                // Removal is left entirely to the store. This branch reads nothing from the list
                // and passes no argument.
                this.owner.removeLastItem();
                break;
            // Cases 10 and 11 make the same edit, so a change to one should go into the other.
            case 10:
                ItemStore itemStore3 = this.owner;
                // Destination.Blocked is a shared instance like Destination.OpenSource, so repeated
                // calls add the same object again.
                Destination.Blocked footerValue = Destination.Blocked.INSTANCE;
                itemStore3.items.add(footerValue);
                break;
            // This is the same as case 10: it adds the shared Destination.Blocked instance once
            // per call.
            case 11:
                ItemStore itemStore4 = this.owner;
                Destination.Blocked spacerValue = Destination.Blocked.INSTANCE;
                itemStore4.items.add(spacerValue);
                break;
            // This is the same edit as case 0. As the last label it needs no break, but a case
            // added below it would need a break added here to stop fall-through.
            case 14:
                ItemStore warDiv = this.owner;
                Destination.OpenSource div = Destination.OpenSource.INSTANCE;
                warDiv.items.add(div);
        }
        // Every index, the removal branch included, returns Unit.INSTANCE, so a caller cannot tell
        // from the result which edit ran.
        return Unit.INSTANCE;
    }
}
