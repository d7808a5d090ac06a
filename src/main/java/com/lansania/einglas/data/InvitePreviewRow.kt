package com.lansania.einglas.data

import app.meetup2.InvitePreview
import app.meetup2.InviteStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Flat row shape for an invite preview.
 * Defaults exist so an empty / unexpected payload still decodes —
 * an unknown status surfaces as `INVALID` rather than a crash.
 */
@Serializable
internal data class InvitePreviewRow(
    val status: String = "invalid",
    @SerialName("circle_id") val circleID: String? = null,
    @SerialName("circle_name") val circleName: String? = null,
    @SerialName("icon_name") val iconName: String? = null,
    @SerialName("inviter_name") val inviterName: String? = null,
    @SerialName("member_count") val memberCount: Int? = null,
) {
    /**
     * Status matches InviteStatus.raw exactly and case-sensitively; any value with no match
     * becomes INVALID instead of throwing. All other fields pass through unchanged, with nulls
     * kept as null.
     */
    fun toInvitePreview(): InvitePreview = InvitePreview(
        status = InviteStatus.values().firstOrNull { it.raw == status }
            ?: InviteStatus.INVALID,
        circleID = circleID,
        circleName = circleName,
        iconName = iconName,
        inviterName = inviterName,
        memberCount = memberCount,
    )
}
