package app.imageload

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.meetup2.AppException
import app.meetup2.ErrorMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/** Sets a flag kept in an untyped state (a photo pick's loading flag). */
fun MutableState<Any?>.setFlagState(value: Boolean) {
    this.value = value
}

/**
 * Prepares the picked photo [uri] (ImageCompressor) into [imageBytes] off the main thread, as the
 * profile form's pick does; [removed] becomes false with a new photo, and a failure shows its message
 * in [errorMessage]. Only the newest pick ([job] still in [jobRef]) writes its result.
 */
suspend fun Context.loadImage(
    job: Job?,
    uri: Uri,
    imageBytes: MutableState<Any?>,
    removed: MutableState<Any?>,
    errorMessage: MutableState<Any?>,
    jobRef: MutableState<Job?>,
    loading: MutableState<Any?>,
) {
    try {
        val bytes = withContext(Dispatchers.IO) { ImageCompressor(this@loadImage, uri).compress() }
        if (jobRef.value === job) {
            imageBytes.value = bytes
            removed.value = false
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: AppException) {
        if (jobRef.value === job) errorMessage.value = e.error.message
    } catch (e: Exception) {
        if (jobRef.value === job) errorMessage.value = e.message ?: ErrorMapper.mapToError(e).message
    } finally {
        if (jobRef.value === job) loading.setFlagState(false)
    }
}
