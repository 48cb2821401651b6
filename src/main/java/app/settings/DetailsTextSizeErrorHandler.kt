/*
 * Handles errors from a Preferences flow: an I/O failure is logged and turned into one empty
 * snapshot, so later key lookups find nothing.
 */
package app.settings

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class DetailsTextSizeErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            // A null message logs as the text "null" instead of failing.
            Log.d("DataStore", cause.message.toString())
            collector.emit(emptyPreferences())
        } else {
            // Cancellation and non-I/O errors propagate rather than hide as empty settings.
            throw cause
        }
    }
}
