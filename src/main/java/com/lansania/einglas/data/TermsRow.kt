package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The terms version a user has on record, if any. */
@Serializable
data class TermsRow(
    @SerialName("terms_version") val termsVersion: String? = null,
)
