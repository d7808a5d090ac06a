/*
 * Data class pairing a reported User with a context string; equality compares both fields.
 */
package app.screens

import com.lansania.einglas.data.User

data class ReportTarget(
val user: User,
val context: String,
)
