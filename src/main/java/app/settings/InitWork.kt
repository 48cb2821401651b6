/*
 * Copies ten remote config strings into the holder's DataStore, one edit per key, in the fixed
 * order shown, ending with verseShareable. Each value is read from remote config when invoke runs
 * and handed to its Set*Work block, which editWith passes to DataStore's edit. Since every key is
 * a separate edit, a failure partway leaves the earlier keys already written.
 */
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
        // getString returns a String for every key, so each of the ten edits writes an entry; the
        // test waits for exactly ten.
        store.editWith(SetAdsColorWork(remote.getString("adsColor"), null))
        store.editWith(SetAdsSizeWork(remote.getString("adsSize"), null))
        store.editWith(SetAdsTextWork(remote.getString("adsText"), null))
        store.editWith(SetOnOffWork(remote.getString("onOff"), null))
        store.editWith(SetVerseTitleWork(remote.getString("verseTitle"), null))
        store.editWith(SetVerseBodyWork(remote.getString("verseBody"), null))
        store.editWith(SetVerseColorWork(remote.getString("verseColor"), null))
        store.editWith(SetVerseSizeWork(remote.getString("verseSize"), null))
        store.editWith(SetVerseLinkWork(remote.getString("verseLink"), null))
        store.editWith(SetVerseShareableWork(remote.getString("verseShareable"), null))
    }

    // The Set*Work blocks are suspend lambdas written in Java, so Kotlin sees them as plain functions.
    @Suppress("UNCHECKED_CAST")
    private suspend fun DataStore<Preferences>.editWith(work: Any) {
        // edit hands the block a mutable copy of the current preferences and commits it atomically
        // only after the block returns.
        edit(work as suspend (MutablePreferences) -> Unit)
    }
}
