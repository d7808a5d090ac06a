/*
 * Composable helpers that share a view-backed host with content, scroll suspending helpers, and a
 * reader of Kotlin class metadata. LaunchedContent stores the latest layout coordinates in state
 * and passes a reader lambda to rememberViewState, which builds the host. The host is then
 * provided to content through a composition local. readKotlinClass resets a visitor, feeds it the
 * class's declared annotations, then checks version and kind before building a header.
 */
package app.support2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import kotlin.jvm.internal.Ref

@Composable
fun ProvideContent(modifier: Modifier, content: @Composable () -> Unit) {
    LaunchedContent(modifier, content)
}

@Composable
fun LaunchedContent(modifier: Modifier, content: @Composable () -> Unit) {
    // neverEqualPolicy makes each positioning callback notify readers, even when it reports the
    // same coordinates object again.
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null, neverEqualPolicy()) }
    // A remembered lambda keeps the provider identity stable across recompositions and reads the
    // current coordinates only when called.
    val coordinatesProvider = remember { { coordinates.value } }
    val host = rememberViewState(coordinatesProvider)
    CompositionLocalProvider(G.h_2.b provides host) {
        Box(modifier.onGloballyPositioned { coordinates.value = it }) {
            content()
        }
    }
}

suspend fun r.H0_2.animateScrollByFloat(value: Float, animationSpec: n.V_2): Float {
    // The FloatRef is given to the scroll block, which may write into it; if it is never written,
    // 0 is returned.
    val consumed = Ref.FloatRef()
    d(p.m0_2.Default, r.m0_2(value, animationSpec, consumed, null))
    return consumed.element
}

fun readKotlinClass(klass: Class<*>): V4.b_2? {
    val visitor = n5.e_2()
    visitor.g = null
    visitor.h = null
    visitor.i = 0
    visitor.j = null
    visitor.k = null
    visitor.l = null
    visitor.m = null
    visitor.n = null
    for (annotation in klass.declaredAnnotations) {
        val annotationClass = annotation.annotationClass.java
        val classId = W4.d_2.a(annotationClass)
        val fqName = classId.a()
        val argumentVisitor: m5.l_2? = if (fqName == d5.v_2.a) {
            n5.c_2(visitor, 0)
        } else if (fqName == d5.v_2.o) {
            n.v0_2(3, visitor)
        } else if (!n5.e_2.o && visitor.m == null) {
            val kind = n5.e_2.p[classId]
            if (kind != null) {
                visitor.m = kind
                n5.c_2(visitor, 1)
            } else {
                null
            }
        } else {
            null
        }
        if (argumentVisitor != null) {
            processAnnotationArguments(argumentVisitor, annotation, annotationClass)
        }
    }
    val currentVersion = q5.e_2.g
    // Without a kind or a g value, no header can be built, so the result is null.
    if (visitor.m == null || visitor.g == null) {
        return null
    }
    val metadataVersion = q5.e_2(visitor.g, (visitor.i and 8) != 0)
    // When the version is not compatible, j moves to l and j is cleared.
    if (!metadataVersion.b(currentVersion)) {
        // Incompatible metadata: keep the data only as incompatible data
        visitor.l = visitor.j
        visitor.j = null
    } else {
        val kind = visitor.m
        // With a compatible version, CLASS, FILE_FACADE and MULTIFILE_CLASS_PART still require j,
        // or the result is null.
        if ((kind == n5.a_2.CLASS || kind == n5.a_2.FILE_FACADE || kind == n5.a_2.MULTIFILE_CLASS_PART) &&
            visitor.j == null
        ) {
            return null
        }
    }
    val strings = visitor.n
    if (strings != null) {
        s5.a_2.a(strings)
    }
    val header = A6.h_2(visitor.m, metadataVersion, visitor.j, visitor.l, visitor.k, visitor.h, visitor.i)
    return V4.b_2(klass, header)
}

@Composable
fun rememberViewState(coordinatesProvider: () -> LayoutCoordinates?): E.j_2 {
    val view = LocalView.current
    // Keyed on view, so a new host is created whenever LocalView changes.
    val host = remember(view) { E.j_2(view, null, coordinatesProvider) }
    DisposableEffect(host, E.a_2(host, 3))
    return host
}

suspend fun p.E0_2.scrollByFloat(value: Float): Float {
    val consumed = Ref.FloatRef()
    d(p.m0_2.Default, r.o0_2(consumed, value, null))
    return consumed.element
}
