/*
 * Fetches the file at a path from the "avatars" bucket, authenticated.
 */
package app.meetup2

import io.github.jan.supabase.storage.storage

class AvatarDownloadAction(private val viewModel: AppViewModel) {
    suspend operator fun invoke(path: String) = viewModel.client.storage.from("avatars").downloadAuthenticated(path)
}
