/*
 * Serializable holder for a single string field named id.
 */
package com.lansania.einglas.data

import kotlinx.serialization.Serializable

@Serializable
data class CreatedID(val id: String)
