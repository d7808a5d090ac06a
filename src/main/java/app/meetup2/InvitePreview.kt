/*
 * Invite data where only status is non-null; circleId is a read-only alias of circleID.
 */
package app.meetup2

data class InvitePreview(
    val status: InviteStatus,
    val circleID: String?,
    val circleName: String?,
    val iconName: String?,
    val inviterName: String?,
    val memberCount: Int?
) {
    val circleId: String? get() = circleID
}
