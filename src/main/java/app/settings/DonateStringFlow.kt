/*
 * Emits the stored donate string for each Preferences snapshot, or "" when the key is unset, so an
 * unset entry and a stored empty string look the same to collectors.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DonateStringFlow(
    private val sourceFlow: Flow<Preferences>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        return sourceFlow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[AppSettings.PrefKeys.donateString] ?: "")
            }
        })
    }
}
