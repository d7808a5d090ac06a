package app.meetup2

/**
 * Null signals a failed fetch, which keeps it distinct from an empty block list.
 */
internal suspend fun AccountRepository.fetchListResult(): List<*>? =
    runCatching { fetchBlocks() }.getOrNull()
