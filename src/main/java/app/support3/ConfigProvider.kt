/*
 * Combines several roles in one open class: a factory that builds a WebSocketPlugin from a builder
 * block and installs its send and receive interceptors on a client, a provider of the job
 * scheduling Config, a Clock backed by system time, and a reader of package signatures. The
 * companion holds a shared, initially null instance slot and interpolateCurve, a stateless
 * piecewise linear mapping.
 */
package app.support3

import android.content.pm.PackageManager
import android.content.pm.Signature
import attributes.AttributeKey
import client.HttpClient
import clientplugin.HttpClientPlugin
import config.ConfigFlags
import datetime.Clock
import datetime.Timestamp
import inject.Provider
import priority.JobPriority
import request.HttpRequestPipeline
import response.HttpResponsePipeline
import scheduling.Config
import scheduling.JobConstraint
import scheduling.PriorityConfig
import websocket.WebSocketBuilder
import websocket.WebSocketFeature
import websocket.WebSocketPlugin
import websocket.WebSocketReceive
import websocket.WebSocketSend
import java.time.Instant
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

open class ConfigProvider : HttpClientPlugin<WebSocketBuilder, WebSocketPlugin>, Provider<Config>, Clock {

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(
        packageManager: PackageManager,
        packageName: String
    ): Array<Signature>? {
        // GET_SIGNATURES is deprecated, hence the suppression; getPackageInfo throws
        // NameNotFoundException for a package that is not installed, and signatures may be null.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun install(plugin: WebSocketPlugin, scope: HttpClient) {
        // The feature check runs once, and its result goes to both interceptors, so send and
        // receive agree on it.
        val featureSupported = WebSocketFeature in scope.client.attributeKeys
        scope.requestPipeline.intercept(HttpRequestPipeline.Send, WebSocketSend(plugin, null, featureSupported))
        scope.responsePipeline.intercept(HttpResponsePipeline.Receive, WebSocketReceive(plugin, null, featureSupported))
    }

    override fun now(): Timestamp {
        val instant = Instant.now()
        // Passing the nano part as well keeps sub-second precision.
        return Timestamp.fromEpoch(instant.epochSecond, instant.nano)
    }

    /** Builds the scheduling configuration for every job priority. */
    override fun get(): Config {
        val configFlags = ConfigFlags(6)
        val priorityConfigs = HashMap<JobPriority, PriorityConfig>()
        // DEFAULT and HIGHEST share this empty constraint set; only VERY_LOW carries a constraint,
        // DEVICE_IDLE.
        val constraints = Collections.emptySet<JobConstraint>()
        priorityConfigs[JobPriority.DEFAULT] = PriorityConfig(30000L, 86400000L, constraints)
        priorityConfigs[JobPriority.HIGHEST] = PriorityConfig(1000L, 86400000L, constraints)
        priorityConfigs[JobPriority.VERY_LOW] = PriorityConfig(
            86400000L, 86400000L,
            Collections.unmodifiableSet(HashSet(Arrays.asList(JobConstraint.DEVICE_IDLE)))
        )
        // Only three priorities are added, so this throws IllegalStateException if JobPriority has
        // more than those three values.
        check(
            priorityConfigs.keys.size >= JobPriority.values().size
        ) { "Not all priorities have been configured" }

        return Config(configFlags, priorityConfigs)
    }

    override fun getKey(): AttributeKey<WebSocketPlugin> {
        return WebSocketPlugin.key
    }

    /**
     * The plugin takes the builder's timeout, endpoint and config as they stand after the caller's
     * block has run on a fresh builder.
     */
    override fun create(block: WebSocketBuilder.() -> Unit): WebSocketPlugin {
        val builder = WebSocketBuilder()
        block(builder)
        return WebSocketPlugin(
            builder.timeout,
            builder.endpoint,
            builder.config,
        )
    }

    companion object {
        @JvmField
        var instance: ConfigProvider? = null

        /**
         * Maps a signed value through the piecewise linear curve given by the sorted stops and
         * their targets; past the last stop the slope of the last stop is continued.
         */
        @JvmStatic
        fun interpolateCurve(
            flingValue: Float,
            flingStops: FloatArray,
            flingTargets: FloatArray
        ): Float {
            fun interpolate(
                input: Float,
                inputMin: Float,
                inputMax: Float,
                outputMin: Float,
                outputMax: Float
            ): Float {
                // Equal bounds, such as duplicate stops, give fraction 0 and so outputMin instead
                // of dividing by zero; the clamp keeps the result between the two outputs.
                val fraction = if (inputMin == inputMax) 0.0f else (input - inputMin) / (inputMax - inputMin)
                return (outputMax - outputMin) * max(0.0f, min(1.0f, fraction)) + outputMin
            }

            val absoluteFlingValue = abs(flingValue)
            val sign = sign(flingValue)
            // Needs flingStops sorted ascending, non-empty and no longer than flingTargets; a miss
            // returns -(insertionIndex + 1). With stops [1, 2] and targets [10, 30], an input of 2
            // hits index 1 and returns 30.
            val stopIndex = flingStops.binarySearch(absoluteFlingValue)
            if (stopIndex >= 0) {
                return flingTargets[stopIndex] * sign
            }
            val insertionIndex = -(stopIndex + 1)
            val leftIndex = insertionIndex - 1
            val doubleInterpolatedFlingMagnitude: Float
            // Past the last stop, the slope from the origin is applied to the signed input: with
            // the stops above, 3 gives 30 / 2 * 3 = 45.
            if (leftIndex >= flingStops.size - 1) {
                val maxStop = flingStops[flingStops.size - 1]
                val maxTarget = flingTargets[flingStops.size - 1]
                return if (maxStop == 0f) {
                    0.0f
                } else {
                    val maxSlope = maxTarget / maxStop
                    maxSlope * flingValue
                }
            }
            var leftStop: Float
            var rightStop: Float
            var leftTarget: Float
            var rightTarget: Float
            // Below the first stop, the segment starts at (0, 0); for example, 0.5 gives 5.
            if (leftIndex == -1) {
                leftStop = 0.0f
                leftTarget = 0.0f
                rightStop = flingStops[0]
                rightTarget = flingTargets[0]
            } else {
                leftStop = flingStops[leftIndex]
                rightStop = flingStops[insertionIndex]
                leftTarget = flingTargets[leftIndex]
                rightTarget = flingTargets[insertionIndex]
            }
            // For -1.5, the magnitude 1.5 lies halfway between 1 and 2, giving 10 + 20 * 0.5 = 20,
            // which is returned as -20; an input of 0 has sign 0 and returns 0.
            doubleInterpolatedFlingMagnitude = interpolate(
                absoluteFlingValue,
                leftStop,
                rightStop,
                leftTarget,
                rightTarget
            )
            return doubleInterpolatedFlingMagnitude * sign
        }
    }
}
