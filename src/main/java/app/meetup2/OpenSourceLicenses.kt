/*
 * Supplies a fixed list of third-party components with their licenses and project links. It also
 * builds a readable device name from the manufacturer and model the OS reports.
 */
package app.meetup2

import android.os.Build

object OpenSourceLicenses {

    val licenses: List<License> = listOf(
        License("supabase-kt", "MIT", "https://github.com/supabase-community/supabase-kt"),
        License("Ktor", "Apache 2.0", "https://github.com/ktorio/ktor"),
        License("kotlinx.serialization", "Apache 2.0", "https://github.com/Kotlin/kotlinx.serialization"),
        License("kotlinx.coroutines", "Apache 2.0", "https://github.com/Kotlin/kotlinx.coroutines"),
        License("Jetpack Compose / AndroidX", "Apache 2.0", "https://developer.android.com/jetpack/androidx"),
        License("OkHttp", "Apache 2.0", "https://github.com/square/okhttp"),
        License("ZXing", "Apache 2.0", "https://github.com/zxing/zxing"),
        License("Firebase Android SDK", "Apache 2.0", "https://github.com/firebase/firebase-android-sdk"),
        License("Multiplatform Settings", "Apache 2.0", "https://github.com/russhwolf/multiplatform-settings"),
        License("Inter (Schrift)", "SIL Open Font License 1.1", "https://github.com/rsms/inter"),
    )

    /**
     * Blank parts are dropped before joining, so "Google" and "Pixel 7" give "Google Pixel 7". If
     * both parts are blank, the fallback "unbekannt" is returned.
     */
    fun deviceName(): String = listOf(Build.MANUFACTURER, Build.MODEL)
        .filter { it.isNotBlank() }
        .joinToString(" ")
        .ifBlank { "unbekannt" }
}
