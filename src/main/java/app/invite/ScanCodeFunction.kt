package app.invite

import android.content.Context
import androidx.compose.runtime.MutableState
import app.meetup2.AppRepository
import app.screens.Navigator
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning

/**
 * Starts a code scan and sends success and failure to the invite screen's states on the main
 * thread.
 */
class ScanCodeFunction(
    val context: Context,
    val codeState: MutableState<String>,
    val repository: AppRepository,
    val busyState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val navigator: Navigator
) : () -> Unit {
    override operator fun invoke() {
        val options = GmsBarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        val scanner = GmsBarcodeScanning.getClient(context, options)

        // Requests the scanner module; any failure here is ignored, and nothing below waits for it.
        runCatching {
            ModuleInstall.getClient(context).installModules(ModuleInstallRequest.newBuilder().addApi(scanner).build())
        }

        // The scanner itself checks Google Play services and fails the task when they are too old.
        val task = scanner.startScan()

        val listenerCallback = InviteCodeKeyboardActions(
            codeState,
            repository,
            busyState,
            errorState,
            navigator
        )
        // Both handlers always attach; the success one gets the scanned barcode.
        task.addOnSuccessListener { barcode -> listenerCallback(barcode) }
        // A failed scan shows its message.
        task.addOnFailureListener { e -> errorState.value = e.message }
    }
}
