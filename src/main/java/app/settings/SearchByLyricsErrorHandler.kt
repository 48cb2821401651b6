/*
 * A flow catch action: IOExceptions are logged and replaced by one empty Preferences emission, and
 * the upstream flow then stops.
 */
package app.settings

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class SearchByLyricsErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            // toString turns a null message into the text "null".
            Log.d("DataStore", cause.message.toString())
            collector.emit(emptyPreferences())
        } else {
            // Rethrowing keeps real bugs and cancellation from looking like empty settings.
            throw cause
        }
    }
}
