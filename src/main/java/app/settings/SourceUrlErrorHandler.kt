package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class SourceUrlErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        // The failed read is replaced by empty preferences, so every key lookup yields null.
        if (cause is IOException) {
            collector.emit(emptyPreferences())
        } else {
            // Cancellation and other non-I/O errors still propagate.
            throw cause
        }
    }
}
