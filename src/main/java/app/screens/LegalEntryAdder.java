/*
 * Maps a fixed number to one change on a shared ItemStore stack: it either pops the last entry or
 * appends a Destination. The number is read on every call, so one instance repeats the same change
 * each time it runs, and calling it twice pushes two entries or pops two. Several numbers share a
 * change (8 and 9 both push Members), and any number outside 0 to 28, including negative numbers,
 * falls through to a second fixed Markdown document. Pops go through removeLastItem, so an empty
 * stack stays empty.
 */
package app.screens;

import app.meetup2.FeedbackKind;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Each instance runs one fixed action on the shared ItemStore, picked by the number it was built
 * with. invoke() takes no input, and its return value carries nothing, so the change to itemStore is
 * its only effect.
 */
public final class LegalEntryAdder implements Function0<Unit> {
    /**
     * Selects the branch in invoke(); only 0 to 28 have their own case.
     */
    public final int variant;
    /**
     * This store is shared with any other holder of the same store, so entries pushed here are
     * visible to all of its readers.
     */
    public final ItemStore itemStore;

    /**
     * The number is stored without any check, so an out-of-range value is accepted and later
     * reaches the default case.
     */
    public LegalEntryAdder(ItemStore itemStore, int i) {
        this.variant = i;
        this.itemStore = itemStore;
    }

    // Each variant either pops the top entry or pushes a destination onto the store.
    @Override
    public final Unit invoke() {
        int i = this.variant;
        ItemStore itemStore = this.itemStore;
        switch (i) {
            // Numbers 0 to 6, 10 to 13 and 16 to 21 all pop the top entry.
            case 0:
                itemStore.removeLastItem();
                break;
            case 1:
                itemStore.removeLastItem();
                break;
            case 2:
                itemStore.removeLastItem();
                break;
            case 3:
                itemStore.removeLastItem();
                break;
            case 4:
                itemStore.removeLastItem();
                break;
            case 5:
                itemStore.removeLastItem();
                break;
            case 6:
                itemStore.removeLastItem();
                break;
            // Invite, Members, Info, Notifications and Plate are pushed as their shared INSTANCE
            // objects, so repeated pushes add the same object several times.
            case 7:
                {
                    Destination.Invite route = Destination.Invite.INSTANCE;
                    itemStore.items.add(route);
                    break;
                }
            case 8:
                {
                    Destination.Members route = Destination.Members.INSTANCE;
                    itemStore.items.add(route);
                    break;
                }
            case 9:
                {
                    Destination.Members route = Destination.Members.INSTANCE;
                    itemStore.items.add(route);
                    break;
                }
            case 10:
                itemStore.removeLastItem();
                break;
            case 11:
                itemStore.removeLastItem();
                break;
            case 12:
                itemStore.removeLastItem();
                break;
            case 13:
                itemStore.removeLastItem();
                break;
            case 14:
                {
                    Destination.Invite route = Destination.Invite.INSTANCE;
                    itemStore.items.add(route);
                    break;
                }
            // Editor, Footer, Privacy and Markdown entries are new objects on each call, unlike
            // the singleton routes; Editor receives null for both arguments.
            case 15:
                {
                    Destination.Editor route = new Destination.Editor(null, null);
                    itemStore.items.add(route);
                    break;
                }
            case 16:
                itemStore.removeLastItem();
                break;
            case 17:
                itemStore.removeLastItem();
                break;
            case 18:
                itemStore.removeLastItem();
                break;
            case 19:
                itemStore.removeLastItem();
                break;
            case 20:
                itemStore.removeLastItem();
                break;
            case 21:
                itemStore.removeLastItem();
                break;
            case 22:
                {
                    Destination.Info route = Destination.Info.INSTANCE;
                    itemStore.items.add(route);
                    break;
                }
            case 23:
                {
                    // name() yields the enum constant's declared name, so Footer holds a String
                    // rather than the enum, and renaming BUG or IDEA changes the stored value.
                    Destination.Footer route = new Destination.Footer(FeedbackKind.BUG.name());
                    itemStore.items.add(route);
                    break;
                }
            case 24:
                {
                    Destination.Footer route = new Destination.Footer(FeedbackKind.IDEA.name());
                    itemStore.items.add(route);
                    break;
                }
            case 25:
                {
                    Destination.Notifications route = Destination.Notifications.INSTANCE;
                    itemStore.items.add(route);
                    break;
                }
            case 26:
                {
                    Destination.Privacy route = new Destination.Privacy("");
                    itemStore.items.add(route);
                    break;
                }
            case 27:
                {
                    Destination.Plate route = Destination.Plate.INSTANCE;
                    itemStore.items.add(route);
                    break;
                }
            // The contact block comes from a three-slot array, and listOfNotNull drops the null
            // slot. Worked: 3 slots leave 2 lines, and joinToString puts 1 newline between them. A
            // limit of -1 means no truncation, so the "..." marker never appears. trim then
            // removes the literal's leading and trailing newlines.
            case 28:
                {
                    // The privacy text is rebuilt on every call. A list of contact lines is joined
                    // with newlines and placed between fixed Markdown sections. The whole result
                    // is trimmed and passed through toString() before it reaches the route.
                    Destination.Markdown route = new Destination.Markdown("Datenschutz",
                            StringsKt.trim("\n**Stand: Oktober 2026 (Version 1.2)**\n\n## Verantwortlicher\n"
                            + CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{"Erika Mustermann", null,
                            "E-Mail: kontakt@betreiber.example"}), "\n", "", "", -1, "...", null)
                            + "\n\n## Worum es geht\n\u201eEin Glas?\u201c organisiert spontane Treffen in privaten Kreisen. Wir verarbeiten nur die Daten, die daf\u00fcr n\u00f6tig sind. Es gibt keine Werbung, kein Tracking und keine Weitergabe zu Werbezwecken.\n\n## Welche Daten wir verarbeiten\n- **Konto:** E-Mail-Adresse oder Apple-ID-Kennung (bei \u201eMit Apple anmelden\u201c), Name, Nutzername, Avatarfarbe, freiwillig ein Profilbild und ggf. ein vom Betreiber vergebenes Kennzeichen (z. B. \u201eTester der ersten Stunde\u201c).\n- **Kreise und Treffen:** Mitgliedschaften, Treffen mit Getr\u00e4nkekategorie, Zeit, Gegend, genauem Treffpunkt (inkl. Koordinaten, wenn \u00fcber die Kartensuche gew\u00e4hlt), Teilnahmen, Ankunftszeiten, Updates, regelm\u00e4\u00dfige Treffen, \u201eHeute Lust auf was\u201c-Status.\n- **Sicherheit:** Blockierungen und Meldungen anderer Nutzer (mit Grund, optionalen Details und dem Zusammenhang, z. B. dem gemeldeten Update).\n- **Einstellungen:** Mitteilungs-Einstellungen, Zustimmung zu den Nutzungsbedingungen.\n- **Push-Mitteilungen:** ein Ger\u00e4te-Token, falls du Mitteilungen erlaubst.\n- **Feedback:** deine Nachricht und \u2013 wenn du zustimmst \u2013 App-Version, Android-Version und Ger\u00e4temodell.\n\nDen Standort deines Ger\u00e4ts fragen wir nicht ab. Bei der Ortssuche wird nur dein Suchbegriff an den Geocoder-Dienst deines Ger\u00e4ts (Google) \u00fcbermittelt. Die Kamera nutzt die App nur zum Scannen von Einladungs-QR-Codes, wenn du das selbst startest; Bilder werden weder gespeichert noch \u00fcbertragen.\n\n## Profilbild\nEin Profilbild ist freiwillig; ohne Foto zeigt die App deine Initialen. W\u00e4hlst du ein Foto, schneidet die App es auf deinem Ger\u00e4t quadratisch zu, verkleinert es und entfernt dabei alle Metadaten (z. B. Aufnahmeort, Kamera, Aufnahmezeit), bevor es \u00fcbertragen wird. Gespeichert wird es in einem nicht \u00f6ffentlichen Speicher bei Supabase; sehen k\u00f6nnen es nur du und Mitglieder deiner Kreise. Du kannst es jederzeit in deinem Profil \u00e4ndern oder entfernen; beim L\u00f6schen des Kontos wird es ebenfalls gel\u00f6scht. Auf Ger\u00e4ten anderer Mitglieder wird es nur zwischengespeichert und beim Abmelden entfernt.\n\n## Wer was sieht\nGegend und Zeit eines Treffens sehen die Mitglieder der gew\u00e4hlten Kreise. Den Einladungscode eines Kreises sehen nur Mitglieder, die laut Einstellung des Gr\u00fcnders einladen d\u00fcrfen. Den genauen Treffpunkt und die Updates sehen nur Personen, die dem Treffen beigetreten sind. Schl\u00e4gt ein Treffen mehrere Orte zur Abstimmung vor, sehen alle Mitglieder der gew\u00e4hlten Kreise die vorgeschlagenen Orte und wer wof\u00fcr gestimmt hat. Deine E-Mail-Adresse sieht niemand aus deinen Kreisen.\n\n## Einladungsvorschau\n\u00d6ffnest du einen Einladungslink oder gibst einen Code ein, zeigt die App vor dem Beitritt Kreisname, Symbol, Name des Gr\u00fcnders und die Zahl der Mitglieder. Daf\u00fcr muss man angemeldet sein. Damit niemand Codes durchprobiert, speichern wir erfolglose Abfragen kurz (Nutzer-Kennung und Zeitpunkt, h\u00f6chstens 20 pro Stunde m\u00f6glich) und l\u00f6schen sie nach einem Tag; mit dem Konto werden sie ebenfalls gel\u00f6scht.\n\n## Zwecke und Rechtsgrundlagen\n- Bereitstellung der App und deines Kontos (Art. 6 Abs. 1 lit. b DSGVO).\n- Sicherheit, Missbrauchsschutz (z. B. Begrenzung erfolgloser Einladungsabfragen) und Bearbeitung von Meldungen (Art. 6 Abs. 1 lit. f DSGVO).\n- Push-Mitteilungen nur mit deiner Erlaubnis (Art. 6 Abs. 1 lit. a DSGVO), jederzeit in den Android-Einstellungen widerrufbar.\n- Profilbild nur, wenn du eines hochl\u00e4dst (Art. 6 Abs. 1 lit. a DSGVO); Widerruf durch Entfernen des Bildes.\n\n## Dienstleister\n- **Supabase** (Datenbank, Anmeldung, Server in Frankfurt am Main, EU). Supabase Inc. hat ihren Sitz in den USA; es gelten EU-Standardvertragsklauseln.\n- **Google** (Versand der Anmelde-E-Mails \u00fcber Gmail sowie der Benachrichtigungen an den Betreiber \u00fcber neue Meldungen und Feedback).\n- **Apple** (Mit Apple anmelden, Push-Mitteilungen auf dem iPhone, Kartensuche).\n- **Google Firebase Cloud Messaging** (Push-Mitteilungen auf Android-Ger\u00e4ten; \u00fcbertragen werden Ger\u00e4te-Token und Mitteilungstext).\n\n## Speicherdauer\nDeine Daten speichern wir, bis du dein Konto l\u00f6schst. Treffen werden in der App nach 12 Stunden nicht mehr angezeigt. Feedback und Meldungen bewahren wir h\u00f6chstens 12 Monate auf, erfolglose Einladungsabfragen einen Tag.\n\n## Konto l\u00f6schen\nIn der App unter **Einstellungen \u2192 Konto und alle Daten l\u00f6schen**. Dabei werden Profil, Profilbild, eigene Kreise und Treffen, Teilnahmen, Updates und Ger\u00e4te-Tokens sofort gel\u00f6scht.\n\n## Deine Rechte\nDu hast das Recht auf Auskunft, Berichtigung, L\u00f6schung, Einschr\u00e4nkung der Verarbeitung, Daten\u00fcbertragbarkeit und Widerspruch. Schreib dazu an kontakt@betreiber.example. Au\u00dferdem kannst du dich bei einer Datenschutz-Aufsichtsbeh\u00f6rde beschweren.\n")
                            .toString());
                    // The document is appended as a new top entry, and nothing checks whether an
                    // equal Markdown entry is already on the stack.
                    itemStore.items.add(route);
                    break;
                }
            // Reached for every number other than 0 to 28. The text here is a single literal with
            // no joined parts, trimmed the same way as in case 28.
            default:
                {
                    Destination.Markdown route = new Destination.Markdown("Nutzungsbedingungen",
                            StringsKt.trim("\n**Stand: Oktober 2026**\n\n## 1. Worum es geht\n\u201eEin Glas?\u201c ist eine kostenlose App von Erika Mustermann, mit der du in privaten Kreisen spontane Treffen verabredest.\n\n## 2. Mindestalter\nDie Nutzung ist erst ab **18 Jahren** erlaubt, weil Treffen auch alkoholische Getr\u00e4nke betreffen k\u00f6nnen.\n\n## 3. Verantwortungsvoller Umgang\nDie App ermutigt nicht zum Alkoholkonsum. Alkoholfreie Treffen und Caf\u00e9 sind gleichwertig. Fahre nach Alkoholkonsum niemals Auto. Jede Person ist f\u00fcr ihr eigenes Verhalten bei Treffen selbst verantwortlich.\n\n## 4. Keine Toleranz f\u00fcr unangemessene Inhalte\nVerboten sind beleidigende, bel\u00e4stigende, diskriminierende, gewaltverherrlichende, sexuelle oder rechtswidrige Inhalte sowie Spam \u2013 in Namen, Kreis- und Treffen-Titeln, Orten und Updates. Behandle andere so, wie du selbst behandelt werden m\u00f6chtest.\n\n## 5. Melden und Blockieren\nDu kannst Personen jederzeit melden und blockieren. Wir pr\u00fcfen Meldungen zeitnah, in der Regel innerhalb von 24 Stunden, entfernen unzul\u00e4ssige Inhalte und sperren Konten, die gegen diese Bedingungen versto\u00dfen.\n\n## 6. Dein Konto\nHalte deine Zugangsdaten geheim. Du kannst dein Konto jederzeit in der App l\u00f6schen.\n\n## 7. Verf\u00fcgbarkeit und Haftung\nWir bem\u00fchen uns um einen st\u00f6rungsfreien Betrieb, k\u00f6nnen ihn aber nicht garantieren. Wir haften unbeschr\u00e4nkt bei Vorsatz und grober Fahrl\u00e4ssigkeit sowie bei Verletzung von Leben, K\u00f6rper und Gesundheit; im \u00dcbrigen nur nach den gesetzlichen Vorschriften. F\u00fcr Treffen selbst und das Verhalten anderer Nutzer \u00fcbernehmen wir keine Verantwortung.\n\n## 8. \u00c4nderungen\n\u00c4ndern sich diese Bedingungen, fragen wir dich in der App erneut nach deiner Zustimmung.\n\n## 9. Kontakt\nkontakt@betreiber.example\n")
                            .toString());
                    itemStore.items.add(route);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
