/*
 * Keeps the app's settings in a preferences DataStore file named app_settings and exposes each
 * setting as a Flow built on that store's data stream. For each setting, the constructor wraps the
 * store's data in a CatchFlow with that setting's error handler, then in a class typed to the
 * setting's value. One shared instance is handed out by Companion.getInstance, using
 * double-checked locking on the volatile INSTANCE field. Building the instance ends by launching
 * InitWork on an IO coroutine. PrefKeys holds the key names, and the write blocks in this package
 * also use them.
 */
package app.settings;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;

public final class AppSettings {
    /**
     * Set only inside the Companion lock. Because it is volatile, a thread that reads a non-null
     * value also sees every field the constructor assigned before it was published.
     */
    public static volatile AppSettings INSTANCE;
    /**
     * Holds one reference to the dataStore property. getDataStore passes element 0 to the delegate
     * as the property argument that ReadOnlyProperty.getValue requires.
     */
    public static final KProperty[] delegatedProperties;
    public static final Companion Companion;
    public final Context context;
    public final FirebaseRemoteConfig remoteConfig;
    /**
     * Created once per AppSettings, and getDataStore goes through it each time. DataStore does not
     * allow two active stores for the same file, so a second AppSettings with its own delegate
     * over app_settings would clash with the first. Getting instances through getInstance avoids
     * that.
     */
    public final ReadOnlyProperty dataStoreDelegate;
    public final Flow<Boolean> searchByTitle;
    public final Flow<Boolean> searchByBody;
    public final Flow<Boolean> searchByNumber;
    public final Flow<String> donateString;
    public final Flow<SortOrder> sortOrder;
    public final Flow<ThemeMode> themeMode;
    public final Flow<Integer> detailsTextSize;
    public final Flow<Boolean> dailyReflection;
    public final Flow<Boolean> lightTheme;
    public final Flow<Boolean> darkTheme;
    public final Flow<Boolean> systemTheme;
    /**
     * Fixed HTML markup with bold text, line breaks and one link. Unlike the other fields it is a
     * plain value, not stored in or read from the DataStore.
     */
    public final String donateHtml;
    public final Flow<String> chbVersionLink;
    public final Flow<String> postDocId;

    static {
        KProperty[] properties = new KProperty[1];
        // The JVM signature describes a getter that takes a Context and returns a DataStore,
        // matching the receiver and return type of getDataStore.
        properties[0] = new PropertyReference1Impl(AppSettings.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        delegatedProperties = properties;
        Companion = new Companion();
    }

    public AppSettings(Context context) {
        this.context = context;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The arguments are, in order: the file name app_settings; no corruption handler; a
        // migrations producer that returns an empty list, so no data is migrated; and a scope on
        // the IO dispatcher with a SupervisorJob, so one failed child job does not cancel the
        // store's scope.
        dataStoreDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("app_settings", null,
                c -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

        // getDataStore is called again for each field, but every call goes through the same
        // delegate, so all these flows read one store.
        searchByTitle = new SearchByTitleFlow(
                new CatchFlow(getDataStore(context).getData(), new SearchByLyricsErrorHandler()));
        searchByBody = new SearchByBodyFlow(
                new CatchFlow(getDataStore(context).getData(), new SearchByLyricsErrorHandler()));
        searchByNumber = new SearchByNumberFlow(
                new CatchFlow(getDataStore(context).getData(), new SearchByLyricsErrorHandler()));
        donateString = new DonateStringFlow(
                new CatchFlow(getDataStore(context).getData(), new DonateStringErrorHandler()));
        sortOrder = new SortOrderFlow(
                new CatchFlow(getDataStore(context).getData(), new SortOrderErrorHandler()));
        themeMode = new ThemeModeFlow(
                new CatchFlow(getDataStore(context).getData(), new PageLayoutErrorHandler()));
        detailsTextSize = new DetailsTextSizeFlow(
                new CatchFlow(getDataStore(context).getData(), new DetailsTextSizeErrorHandler()));
        dailyReflection = new DailyReflectionFlow(
                new CatchFlow(getDataStore(context).getData(), new VerseOfTheDayErrorHandler()));
        lightTheme = new BooleanFlowMapper(
                new CatchFlow(getDataStore(context).getData(), new LightThemeErrorHandler()));
        // The data flow is requested here but not kept
        getDataStore(context).getData();
        darkTheme = new DarkThemeFlow(
                new CatchFlow(getDataStore(context).getData(), new LightThemeErrorHandler()));
        systemTheme = new SystemThemeFlow(
                new CatchFlow(getDataStore(context).getData(), new SystemThemeErrorHandler()));

        donateHtml = " <b>Please we need your support. No amount is too small</b>\n         <br/> <br/>\n        We run some ads to make this service free for all, but ads revenue is not enough to take care of our bills.\n        In order to help us spreed GoodNews rapidly and effectively, we will need your kind hearted donation.\n <br/> <br/>\n        - To support the efforts of developers and designers of this App.  <br/>\n        - To add more vital features to the app. <br/>\n        - To extend the app to other platforms including IOS, Desktop, Web, etc. <br/>\n        - To Continue to keep the app 100% free.  <br/>\n\n        Your contribution is more than a donation.\n        Please kindly donate today and God bless you abundantly. Amen <br/><br/>        Having issues sending donation? <br/> <a href='https://api.whatsapp.com/send?phone=+15555550100&text=hello'>Contact us on WhatsApp for other means</a> ";

        // Unlike the other flows, this wrapper also receives the AppSettings instance itself,
        // which is still under construction at this point.
        chbVersionLink = new ChbVersionLinkFlow(
                new CatchFlow(getDataStore(context).getData(), new SourceUrlErrorHandler()), this);
        postDocId = new PostDocIdFlow(
                new CatchFlow(getDataStore(context).getData(), new ImportantPostErrorHandler()));

        // Start the background work of this instance
        // Launched last so every field above is already set by the time InitWork receives this
        // instance.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitWork(this));
    }

    /**
     * The Context is the delegate's receiver. The delegate builds the store on first use and
     * returns that same store afterwards, so the context passed on later calls does not change
     * which file is used.
     */
    public final DataStore<Preferences> getDataStore(Context context) {
        return (DataStore) dataStoreDelegate.getValue(context, delegatedProperties[0]);
    }

    /**
     * The string names are the keys in the stored file, so renaming one leaves values saved under
     * the old name unread. Keys compare by name, so two Key objects with equal names address the
     * same entry.
     */
    public static final class PrefKeys {
        public static final PrefKeys INSTANCE = new PrefKeys();
        public static final Preferences.Key<String> pageLayout = PreferencesKeys.stringKey("page_layout");
        public static final Preferences.Key<String> sortOrder = PreferencesKeys.stringKey("sort_order");
        public static final Preferences.Key<Integer> detailsTextSize;
        public static final Preferences.Key<Boolean> searchByTitle;
        public static final Preferences.Key<Boolean> searchByBody;
        public static final Preferences.Key<String> postDocId;
        public static final Preferences.Key<String> donateString;
        public static final Preferences.Key<Boolean> searchByNumber;
        public static final Preferences.Key<String> chbVersionLink;
        public static final Preferences.Key<Boolean> dailyReflection;
        public static final Preferences.Key<Boolean> importantPost;
        public static final Preferences.Key<String> adsColor = PreferencesKeys.stringKey("adsColor");
        public static final Preferences.Key<String> adsSize = PreferencesKeys.stringKey("adsSize");
        public static final Preferences.Key<String> adsText = PreferencesKeys.stringKey("adsText");
        public static final Preferences.Key<String> onOff = PreferencesKeys.stringKey("onOff");
        public static final Preferences.Key<String> verseTitle = PreferencesKeys.stringKey("verseTitle");
        public static final Preferences.Key<String> verseBody = PreferencesKeys.stringKey("verseBody");
        public static final Preferences.Key<String> verseColor = PreferencesKeys.stringKey("verseColor");
        public static final Preferences.Key<String> verseSize = PreferencesKeys.stringKey("verseSize");
        public static final Preferences.Key<String> verseLink = PreferencesKeys.stringKey("verseLink");
        public static final Preferences.Key<String> verseShareable = PreferencesKeys.stringKey("verseShareable");
        public static final Preferences.Key<String> selectTheme;
        public static final Preferences.Key<Boolean> lightThemeKey;
        public static final Preferences.Key<Boolean> darkThemeKey;
        public static final Preferences.Key<Boolean> systemThemeKey;

        static {
            detailsTextSize = new Preferences.Key<>("detailsTextSize");
            searchByNumber = PreferencesKeys.booleanKey("searchByNumber");
            searchByTitle = PreferencesKeys.booleanKey("searchByTitle");
            searchByBody = PreferencesKeys.booleanKey("searchByBody");
            postDocId = PreferencesKeys.stringKey("postDocId");
            donateString = PreferencesKeys.stringKey("donateString");
            chbVersionLink = PreferencesKeys.stringKey("chb_version_link");
            dailyReflection = PreferencesKeys.booleanKey("dailyReflection");
            importantPost = PreferencesKeys.booleanKey("importantPost");
            selectTheme = PreferencesKeys.stringKey("selectTheme");
            lightThemeKey = PreferencesKeys.booleanKey("lightTheme");
            // This name starts with an upper-case D, unlike the other theme keys. Names are
            // case-sensitive, so this spelling must stay in order to keep reading values already
            // stored.
            darkThemeKey = PreferencesKeys.booleanKey("DarkTheme");
            systemThemeKey = PreferencesKeys.booleanKey("systemTheme");
        }
    }

    public static final class Companion {
        public Companion() {}

        /**
         * Returns the cached instance when one is present. Otherwise it builds one under the
         * companion lock, unless another thread built one first, and publishes it through the
         * volatile INSTANCE. The context from the creating call is the one kept.
         */
        public final AppSettings getInstance(Context context) {
            // Reads the volatile field once, so after creation the common path costs one volatile
            // read and takes no lock.
            AppSettings tempInstance = AppSettings.INSTANCE;
            if (tempInstance == null) {
                synchronized (this) {
                    // Checked again under the lock, so a thread that waited here while another
                    // built the instance returns that instance instead of building a second one.
                    if (AppSettings.INSTANCE != null) return AppSettings.INSTANCE;
                    tempInstance = new AppSettings(context);
                    AppSettings.INSTANCE = tempInstance;
                }
            }
            return tempInstance;
        }
    }
}
