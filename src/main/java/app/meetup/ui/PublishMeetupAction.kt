package app.meetup.ui

import com.lansania.einglas.data.AppRepository
import com.lansania.einglas.ui.Navigator
import com.lansania.einglas.ui.components.AsyncAction

class PublishMeetupAction(
    private val draft: CreateMeetupDraft,
    private val asyncAction: AsyncAction,
    private val repository: AppRepository,
    private val navigator: Navigator,
) : () -> Unit {
    override fun invoke() {
        // With no category, nothing is published. The category value is sent as organizerUserId.
        val organizerUserId = draft.category() ?: return
        // nothing is published while any step still has an open field
        if (MeetupStep.entries.any { draft.firstMissingStep(it) != null }) return
        // These values are trimmed and read here, before the async block starts.
        val title = draft.title.value.trim()
        val location = draft.location().trim()
        val meetingPointHint = draft.tags.value.trim()
        val startTime = draft.getStartTime()
        // The participant cap is sent only when the waitlist is enabled, and null otherwise.
        val maxParticipants = if (draft.getWaitlistEnabled()) draft.durationState.value else null

        asyncAction {
            repository.categorizeState(
                title = title,
                date = startTime,
                region = location,
                organizerUserId = organizerUserId,
                maxParticipants = maxParticipants,
                meetingPointHint = meetingPointHint,
            )

            // Reset and back run only if categorizeState returns without throwing.
            draft.reset()
            navigator.back()
        }
    }
}
