package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

// Init work of the holder: caches the remote config values in the store, each through its edit block.
internal class InitWork(private val settings: AppSettings) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val store = settings.getDataStore(settings.context)
        val remote = settings.remoteConfig
        store.run(SetAdsColorWork(remote.getString("adsColor"), null))
        store.run(SetAdsSizeWork(remote.getString("adsSize"), null))
        store.run(SetAdsTextWork(remote.getString("adsText"), null))
        store.run(SetOnOffWork(remote.getString("onOff"), null))
        store.run(SetVerseTitleWork(remote.getString("verseTitle"), null))
        store.run(SetVerseBodyWork(remote.getString("verseBody"), null))
        store.run(SetVerseColorWork(remote.getString("verseColor"), null))
        store.run(SetVerseSizeWork(remote.getString("verseSize"), null))
        store.run(SetVerseLinkWork(remote.getString("verseLink"), null))
        store.run(SetVerseShareableWork(remote.getString("verseShareable"), null))
    }

    // The Set*Work blocks are suspend lambdas written in Java, so Kotlin sees them as plain functions.
    @Suppress("UNCHECKED_CAST")
    private suspend fun DataStore<Preferences>.run(work: Any) {
        edit(work as suspend (MutablePreferences) -> Unit)
    }
}
