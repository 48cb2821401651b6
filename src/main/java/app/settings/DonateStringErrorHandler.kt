package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class DonateStringErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException)
            // With empty preferences every key lookup returns null, so readers fall back to their
            // own defaults.
            collector.emit(emptyPreferences())
        else
            throw cause
    }
}
