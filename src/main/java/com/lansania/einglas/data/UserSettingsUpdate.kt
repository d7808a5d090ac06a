package com.lansania.einglas.data

import app.meetup2.AccountRepository
import app.meetup2.NotificationPreferences
import io.github.jan.supabase.postgrest.from

// Writes the notification preferences to this user's settings row; failures are reported.
suspend fun AccountRepository.updateUserSettings(settings: NotificationPreferences) {
    // Errors are reported, not rethrown, so callers cannot tell whether the update landed.
    try {
        client.from("user_settings").update(SettingsRow.fromPrefs(settings)) {
            filter { eq("user_id", user.id) }
        }
    } catch (e: Exception) {
        reportFailure(e)
    }
}
