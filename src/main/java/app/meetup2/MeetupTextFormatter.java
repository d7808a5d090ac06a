package app.meetup2;

import java.util.ArrayList;


/**
 * German name-list formatting for status texts — switches
 * on the element count: 0 → "", 1 → single name, 2 → "X und Y",
 * 3+ → commas with "und" before the last name.
 */
public final class MeetupTextFormatter {

    public static String joinNames(ArrayList names) {
        switch (names.size()) {
            case 0:
                return "";
            case 1:
                // A single element is cast, so names must hold Strings.
                return (String) names.get(0);
            default:
                return String.join(", ", names.subList(0, names.size() - 1))
                        + " und "
                        + names.get(names.size() - 1);
        }
    }

    /** Says who else has time; beyond two names the rest is given as a count. */
    public static String describeAlsoAvailable(ArrayList names) {
        switch (names.size()) {
            case 0:
                // An empty list still yields a full sentence with an unnamed subject.
                return "Jemand hat ".concat("auch Zeit.");
            case 1:
                return names.get(0) + " hat auch Zeit.";
            case 2:
                return names.get(0) + " und " + names.get(1) + " haben auch Zeit.";
            default:
                // Example: with four names, the first two are named, followed by the count 4 - 2 =
                // 2 of the rest.
                return names.get(0) + ", " + names.get(1) + " und " + (names.size() - 2) + " weitere haben auch Zeit.";
        }
    }
}
