package app.meetup2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a queued offline action does; the names are stored in the queue file. */
@Serializable
@SerialName("com.example.einglas.data.PendingAction.Kind")
enum class PendingActionKind { JOIN, LEAVE, UPDATE }

typealias QueueActionType = PendingActionKind

/** A queued action waits (PENDING) until it is sent; SENDING while its request is under way. */
@Serializable
@SerialName("com.example.einglas.data.PendingAction.Status")
enum class PendingState { PENDING, SENDING }
