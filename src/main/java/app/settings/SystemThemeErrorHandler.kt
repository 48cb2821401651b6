package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class SystemThemeErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            // Empty preferences make each setting read as unset rather than failing the flow.
            collector.emit(emptyPreferences())
        } else {
            // CancellationException is not an IOException, so cancellation passes through.
            throw cause
        }
    }
}
