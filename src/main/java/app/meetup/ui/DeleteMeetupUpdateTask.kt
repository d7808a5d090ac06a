/*
 * Deletes one meetup update through runWithErrorHandling, keyed by "delete-update:" followed by
 * the update's id.
 */
package app.meetup.ui

import app.meetup2.AccountRepository
import app.meetup2.deleteMeetupUpdate
import com.lansania.einglas.data.MeetupUpdate

suspend fun deleteMeetupUpdateTask(client: AccountRepository, update: MeetupUpdate) {
    val updateId = update.id
    client.runWithErrorHandling("delete-update:" + updateId, { client.deleteMeetupUpdate(updateId) })
}
