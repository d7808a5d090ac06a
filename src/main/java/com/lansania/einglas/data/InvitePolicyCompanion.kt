/*
 * Returns InvitePolicy's serializer by reading the value of its lazySerializer.
 */
package com.lansania.einglas.data

import app.meetup2.InvitePolicy
import kotlinx.serialization.KSerializer

class InvitePolicyCompanion {
    fun serializer(): KSerializer<InvitePolicy> {
        return InvitePolicy.lazySerializer.value
    }
}
