/*
 * Pulls invite codes out of pasted text or invite links, normalizes and checks them, and builds
 * share links from codes. Text without a URI scheme goes through formatCode first and falls back
 * to the looser validateCode. Text with a scheme goes to codeFromLink, which accepts only two
 * fixed https hosts and the einglas scheme. buildInviteUrl produces links in the second https
 * form, so they parse back through codeFromLink.
 */
package app.meetup2

import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder

object InviteCodes {
    fun extractCode(text: String): String? {
        val trimmed = text.trim()
        // A string that fails URI parsing, such as one containing spaces, is treated as plain
        // text.
        val hasScheme = runCatching { URI(trimmed).scheme != null }.getOrDefault(false)
        return if (hasScheme) codeFromLink(trimmed) else formatCode(trimmed) ?: validateCode(trimmed)
    }

    fun codeFromLink(url: String): String? {
        val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return null
        val scheme = uri.scheme?.lowercase() ?: return null
        val host = uri.host?.lowercase()
        // Empty segments from leading, trailing or doubled slashes are dropped, so "/a//b/" yields
        // [a, b].
        val pathSegments = uri.path.orEmpty().split("/").filter { it.isNotEmpty() }
        return when (scheme) {
            "https" -> {
                // The fixed prefixes are compared case-insensitively, while the code segment keeps
                // its original case until formatCode uppercases it.
                val path = pathSegments.map { it.lowercase() }
                when {
                    host == "invite-web.example" &&
                        pathSegments.size == 2 &&
                        path[0] == "einladung" -> formatCode(pathSegments[1])
                    // The last segment after the fixed invite prefix is the code
                    host == "invite-links.example" &&
                        pathSegments.size == inviteLinkSegments.size + 1 &&
                        path.dropLast(1) == inviteLinkSegments -> formatCode(pathSegments.last())
                    else -> null
                }
            }
            "einglas" -> {
                if (host == "einladung" && pathSegments.size == 1) formatCode(pathSegments[0])
                else if (host == "join" && pathSegments.isEmpty()) {
                    // Only the first "code" query parameter is considered
                    uri.rawQuery?.split("&")
                        ?.map { part -> part.split("=", limit = 2) }
                        ?.firstOrNull { keyValue -> keyValue.firstOrNull() == "code" }
                        ?.getOrNull(1)
                        ?.let {
                            // Decoding turns %20 and + into spaces, so "abcd%20efgh" becomes "abcd
                            // efgh", which formatCode accepts once it strips whitespace.
                            val decoded = URLDecoder.decode(it, "UTF-8")
                            formatCode(decoded) ?: validateCode(decoded)
                        }
                } else {
                    null
                }
            }
            else -> null
        }
    }

    fun validateCode(text: String): String? {
        val code = text.trim().uppercase()
        return code.takeIf { it.matches(Regex("^[A-Z0-9]{4}-?[A-Z0-9]{4}$")) }
    }

    fun formatCode(raw: String): String? {
        val chars = raw.uppercase().filterNot { it.isWhitespace() }
        // A hyphen is removed only when it sits at index 4 of a nine-character string, so
        // "ABCD-EFGH" becomes "ABCDEFGH". A hyphen anywhere else fails the length or alphabet
        // check.
        val normalized = if (chars.length == 9 && chars[4] == '-') chars.replace("-", "") else chars
        if (normalized.length != 8) return null
        if (normalized.any { it !in alphabet }) return null
        // For example, "abcd efgh" gives "ABCD-EFGH".
        return "${normalized.take(4)}-${normalized.drop(4)}"
    }

    // Code alphabet without the easily confused 0, 1, I and O
    private val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    /**
     * These are the lowercase path prefixes that codeFromLink matches for the invite-links host.
     */
    val inviteLinkSegments = listOf("einglas", "einladung")

    fun buildInviteUrl(raw: String): String {
        // Text that is not a valid code is URL-encoded, and + is replaced with %20 so spaces stay
        // spaces in a path segment.
        val requestedSegment = formatCode(raw) ?: URLEncoder.encode(raw, Charsets.UTF_8.name()).replace("+", "%20")
        return "https://invite-links.example/${inviteLinkSegments.joinToString("/")}/$requestedSegment"
    }
}
