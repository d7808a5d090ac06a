/*
 * Normalizes poll option labels and formats vote counts in German.
 */
package app.meetup2

object PollText {
    fun normalizeOptions(inputs: List<String>): List<String> {
        val result = mutableListOf<String>()
        val normalized = LinkedHashSet<String>()
        for (input in inputs) {
            // Trims, caps at 200 characters, and skips blanks.
            val label = input.trim().take(200)
            if (label.isEmpty()) continue
            // Duplicates are detected case-insensitively.
            val comparisonKey = label.lowercase()
            if (!normalized.add(comparisonKey)) continue
            result.add(label)
        }
        // Deduplication happens before the cap: ["A", " a", "B", "C", "D"] gives ["A", "B", "C"].
        return result.take(3)
    }

    fun voteLabel(count: Int): String = if (count == 1) "1 Stimme" else "$count Stimmen"
}
