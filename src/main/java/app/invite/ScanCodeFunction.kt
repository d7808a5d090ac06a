package app.invite

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableState
import api.ApiSettings
import api.NoApiOptions
import apicall.CallBuilder
import app.meetup2.AppRepository
import app.screens.Navigator
import barcode.ScannerSettings
import calls.ScannerCallback
import checks.Require
import common.AvailabilityChecker
import common.PlayServicesFlags
import errors.ScanException
import features.ModuleFeatures
import handlers.ScanFailureHandler
import listeners.ScanSuccessListener
import moduleinstall.FeatureRequest
import moduleinstall.InstallClient
import response.AvailabilityResponse
import response.InstallResponse
import scanner.CodeScanner
import scanner.ScannerModule
import taskutil.TaskFactory
import tasks.ContinuationListener
import tasks.ModuleRequestCall
import tasks.TaskImpl
import tasks.TaskThreads

/**
 * Starts a code scan and sends success and failure to the invite screen's states on the main
 * thread.
 */
class ScanCodeFunction(
    val context: Context,
    val statusState: MutableState<Any?>,
    val repository: AppRepository,
    val circleState: MutableState<Any?>,
    val navigatorState: MutableState<Any?>,
    val navigator: Navigator
) : () -> Unit {
    override operator fun invoke() {
        val options = NoApiOptions.INSTANCE
        val clientKey = InstallClient.API
        val feature = ModuleFeatures.moduleInstall
        val cache = ScannerSettings(256)
        val scanner = CodeScanner(context, cache)

        // Requests the scanner module; any failure here is ignored.
        runCatching {
            val client = InstallClient(context, clientKey, options, ApiSettings.DEFAULT)
            val apis = ArrayList<CodeScanner>()
            apis.add(scanner)
            Require.check("APIs must not be empty.", !apis.isEmpty())
            val availability: FeatureRequest = FeatureRequest.fromApis(apis, true)

            // An empty request completes at once with InstallResponse(0, false) and never calls
            // the client.
            if (availability.apis.isEmpty()) {
                TaskFactory.completed(InstallResponse(0, false))
            } else {
                val builder = CallBuilder.create()
                builder.features = arrayOf(feature)
                builder.autoResolve = true
                builder.methodKey = 27304
                builder.call = ModuleRequestCall(client, availability)
                // The returned task is not kept, so nothing below waits for this install request.
                client.execute(0, builder.build())
            }
        }

        val apiAvailability = AvailabilityChecker.INSTANCE
        val appContext = scanner.context
        val flag = PlayServicesFlags.initialized

        // Without Play services the version is 0, which takes the unsupported branch below.
        val playServicesVersion = try {
            val info = appContext.packageManager.getPackageInfo("com.google.android.gms", 0)
            info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("GooglePlayServicesUtil", "Google Play services is missing.")
            0
        }

        // The scanner needs a recent Google Play services version; otherwise the task fails right away.
        val task: TaskImpl
        if (playServicesVersion < 221500000) {
            // The same code, 207, is logged and carried by the ScanException.
            scanner.logEvent(207, SystemClock.elapsedRealtime(), System.currentTimeMillis())
            task = TaskFactory.failed(
                ScanException(
                    "Code scanner module is not supported on current Google Play Services version, please upgrade.",
                    207
                )
            )
        } else {
            val client = InstallClient(appContext, clientKey, options, ApiSettings.DEFAULT)
            val requireApi = arrayOf(ScannerModule.API)
            Require.notNull("Requested API must not be null.", requireApi[0])
            // This check passes false, where the install request above passed true.
            val availability: FeatureRequest = FeatureRequest.fromApis(requireApi.asList(), false)

            val checkTask: TaskImpl
            if (availability.apis.isEmpty()) {
                // With nothing to check, availability counts as already met.
                checkTask = TaskFactory.completed(AvailabilityResponse(0, true))
            } else {
                val builder = CallBuilder.create()
                builder.features = arrayOf(feature)
                builder.methodKey = 27301
                builder.autoResolve = false
                builder.call = ScannerCallback(client, availability)
                checkTask = client.execute(0, builder.build())
            }

            // Starts the scan once the availability check has completed.
            val listener = ScannerCallback(25, scanner)
            val executor = TaskThreads.MAIN
            // This fresh task is fed by the continuation, so the listeners added below wait for
            // the check and then the scan.
            task = TaskImpl()
            val completion = ContinuationListener(executor, listener, task)
            checkTask.listenerQueue.add(completion)
            // Listeners are notified right after registration, so a check that is already complete
            // still drives the continuation.
            checkTask.notifyListeners()
        }

        val listenerCallback = InviteCodeKeyboardActions(
            statusState,
            repository,
            circleState,
            navigatorState,
            navigator
        )
        val resultTask = ScanSuccessListener(11, listenerCallback)

        val executor = TaskThreads.MAIN
        // Both branches give a task, so both handlers always attach. On an unsupported version
        // only the failure handler can fire.
        task.addSuccessListener(executor, resultTask)
        task.addFailureListener(executor, ScanFailureHandler(navigatorState))
    }
}
