/*
 * Turns an I/O failure while reading preferences into a logged message and one empty snapshot, so
 * downstream code sees no stored values.
 */
package app.settings

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Replaces a failed read with empty preferences; any other error is rethrown.
internal class PageLayoutErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            // toString keeps a null message from throwing here.
            Log.d("DataStore", cause.message.toString())
            collector.emit(emptyPreferences())
        } else {
            // Any other Throwable, cancellation included, is rethrown untouched.
            throw cause
        }
    }
}
