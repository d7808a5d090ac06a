/*
 * Checks InviteCodes parsing: every accepted link form (https on either host, or the custom scheme
 * as a path or a query) yields the code upper-cased with a dash after four characters. Other
 * hosts, other custom-scheme paths and codes with excluded characters yield null.
 */
package app.meetup2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InviteCodesTest {
    @Test
    fun codeFromLinkAcceptsEachLinkFormAndRefusesForeignHosts() {
        assertEquals("ABCD-EFGH", InviteCodes.codeFromLink("https://invite-web.example/einladung/abcd-efgh"))
        assertEquals("ABCD-EFGH", InviteCodes.codeFromLink("https://invite-links.example/einglas/einladung/ABCDEFGH"))
        assertEquals("ABCD-EFGH", InviteCodes.codeFromLink("einglas://einladung/abcdefgh"))
        // When the code parameter is repeated, the first one is used, and %2D is decoded to a dash
        // before the code is normalised.
        assertEquals("ABCD-EFGH", InviteCodes.codeFromLink("einglas://join?code=abcd%2Defgh&code=ZZZZZZZZ"))
        assertNull(InviteCodes.codeFromLink("https://elsewhere.example/einladung/ABCDEFGH"))
        assertNull(InviteCodes.codeFromLink("einglas://login-callback?code=ABCDEFGH"))
        // 0, 1, I and O are not in the code alphabet
        assertNull(InviteCodes.codeFromLink("einglas://einladung/ABCD0IO1"))
    }

    @Test
    fun builtInviteUrlRoundTrips() {
        // buildInviteUrl has to normalise a lower-case code containing a space, and codeFromLink
        // must read its output back unchanged.
        assertEquals("XYZW-2345", InviteCodes.codeFromLink(InviteCodes.buildInviteUrl("xyzw 2345")))
        assertEquals("ABCD-EFGH", InviteCodes.extractCode("  abcd-efgh "))
    }
}
