/*
 * Its signature matches a flow catch action: an IOException is logged and swapped for a single
 * empty Preferences snapshot.
 */
package app.settings

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class ImportantPostErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            // A null message still logs, as the text "null".
            Log.d("DataStore", cause.message.toString())
            collector.emit(emptyPreferences())
        } else
            throw cause
    }
}
