package app.imageload

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.meetup2.AppException
import app.meetup2.ErrorMapper
import java.util.concurrent.CancellationException

/**
 * Uploads the pending image bytes (or syncs when flagged), then submits the entered values,
 * reporting the outcome through the given UI state.
 *
 * @property repository the repository performing the uploads.
 * @property fileName the handle, passed to [AccountRepository.updateDetails] along with the trimmed input.
 * @property shouldReset whether [AccountRepository.syncData] is called after a successful submit (a new user).
 * @property onDone invoked after a successful submit.
 * @property pendingBytes the image bytes to upload first; cleared on success.
 * @property isBusy whether to remove the photo first when there are no pending bytes; cleared on success.
 * @property inputText the input field; submitted trimmed.
 * @property outputName the avatar colour field.
 * @property result the error message slot shown to the user on failure.
 * @property loading the loading flag, cleared when the run ends.
 */
class ImageUploadSession(
    private val repository: AccountRepository,
    private val fileName: String,
    private val shouldReset: Boolean,
    private val onDone: () -> Unit,
    private val pendingBytes: MutableState<ByteArray?>,
    private val isBusy: MutableState<Boolean>,
    private val inputText: MutableState<String>,
    private val outputName: MutableState<String>,
    private val result: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) {
    /**
     * Runs the upload and submit. On success the pending state is cleared and [onDone] is invoked.
     * An [AppException] surfaces its error message via `result`; any other failure surfaces a mapped
     * message. Cancellation is rethrown after the loading flag is reset.
     */
    suspend fun run() {
        // Pending state is cleared only after submit succeeds, so a failed run keeps the bytes and
        // the flag for a retry.
        try {
            // Upload the pending bytes if there are any, otherwise remove the photo when flagged; then submit.
            val bytes = pendingBytes.value
            // Pending bytes take precedence, and removal runs only when there are none and the flag
            // is set. An upload or removal failure skips the submit.
            if (bytes != null) {
                repository.uploadImage(bytes)
            } else if (isBusy.value) {
                repository.removeImage()
            }
            repository.updateDetails(inputText.value.trim(), fileName, outputName.value)
            // A throw here also skips clearing the pending state below.
            if (shouldReset) repository.syncData()
            pendingBytes.value = null
            isBusy.value = false
            onDone()
        } catch (ex: AppException) {
            result.value = ex.error.message
        } catch (ce: CancellationException) {
            loading.value = false
            throw ce
        } catch (ex: Exception) {
            result.value = ErrorMapper.mapToError(ex).message
        }
        // Reached after success and after either handled failure.
        loading.value = false
    }
}
