package com.lansania.einglas.data

import kotlinx.serialization.Serializable

/**
 * Current seasonal values, one nullable entry per season; both are optional.
 */
@Serializable
data class SeasonRow(
    val weihnachten: String? = null,
    val winter: String? = null,
)
