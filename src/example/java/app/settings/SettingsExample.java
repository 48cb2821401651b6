/*
 * Writes five settings into the holder's DataStore, then prints the first value of every settings
 * flow and the string entries that InitWork copied from remote config. The remote values are
 * seeded before getInstance, so they are in place when the init work reads them. Every read goes
 * through first, and the last loop polls the raw store until the cached entries appear.
 */
package app.settings;

import android.content.Context;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import app.settings.AppSettings.PrefKeys;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays Android (the app's context), the remote config stand-in gets some
 * values, a few settings are written, and each flow's first value and the cached remote values are
 * printed. Run it with: mvn -q test -Dtest=SettingsExample
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsExample {
    /**
     * Runs the suspend call FlowKt.first inside runBlocking, so the calling thread waits for
     * exactly one value; a flow that completes empty makes first throw NoSuchElementException.
     */
    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // adsSize, verseColor, verseSize and verseLink are not seeded, so getString gives "" for
        // them and their cached lines print as empty quotes.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("chb_version_link", "https://example.org/chb",
                "adsColor", "#FF8800", "adsText", "Support us", "onOff", "on", "verseTitle", "John 3:16",
                "verseBody", "For God so loved the world", "verseShareable", "true"));
        AppSettings settings = AppSettings.Companion.getInstance(context);
        // All five sets go through one edit and are committed together once the block returns, so
        // every flow read below sees all of them.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PreferencesKt.edit(
                settings.getDataStore(context), (prefs, c2) -> {
                    // Enums are stored by name because SortOrderFlow and ThemeModeFlow turn the
                    // string back into an enum with valueOf.
                    prefs.set(PrefKeys.sortOrder, SortOrder.STANZAS.name());
                    prefs.set(PrefKeys.selectTheme, ThemeMode.DARK_THEME.name());
                    prefs.set(PrefKeys.detailsTextSize, 22);
                    prefs.set(PrefKeys.searchByBody, false);
                    prefs.set(PrefKeys.donateString, "Give once");
                    return Unit.INSTANCE;
                }, c));
        System.out.println("searchByTitle = " + first(settings.searchByTitle));
        System.out.println("searchByBody = " + first(settings.searchByBody));
        System.out.println("searchByNumber = " + first(settings.searchByNumber));
        System.out.println("sortOrder = " + first(settings.sortOrder));
        System.out.println("themeMode = " + first(settings.themeMode));
        // lightTheme, darkTheme and systemTheme read their own keys, not selectTheme, so storing
        // DARK_THEME above still leaves darkTheme printing its default false.
        System.out.println("lightTheme = " + first(settings.lightTheme));
        System.out.println("darkTheme = " + first(settings.darkTheme));
        System.out.println("systemTheme = " + first(settings.systemTheme));
        System.out.println("detailsTextSize = " + first(settings.detailsTextSize));
        System.out.println("donateString = " + first(settings.donateString));
        System.out.println("postDocId = " + first(settings.postDocId));
        System.out.println("dailyReflection = " + first(settings.dailyReflection));
        // No chbVersionLink entry is stored, so ChbVersionLinkFlow falls back to the seeded
        // chb_version_link remote value.
        System.out.println("chbVersionLink = " + first(settings.chbVersionLink));
        List<Preferences.Key<String>> cached = List.of(PrefKeys.adsColor, PrefKeys.adsSize, PrefKeys.adsText,
                PrefKeys.onOff, PrefKeys.verseTitle, PrefKeys.verseBody, PrefKeys.verseColor, PrefKeys.verseSize,
                PrefKeys.verseLink, PrefKeys.verseShareable);
        // Up to 100 tries 100 ms apart, about 10 seconds; verseShareable is the last key InitWork
        // writes, so once it is present the earlier nine are too.
        for (int i = 0; i < 100 && first(settings.getDataStore(context).getData()).get(PrefKeys.verseShareable) == null; i++) {
            Thread.sleep(100);
        }
        Preferences stored = first(settings.getDataStore(context).getData());
        for (Preferences.Key<String> key : cached) {
            // A key still absent after the wait prints as null inside the quotes.
            System.out.println("cached " + key.getName() + " = \"" + stored.get(key) + "\"");
        }
    }
}
