/*
 * Emits the stored details text size for each snapshot, or 18 when unset; the value passes through
 * unchecked, so a stored 0 or negative size reaches collectors as is.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DetailsTextSizeFlow(
    private val sourceFlow: Flow<Preferences>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        return sourceFlow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[AppSettings.PrefKeys.detailsTextSize] ?: 18)
            }
        })
    }
}
