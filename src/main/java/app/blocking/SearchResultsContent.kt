/*
 * Renders a profile search in one of two modes. Kind 0 draws a single-line text field bound to the
 * query state and a form section whose title changes once text is entered. Kind 1 fills that
 * section with a loading row, an empty-state row, or one expandable ReportFormSlot per result.
 * Kind 0 rotates the three untyped states when it builds its kind 1 child, so each kind casts them
 * in its own order at the point of use. Scope, repository and the selected flag are passed
 * unchanged to every result row.
 */
package app.blocking

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.common.StateContent
import app.common.fieldColors
import app.meetup2.AccountRepository
import app.ui2.FormRow
import app.ui2.FormSection
import app.ui2.showDivider
import com.lansania.einglas.data.User
import kotlinx.coroutines.CoroutineScope
import O.a2_2

/**
 * The first three states change roles between kinds: kind 0 holds
 * (query, searching, results), kind 1 holds (searching, results, query).
 */
class SearchResultsContent(
    private val queryOrSearching: MutableState<*>,
    private val searchingOrResults: MutableState<*>,
    private val resultsOrQuery: MutableState<*>,
    private val scope: CoroutineScope,
    private val viewModel: AccountRepository,
    private val selected: MutableState<Boolean>,
    private val kind: Int
) {
    @Composable
    operator fun invoke(_unused: ColumnScope) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val query = queryOrSearching as MutableState<String>
                val value = query.value
                val modifier = Modifier.fillMaxWidth(1.0f)
                val colors = fieldColors()
                val shape = RoundedCornerShape(16)
                a2_2.a(
                    value = value,
                    onValueChange = remember(query) {
                        // Remembered per query state, so the change handler is not rebuilt on each
                        // keystroke; 3 is the StateUpdater kind it is built with.
                        StateUpdater(query, 3)
                    },
                    modifier = modifier,
                    placeholder = SettingsScreens.searchPlaceholder,
                    singleLine = true,
                    shape = shape,
                    colors = colors
                )
                // The title reads the query during composition, so clearing the field switches the
                // heading back to the empty-query text.
                FormSection(
                    title = if (
                        query.value.isEmpty()
                    ) {
                        "Mit Kennzeichen"
                    } else {
                        "Suchergebnisse"
                    },
                    subtitle = "Kennzeichen erscheinen bei allen hinter dem Namen und bleiben, bis du sie entfernst."
                ) {
                    // Passing (searchingOrResults, resultsOrQuery, queryOrSearching) turns the
                    // kind 0 order into the kind 1 order; passing them unrotated would make the
                    // Boolean and List casts below fail at runtime.
                    SearchResultsContent(
                        searchingOrResults,
                        resultsOrQuery,
                        queryOrSearching,
                        scope,
                        viewModel,
                        selected,
                        1
                    ).invoke(this)
                }
            }
            else -> {
                // In kind 1 the first state is the searching flag, and this cast throws if the
                // states were not rotated.
                val searching = queryOrSearching.value as Boolean
                // The loading row shows only while a search runs with nothing yet to show; earlier
                // results stay visible during a new search.
                if (
                    searching && (searchingOrResults.value as List<*>).isEmpty()
                ) {
                    FormRow(
                        content = SettingsScreens.loadingRow
                    )
                } else if (
                    (searchingOrResults.value as List<*>).isEmpty()
                ) {
                    // Empty results with no search running: the query state, third in this order,
                    // goes to StateContent with kind 6 to fill the row.
                    FormRow {
                        StateContent(resultsOrQuery, 6).invoke(this)
                    }
                } else {
                    for (
                        (index, item) in (searchingOrResults.value as List<*>).withIndex()
                    ) {
                        // The list is typed only as List<*>, so each item is cast to User before
                        // use.
                        val user = item as User
                        if (index > 0) {
                            showDivider()
                        }
                        // This is keyed by the user, so a different user at this position starts
                        // collapsed if the results change order.
                        val expanded = remember(user) {
                            mutableStateOf(
                                value = false
                            )
                        }
                        FormRow {
                            // Each row gets its own expanded flag but shares scope, repository and
                            // the selected state with every other row.
                            ReportFormSlot(
                                user,
                                expanded,
                                scope,
                                viewModel,
                                selected
                            ).invoke(this)
                        }
                    }
                }
            }
        }
    }
}
