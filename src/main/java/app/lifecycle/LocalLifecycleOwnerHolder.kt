package app.lifecycle

import androidx.lifecycle.u_2
import app.imageload.LocalDefaults
import base.SerializableAnnotation
import runtime.ComposableFactory
import runtime.LocalValue

object LocalLifecycleOwnerHolder {
  // Reuses the platform's local when it can be looked up by reflection, else falls back to a local of our own.
  val localLifecycleOwner: LocalValue<*> = runCatching {
    // runCatching catches any failure here (class or getter missing, the call throwing), so the
    // fallback local is used instead.
    val clazz = u_2::class.java.classLoader!!
      .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
    val method = clazz.getMethod("getLocalLifecycleOwner")
    // A getter carrying SerializableAnnotation is rejected, which also selects the fallback local.
    if (method.annotations.any { it is SerializableAnnotation }) null
    else method(null) as? LocalValue<*>
  }.getOrNull()
    ?: ComposableFactory<Any>(LocalDefaults(27))
}
