package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class LightThemeErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException)
            // Every key lookup on empty preferences returns null, so callers see their defaults,
            // not an error.
            collector.emit(emptyPreferences())
        else
            throw cause
    }
}
