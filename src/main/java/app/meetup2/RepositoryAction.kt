package app.meetup2

/** A realtime change as the repository handles it (RealtimeEventMapper.toEvent). */
sealed interface RepositoryAction

/** One meetup changed: reload it. */
data class SelectSearchAction(val meetupID: String) : RepositoryAction

/** A change of the cheers tables: only the cheers need a reload. */
data object NoOpEvent : RepositoryAction

/** A change that needs a full refresh. */
data object RefreshAction : RepositoryAction

/** The kind of a row change. */
enum class ChangeType { INSERT, UPDATE, DELETE }
