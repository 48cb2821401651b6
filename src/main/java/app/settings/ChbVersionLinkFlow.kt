/*
 * Maps each Preferences snapshot to the stored version link, or, when that key is unset, to the
 * holder's remote config string, which is read again on every emission rather than once.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChbVersionLinkFlow(
    private val sourceFlow: Flow<Preferences>,
    private val settings: AppSettings
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        return sourceFlow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Unset, the link comes from the remote config.
                collector.emit(value[AppSettings.PrefKeys.chbVersionLink]
                    ?: settings.remoteConfig.getString("chb_version_link"))
            }
        })
    }
}
