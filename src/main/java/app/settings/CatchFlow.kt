package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

// The store's data flow with catch(handler) applied, for the Java holder, which can't name catch.
internal class CatchFlow(
    sourceFlow: Flow<Preferences>,
    handler: suspend (FlowCollector<Preferences>, Throwable) -> Unit
) : Flow<Preferences> by sourceFlow.catch(handler)
