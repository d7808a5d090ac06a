/*
 * Finds an annotation in an R4.h_2 collection by linear scan of qualified names, and makes a
 * serializer nullable unless its descriptor already is.
 */
package app.support2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer

fun R4.h_2.findByFqName(fqName: t5.c_2): R4.b_2? {
    for (annotation in this) {
        if (annotation.a() == fqName) {
            return annotation
        }
    }
    return null
}

fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<*> {
    if (descriptor.isNullable) return this
    return NullableSerializer(this)
}

fun R4.h_2.hasFqName(fqName: t5.c_2): Boolean {
    return b(fqName) != null
}
