/*
 * Parses the stored sort order name with valueOf, NUMBERS when unset; "STANZAS" gives
 * SortOrder.STANZAS, while a name outside SortOrder throws IllegalArgumentException and ends the
 * collection.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SortOrderFlow(
    private val sourceFlow: Flow<Preferences>
) : Flow<SortOrder> {

    override suspend fun collect(collector: FlowCollector<SortOrder>) {
        return sourceFlow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(SortOrder.valueOf(value[AppSettings.PrefKeys.sortOrder] ?: SortOrder.NUMBERS.name))
            }
        })
    }
}
