package app.meetup.ui

import com.lansania.einglas.data.AppRepository
import com.lansania.einglas.ui.Navigator
import app.ui2.LoadingGuard

class PublishMeetupAction(
    private val draft: CreateMeetupDraft,
    private val asyncAction: LoadingGuard,
    private val repository: AppRepository,
    private val navigator: Navigator,
) : () -> Unit {
    override fun invoke() {
        // With no category, nothing is published.
        val category = draft.category ?: return
        // nothing is published while any step still has an open field
        if (MeetupStep.entries.any { draft.firstMissingStep(it) != null }) return
        // These values are trimmed and read here, before the async block starts.
        val title = draft.title.trim()
        val location = draft.area.trim()
        val meetingPointHint = draft.placeName.trim()
        val startTime = draft.startTime
        // The participant cap is sent only when the limit is on, and null otherwise.
        val maxParticipants = if (draft.capped) draft.maxParticipants.intValue else null

        asyncAction.runGuarded {
            // Without a title the category names the meetup. The task leaves the wizard once the
            // meetup is made.
            createMeetupTask(draft, repository, title.ifEmpty { category.label() }, category, location, startTime, maxParticipants, meetingPointHint, navigator)
        }
    }
}
