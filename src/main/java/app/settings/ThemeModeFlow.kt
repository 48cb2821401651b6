/*
 * Parses the stored selectTheme name with valueOf, LIGHT_THEME when unset; "DARK_THEME" gives
 * ThemeMode.DARK_THEME, while a name outside ThemeMode throws IllegalArgumentException and ends
 * the collection.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeModeFlow(
    private val sourceFlow: Flow<Preferences>
) : Flow<ThemeMode> {

    override suspend fun collect(collector: FlowCollector<ThemeMode>) {
        return sourceFlow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(ThemeMode.valueOf(value[AppSettings.PrefKeys.selectTheme] ?: ThemeMode.LIGHT_THEME.name))
            }
        })
    }
}
