package app.meetup2

import kotlinx.serialization.json.JsonObjectBuilder

/** The parameters of an RPC under construction (AccountRepository.buildPayload). */
class RpcParams(val builder: JsonObjectBuilder)
