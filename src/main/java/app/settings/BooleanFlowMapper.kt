/*
 * Maps each Preferences snapshot from the wrapped flow to the light-theme flag, giving collectors
 * one Boolean per upstream emission, in order.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowMapper(
    private val sourceFlow: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts a fresh collection of sourceFlow.
        return sourceFlow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // An unset preference counts as true.
                collector.emit(value[AppSettings.PrefKeys.lightThemeKey] ?: true)
            }
        })
    }
}
