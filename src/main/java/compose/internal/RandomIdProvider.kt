package compose.internal

import java.util.UUID
import kotlin.jvm.internal.Lambda

/** Kind 0 yields a fresh random UUID string; every other kind yields null. */
class RandomIdProvider(arity: Int, private val kind: Int) : Lambda<Any?>(arity), () -> Any? {

    override operator fun invoke(): Any? =
        when (kind) {
            // Each call draws a new UUID, so the shared RANDOM_ID instance gives a different
            // string every time.
            0 -> UUID.randomUUID().toString()
            else -> null
        }

    companion object {
        @JvmField
        val RANDOM_ID = RandomIdProvider(0, 0)

        /**
         * NO_VALUE and NO_RESULT both return null and differ only by kind.
         */
        @JvmField
        val NO_VALUE = RandomIdProvider(0, 1)

        @JvmField
        val NO_RESULT = RandomIdProvider(0, 2)
    }
}
