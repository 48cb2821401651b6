package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class SortOrderErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        // Only IOException counts as recoverable; every other throwable is rethrown unchanged.
        if (cause is IOException) {
            // An empty value means each key reads as null downstream.
            collector.emit(emptyPreferences())
        } else {
            throw cause
        }
    }
}
