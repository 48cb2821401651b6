/*
 * Tests the settings holder under Robolectric, with every test starting from a cleared singleton
 * and a remote chb_version_link of "remote-link". values reads each flow's first value in a fixed
 * order, and write stores any number of key pairs in a single edit. The tests cover sharing one
 * holder across calls and threads, reading back what was stored, fallbacks for unset and
 * unreadable data, a non-IO error reaching the collector, and the entries InitWork caches.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;
import app.settings.AppSettings.PrefKeys;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    /**
     * Same order as values(): three search flags true, NUMBERS, LIGHT_THEME, lightTheme true,
     * darkTheme and systemTheme false, size 18, two empty strings, dailyReflection true, and the
     * remote link set in freshHolder.
     */
    private static final List<Object> DEFAULTS = List.of(true, true, true, SortOrder.NUMBERS, ThemeMode.LIGHT_THEME,
            true, false, false, 18, "", "", true, "remote-link");
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The file the holder's store is expected to use; the first test checks it exists after a
     * write, and the unreadable-store test fills it before the holder is built.
     */
    private final File storeFile = new File(context.getFilesDir(), "datastore/app_settings.preferences_pb");

    @Before
    public void freshHolder() {
        // Clears the cached holder so getInstance builds a new one for this test's context and
        // remote values instead of returning one from an earlier test.
        AppSettings.INSTANCE = null;
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("chb_version_link", "remote-link"));
    }

    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
    }

    /**
     * The flow order here has to match DEFAULTS and the expected lists in
     * flowsGiveBackWhatWasWritten, since the lists are compared position by position.
     */
    private static List<Object> values(AppSettings s) throws InterruptedException {
        List<Object> values = new ArrayList<>();
        for (Flow<?> flow : List.of(s.searchByTitle, s.searchByBody, s.searchByNumber, s.sortOrder, s.themeMode,
                s.lightTheme, s.darkTheme, s.systemTheme, s.detailsTextSize, s.donateString, s.postDocId,
                s.dailyReflection, s.chbVersionLink)) {
            values.add(first(flow));
        }
        return values;
    }

    /**
     * All pairs go into one edit, so they are committed together and a following read sees every
     * one of them.
     */
    private void write(AppSettings s, Preferences.Pair<?>... pairs) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PreferencesKt.edit(
                s.getDataStore(context), (prefs, c2) -> {
                    prefs.putAll(pairs);
                    return Unit.INSTANCE;
                }, c));
    }

    @Test
    public void getInstanceBuildsOneHolderOverOneStoreFile() throws Exception {
        AppSettings settings = AppSettings.Companion.getInstance(context);
        assertSame(settings, AppSettings.Companion.getInstance(context));
        // The write forces the store file into existence; getInstance alone is not relied on to
        // create it.
        write(settings, PrefKeys.donateString.to("thanks"));
        assertTrue(storeFile.isFile());
    }

    @Test
    public void getInstanceFromTwoThreadsAtOnceBuildsOneHolder() throws Exception {
        AppSettings[] got = new AppSettings[2];
        Thread[] threads = new Thread[2];
        // Holding the Companion's monitor keeps both threads waiting inside getInstance; the loop
        // below ends only once each is blocked on a lock, and leaving this block releases them
        // together to race.
        synchronized (AppSettings.Companion) {
            for (int i = 0; i < 2; i++) {
                // A per-iteration copy of i, because the lambda can only capture an effectively
                // final variable.
                int n = i;
                threads[n] = new Thread(() -> got[n] = AppSettings.Companion.getInstance(context));
                threads[n].start();
            }
            for (Thread thread : threads) {
                while (thread.getState() != Thread.State.BLOCKED) Thread.sleep(1);
            }
        }
        // Both threads must finish before got is read, or a slot could still be null.
        for (Thread thread : threads) thread.join();
        assertSame(got[0], got[1]);
    }

    @Test
    public void flowsGiveBackWhatWasWritten() throws Exception {
        AppSettings settings = AppSettings.Companion.getInstance(context);
        // Every one of the 13 keys is stored, so no flow falls back to a default and each value
        // below is exactly what was written.
        write(settings, PrefKeys.searchByTitle.to(false), PrefKeys.searchByBody.to(true),
                PrefKeys.searchByNumber.to(false), PrefKeys.sortOrder.to("STANZAS"), PrefKeys.selectTheme.to("DARK_THEME"),
                PrefKeys.lightThemeKey.to(false), PrefKeys.darkThemeKey.to(true), PrefKeys.systemThemeKey.to(false),
                PrefKeys.detailsTextSize.to(24), PrefKeys.donateString.to("give"), PrefKeys.postDocId.to("doc7"),
                PrefKeys.dailyReflection.to(true), PrefKeys.chbVersionLink.to("stored-link"));
        assertEquals(List.of(false, true, false, SortOrder.STANZAS, ThemeMode.DARK_THEME, false, true, false, 24,
                "give", "doc7", true, "stored-link"), values(settings));
        // Only ten keys change here; searchByNumber, lightThemeKey and darkThemeKey are left
        // alone, so they still read false, false and true from the first write.
        write(settings, PrefKeys.searchByTitle.to(true), PrefKeys.searchByBody.to(false),
                PrefKeys.sortOrder.to("ALPHABETICALLY"), PrefKeys.selectTheme.to("SYSTEM_THEME"),
                PrefKeys.systemThemeKey.to(true), PrefKeys.detailsTextSize.to(12), PrefKeys.donateString.to("more"),
                PrefKeys.postDocId.to("doc8"), PrefKeys.dailyReflection.to(false), PrefKeys.chbVersionLink.to("other-link"));
        // systemTheme is true because systemThemeKey was rewritten; selectTheme SYSTEM_THEME on
        // its own would not change it.
        assertEquals(List.of(true, false, false, SortOrder.ALPHABETICALLY, ThemeMode.SYSTEM_THEME, false, true, true,
                12, "more", "doc8", false, "other-link"), values(settings));
    }

    @Test
    public void unsetEntriesGiveDefaults() throws Exception {
        assertEquals(DEFAULTS, values(AppSettings.Companion.getInstance(context)));
    }

    @Test
    public void unreadableStoreGivesDefaults() throws Exception {
        // The directory has to exist before the bytes can be written, since the holder has not yet
        // created it.
        storeFile.getParentFile().mkdirs();
        // Bytes that do not parse as a preferences file, so the first read of the store fails.
        Files.write(storeFile.toPath(), new byte[] {0x7f, 0x13, 0x00, 0x42, 0x2a});
        // Despite the failed read, every flow still yields the same values as for an empty store.
        assertEquals(DEFAULTS, values(AppSettings.Companion.getInstance(context)));
    }

    @Test
    public void errorOtherThanIOExceptionReachesCollector() {
        Context broken = new ContextWrapper(context) {
            @Override
            public Context getApplicationContext() {
                // Returning itself keeps the throwing getFilesDir in use even where the holder
                // asks for the application context.
                return this;
            }

            @Override
            public File getFilesDir() {
                throw new IllegalStateException("no files dir");
            }
        };
        // Building the holder does not touch the files dir yet; the exception only surfaces once a
        // flow is collected.
        AppSettings settings = AppSettings.Companion.getInstance(broken);
        assertThrows(IllegalStateException.class, () -> first(settings.searchByTitle));
    }

    @Test
    public void initWorkCachesRemoteValuesUnderTheirOwnKeys() throws Exception {
        Map<String, String> remote = new HashMap<>();
        Map<Preferences.Key<?>, Object> expected = new HashMap<>();
        for (String name : List.of("adsColor", "adsSize", "adsText", "onOff", "verseTitle", "verseBody",
                "verseColor", "verseSize", "verseLink", "verseShareable")) {
            // Each name maps to its own marker value, for example adsColor to "adsColor-value", so
            // a value written under the wrong key fails the comparison.
            remote.put(name, name + "-value");
            expected.put(PreferencesKeys.stringKey(name), name + "-value");
        }
        // Set before getInstance so the holder's InitWork reads these values rather than empty
        // strings.
        FirebaseRemoteConfig.getInstance().setDefaults(remote);
        DataStore<Preferences> store = AppSettings.Companion.getInstance(context).getDataStore(context);
        // Polls up to 100 times at 100 ms, about 10 seconds, until all ten entries are in the
        // store.
        for (int i = 0; i < 100 && first(store.getData()).asMap().size() < expected.size(); i++) {
            Thread.sleep(100);
        }
        // Comparing the whole map also proves nothing else was stored; chb_version_link stays in
        // remote config only and never becomes an entry.
        assertEquals(expected, first(store.getData()).asMap());
    }
}
