/*
 * Serializable wrapper holding one user ID under the serial name user_id.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemberRef(@SerialName("user_id") val userID: String)
