/*
 * Emits the searchByTitle flag for each Preferences snapshot, defaulting to true when unset, so
 * only an explicitly stored false turns title search off.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchByTitleFlow(
    private val sourceFlow: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return sourceFlow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[AppSettings.PrefKeys.searchByTitle] ?: true)
            }
        })
    }
}
