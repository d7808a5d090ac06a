package app.meetup2

/** Fetches an avatar's bytes by its storage path; the repository installs one on ImageCache. */
fun interface AvatarLoader {
    suspend operator fun invoke(path: String): ByteArray
}
