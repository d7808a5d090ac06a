/*
 * Reads the first row of app_season and, if one arrives, stores its weihnachten and winter values
 * both as Season overrides and in the "saison" shared preferences. An empty table or any
 * non-cancellation failure leaves the overrides and the preferences unchanged.
 */
package app.meetup2

import android.content.Context
import com.lansania.einglas.data.SeasonRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import kotlin.coroutines.cancellation.CancellationException

class SeasonLoader(
    private val viewModel: AccountRepository
) {
    suspend fun load() {
        val old = try {
            viewModel.getClient().from(
                "app_season"
            )
                .select(Columns.ALL).decodeList<SeasonRow>().firstOrNull()
        } catch (e: CancellationException) {
            throw e
        } catch (err: Throwable) {
            null
        }

        if (old != null) {
            // The in-memory overrides are set before the preferences write, and apply() then
            // persists asynchronously.
            Season.christmasOverride = old.weihnachten
            Season.winterOverride = old.winter
            // Mirrors both values into the "saison" preferences.
            viewModel.context.getSharedPreferences("saison", Context.MODE_PRIVATE)
                ?.edit()
                ?.putString("weihnachten", old.weihnachten)
                ?.putString("winter", old.winter)
                ?.apply()
        }
    }
}
