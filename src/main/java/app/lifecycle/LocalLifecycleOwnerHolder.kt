package app.lifecycle

import androidx.compose.runtime.CompositionLocal
import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerHolder {
  // Reuses the platform's local when it can be looked up by reflection, else falls back to lifecycle-runtime-compose's public one.
  val localLifecycleOwner: CompositionLocal<*> = runCatching {
    // runCatching catches any failure here (class or getter missing, the call throwing), so the
    // fallback local is used instead.
    val clazz = LifecycleOwner::class.java.classLoader!!
      .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
    val method = clazz.getMethod("getLocalLifecycleOwner")
    // A getter marked @Deprecated is rejected, which also selects the fallback local.
    if (method.annotations.any { it is Deprecated }) null
    else method(null) as? CompositionLocal<*>
  }.getOrNull()
    ?: androidx.lifecycle.compose.LocalLifecycleOwner
}
