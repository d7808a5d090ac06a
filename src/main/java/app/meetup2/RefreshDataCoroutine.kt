/*
 * Refreshes the view model's state by starting fourteen concurrent fetches in the caller's scope,
 * then awaiting them one at a time and turning each batch of rows into app models such as users
 * with badges, circles with admins, recurring series, location polls and declines. The results are
 * applied only if the generation passed in still matches the view model's, so a superseded refresh
 * throws its work away. After applying them, it records the sync instant. For a signed-in session,
 * it then either saves a local snapshot or schedules a delayed refresh for the rest of the poll
 * interval.
 */
package app.meetup2

import app.core.AppCore
import com.lansania.einglas.data.Availability
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.MeetupUpdate
import com.lansania.einglas.data.RecurringMeetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.time.Instant
import kotlin.jvm.internal.Ref

/**
 * If any awaited job throws, the exception comes out at its await, and none of the state below is
 * applied.
 */
internal suspend fun CoroutineScope.refreshData(
    viewModel: AppViewModel,
    generation: Int,
    loadedFlag: Ref.BooleanRef,
    circleId: String,
    userId: String,
    now: Instant
) {
    // Captured before the fetches start, and written at the end with the sync instant.
    val availabilityFlags = viewModel.availabilityFlags
    // Every job starts before any await, so the fetches run concurrently; the await order below
    // only decides which result is processed first.
    val profilesJob = async { viewModel.loadProfiles() }
    val circlesJob = async { viewModel.fetchCircles() }
    val meetupsJob = async { viewModel.fetchMeetups(circleId) }
    val blocksJob = async { viewModel.fetchBlocks() }
    val settingsJob = async { viewModel.fetchUserSettings(userId) }
    val badgesJob = async { viewModel.fetchUserBadges() }
    val invitersJob = async { viewModel.fetchInviters() }
    val availabilityJob = async { viewModel.loadAvailability(now) }
    val listJob = async { viewModel.fetchListResult() }
    val recurringOptionsJob = async { viewModel.loadRecurringLocationOptions() }
    val recurringMeetupsJob = async { viewModel.loadRecurringMeetups() }
    val declinesJob = async { viewModel.fetchMeetupDeclines(circleId) }
    val pollsJob = async { viewModel.fetchLocationPolls(now) }
    val updatesJob = async { viewModel.fetchMeetupUpdates(circleId) }

    val badgeRows = badgesJob.await()
    // Rows whose key UserBadge.fromKey does not recognise are dropped; if a user has several rows,
    // toMap keeps the last one.
    val badgesByUser = badgeRows
        .mapNotNull { row -> UserBadge.fromKey(row.badge)?.let { row.userID to it } }
        .toMap()

    val profileRows = profilesJob.await()
    // Profiles with no badge row get a null badge.
    val users = profileRows.map { row ->
        row.toUser().copy(badge = badgesByUser[row.profileId])
    }

    val inviterRows = invitersJob.await()
    // Grouping by circle id lets each circle find its inviters with one map lookup.
    val invitersByCircle = inviterRows.groupBy { it.circleID }

    val circleRows = circlesJob.await()
    val circles = circleRows.map { row ->
        val members = row.members.map { it.userID }
        // A missing or unknown policy key falls back to MEMBERS.
        val invitePolicy = InvitePolicy.values().firstOrNull { it.key == row.invitePolicy }
            ?: InvitePolicy.MEMBERS
        // Circles with no inviter rows get an empty admin set.
        val inviters = invitersByCircle[row.id]?.map { it.userID }?.toSet().orEmpty()
        Circle(
            id = row.id,
            name = row.name,
            description = row.description,
            iconName = row.iconName,
            memberIDs = members,
            ownerID = row.ownerID,
            inviteCode = row.inviteCode,
            inviteExpiresAt = row.inviteExpiresAt?.let { AppCore.parseInstant(it) },
            createdAt = AppCore.parseInstant(row.createdAt),
            invitePolicy = invitePolicy,
            adminIds = inviters
        )
    }

    val meetupRows = meetupsJob.await()
    val meetups = meetupRows.map { it.toMeetup() }

    val blockRows = blocksJob.await()
    val blockedIds = blockRows.map { it.blockedID }.toSet()

    val settingsRow = settingsJob.await()
    val notificationSettings = NotificationSettings(
        newMeetupInCircle = settingsRow.newMeetupInCircle,
        someoneJoinedMyMeetup = settingsRow.someoneJoinedMyMeetup,
        meetupDetailsChanged = settingsRow.meetupDetailsChanged,
        meetupClosedOrCancelled = settingsRow.meetupClosedOrCancelled,
        neutralLockScreenPreview = settingsRow.neutralLockScreenPreview,
        newUpdateInMeetup = settingsRow.newUpdateInMeetup,
        availabilityNudge = settingsRow.availabilityNudge
    )

    val availabilityRows = availabilityJob.await()
    val availabilities = availabilityRows.map { row ->
        Availability(
            circleId = row.circleId,
            userId = row.userId,
            availableUntil = AppCore.parseInstant(row.availableUntil)
        )
    }

    val updateRows = updatesJob.await()
    val updates = updateRows.map { row ->
        MeetupUpdate(
            id = row.id,
            meetupId = row.meetupID,
            authorId = row.userID,
            body = row.body,
            createdAt = AppCore.parseInstant(row.createdAt)
        )
    }

    val optionRows = recurringOptionsJob.await()
    // Each series' labels are ordered by sortOrder; for example, rows (2, "B") and (1, "A") give
    // ["A", "B"].
    val optionsBySeries = optionRows
        .groupBy { it.seriesId }
        .mapValues { (_, rows) -> rows.sortedBy { it.sortOrder }.map { it.label } }

    val recurringRows = recurringMeetupsJob.await()
    // Series without option rows get an empty scheduledDates list, and a null skippedDates becomes
    // an empty list.
    val recurringMeetups = recurringRows.map { row ->
        val skippedDates = row.skippedDates.orEmpty()
        RecurringMeetup(
            id = row.id,
            circleID = row.circleId,
            hostID = row.hostId,
            title = row.title,
            category = DrinkCategory.fromRaw(row.category),
            weekday = row.weekday,
            localStartTime = row.localStartTime,
            timeZone = row.timeZone,
            intervalWeeks = row.intervalWeeks,
            startsOn = row.startsOn,
            durationMinutes = row.durationMinutes,
            area = row.area,
            maxParticipants = row.maxParticipants,
            isActive = row.isActive,
            skippedDates = skippedDates,
            scheduledDates = optionsBySeries[row.id].orEmpty(),
            areaIsPlaceholder = row.areaIsPlaceholder
        )
    }

    val pollRows = pollsJob.await()
    // A null poll result keeps the current viewModel.meetupMap instead of clearing it; with
    // associate, a later row for the same meetupId replaces an earlier one.
    val polls = if (pollRows != null) {
        pollRows.associate { row ->
            val options = row.options
                .sortedBy { it.sortOrder }
                .map { option ->
                    LocationPollOption(
                        id = option.id,
                        sortOrder = option.sortOrder,
                        label = option.label
                    )
                }
            val optionIds = options.map { it.id }.toSet()
            // Votes are kept only if they point at one of this poll's options; with options {a,
            // b}, votes on a and c keep only the vote on a.
            val votes = row.votes
                .filter { it.optionId in optionIds }
                .map { vote ->
                    LocationVote(userId = vote.userId, optionId = vote.optionId)
                }
            val poll = LocationPoll(
                meetupId = row.meetupId,
                options = options,
                votes = votes,
                expiresAt = row.expiresAt?.let { AppCore.parseInstant(it) },
                finalizedLocation = row.finalizedLocation
            )
            row.meetupId to poll
        }
    } else {
        viewModel.meetupMap
    }

    val listResult = listJob.await()

    val declineRows = declinesJob.await()
    // Declines become a set of user ids per meetup, so duplicate rows collapse; a null result
    // keeps the current rsvpState.
    val declines = if (declineRows != null) {
        declineRows.groupBy { it.meetupID }
            .mapValues { (_, rows) -> rows.map { it.userID }.toSet() }
    } else {
        viewModel.rsvpState
    }

    // A newer refresh has started in the meantime; drop these results.
    if (generation != viewModel.generation) return
    // Set only when this refresh's results are actually applied.
    loadedFlag.element = true
    viewModel.setRsvpState(declines)
    viewModel.setDrinkFilters(users)
    // The current user is replaced only if their profile came back; otherwise the existing user
    // stays.
    val user = users.firstOrNull { it.id == viewModel.user.id }
    if (user != null) {
        viewModel.setUser(user)
    }
    viewModel.setMembers(circles)
    val avatar = viewModel.applyPendingMeetups(meetups)
    viewModel.avatarUrls.value = avatar
    viewModel.blockedUserIds.value = blockedIds
    viewModel.notice.value = notificationSettings
    viewModel.setCheers(availabilities)
    // A null list result leaves the circle lists alone; saveCircleLists receives the current
    // circles before setCircles replaces them.
    if (listResult != null) {
        viewModel.saveCircleLists(viewModel.circles, listResult)
        viewModel.setCircles(listResult)
    }
    val pendingUpdates = viewModel.applyPendingUpdates(updates)
    viewModel.availabilities.value = pendingUpdates
    viewModel.meetups.value = recurringMeetups
    viewModel.setMeetupMap(polls)
    viewModel.setLoading(false)
    // The same instant is stored as both the flag value and lastSyncTime.
    availabilityFlags.value = Instant.now()
    viewModel.lastSyncTime = availabilityFlags.value
    if (viewModel.sessionState == AuthStatus.SIGNED_IN) {
        // The delay is the poll interval minus the seconds since lastRefresh; for example, an
        // interval of 300 with a last refresh 120 s ago gives 180. A result of zero or less saves
        // a snapshot instead of scheduling.
        val nextDelay = viewModel.pollIntervalSec - (Instant.now().epochSecond - viewModel.lastRefresh.epochSecond)
        if (nextDelay <= 0) {
            viewModel.saveLocalSnapshot()
        } else {
            val currentJob = viewModel.settingsJob
            // A new delayed refresh is launched only when none is active, so repeated refreshes do
            // not stack timers.
            if (currentJob == null || !currentJob.isActive) {
                viewModel.settingsJob = viewModel.scope.launch {
                    viewModel.delayedSessionRefresh(nextDelay)
                }
            }
        }
    }
}
