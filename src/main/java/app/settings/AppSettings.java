package app.settings;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.Flow;

/**
 * Single settings holder for the app. Every public Flow reads the same preferences store through
 * dataStoreDelegate.
 */
public final class AppSettings {
    public static volatile AppSettings INSTANCE;
    /**
     * Index 0 holds the dataStore property reference that getDataStore hands to the delegate, so
     * the array must be filled before any instance is built.
     */
    public static final KProperty[] delegatedProperties;
    public static final Companion Companion;
    public final Context context;
    public final FirebaseRemoteConfig remoteConfig;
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
    public final String donateHtml;
    public final Flow<String> chbVersionLink;
    public final Flow<String> postDocId;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = new PropertyReference1Impl(AppSettings.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        delegatedProperties = properties;
        Companion = new Companion(null);
    }

    public AppSettings(Context context, DefaultConstructorMarker marker) {
        this.context = context;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Assigned before the flows below because getDataStore reads this field. Any earlier call
        // would find it null and throw.
        dataStoreDelegate = x.i.b.e.e0("app_settings", null, null, null, 14);

        // Each setting gets its own flow and catch object over the same store data, so changing
        // one leaves the others untouched.
        searchByTitle = new SearchByTitleFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new SearchByTitleCatch(null)));
        searchByBody = new SearchByBodyFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new SearchByBodyCatch(null)));
        searchByNumber = new SearchByNumberFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new SearchByNumberCatch(null)));
        donateString = new DonateStringFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new DonateStringCatch(null)));
        sortOrder = new SortOrderFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new SortOrderCatch(null)));
        themeMode = new ThemeModeFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new ThemeModeCatch(null)));
        detailsTextSize = new DetailsTextSizeFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new DetailsTextSizeCatch(null)));
        dailyReflection = new DailyReflectionFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new DailyReflectionCatch(null)));
        lightTheme = new LightThemeFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new LightThemeCatch(null)));
        // The data flow is requested here but not kept
        getDataStore(context).getData();
        darkTheme = new DarkThemeFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new DarkThemeCatch(null)));
        systemTheme = new SystemThemeFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new SystemThemeCatch(null)));

        // Held as HTML markup with bold text, line breaks and a link, so it needs an HTML-aware
        // view to display as intended.
        donateHtml = " <b>Please we need your support. No amount is too small</b>\n         <br/> <br/>\n        We run some ads to make this service free for all, but ads revenue is not enough to take care of our bills.\n        In order to help us spreed GoodNews rapidly and effectively, we will need your kind hearted donation.\n <br/> <br/>\n        - To support the efforts of developers and designers of this App.  <br/>\n        - To add more vital features to the app. <br/>\n        - To extend the app to other platforms including IOS, Desktop, Web, etc. <br/>\n        - To Continue to keep the app 100% free.  <br/>\n\n        Your contribution is more than a donation.\n        Please kindly donate today and God bless you abundantly. Amen <br/><br/>        Having issues sending donation? <br/> <a href='https://api.whatsapp.com/send?phone=+15555550100&text=hello'>Contact us on WhatsApp for other means</a> ";

        // Only this flow also receives this instance.
        chbVersionLink = new ChbVersionLinkFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new ChbVersionLinkCatch(null)), this);
        postDocId = new PostDocIdFlow(
                new b0.a.h2.g(getDataStore(context).getData(), new PostDocIdCatch(null)));

        // Start the background work of this instance
        b0.a.u job = y.c.t.a.a.c(null, 1, null);
        b0.a.c0_2 dispatcher = b0.a.n0.b_3;
        // Launched last so every field above is already set by the time InitWork receives this
        // instance.
        y.c.t.a.a.X(y.c.t.a.a.b(a0.p.f.a.a_2.d((b0.a.l1) job, dispatcher)), null, null, new InitWork(this, null), 3, null);
    }

    /**
     * Every flow above reads through here, so all of them see one store.
     */
    public final DataStore<Preferences> getDataStore(Context context) {
        return (DataStore) dataStoreDelegate.getValue(context, delegatedProperties[0]);
    }

    /**
     * These strings are the names saved on disk. Renaming one leaves values saved under the old
     * name unread, and names are case-sensitive.
     */
    public static final class PrefKeys {
        public static final PrefKeys INSTANCE = new PrefKeys();
        public static final Preferences.Key<String> pageLayout = x.i.b.e.G0("page_layout");
        public static final Preferences.Key<String> sortOrder = x.i.b.e.G0("sort_order");
        public static final Preferences.Key<Integer> detailsTextSize;
        public static final Preferences.Key<Boolean> searchByTitle;
        public static final Preferences.Key<Boolean> searchByBody;
        public static final Preferences.Key<String> postDocId;
        public static final Preferences.Key<String> donateString;
        public static final Preferences.Key<String> adsColor;
        public static final Preferences.Key<Boolean> adsSize;
        public static final Preferences.Key<Boolean> onOff;
        public static final Preferences.Key<String> selectTheme;
        public static final Preferences.Key<Boolean> lightThemeKey;
        public static final Preferences.Key<Boolean> darkThemeKey;
        public static final Preferences.Key<Boolean> systemThemeKey;

        static {
            detailsTextSize = new Preferences.Key<>("detailsTextSize");
            // The key is created here but not kept
            x.i.b.e.g("searchByNumber");
            searchByTitle = x.i.b.e.g("searchByTitle");
            searchByBody = x.i.b.e.g("searchByBody");
            postDocId = x.i.b.e.G0("postDocId");
            donateString = x.i.b.e.G0("donateString");
            // Field names differ from stored names here and below; for example, adsColor is saved
            // as "chb_version_link". Only the stored string matters for reading old data.
            adsColor = x.i.b.e.G0("chb_version_link");
            adsSize = x.i.b.e.g("dailyReflection");
            onOff = x.i.b.e.g("importantPost");
            selectTheme = x.i.b.e.G0("selectTheme");
            lightThemeKey = x.i.b.e.g("lightTheme");
            // Stored with a capital D, unlike its neighbours. A lowercase name would point at a
            // different entry.
            darkThemeKey = x.i.b.e.g("DarkTheme");
            systemThemeKey = x.i.b.e.g("systemTheme");
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        /**
         * Returns the cached instance when one is present. Otherwise it builds one under the
         * companion lock and publishes it through the volatile INSTANCE. The context from the
         * creating call is the one kept.
         */
        public final AppSettings getInstance(Context context) {
            AppSettings tempInstance = AppSettings.INSTANCE;
            if (tempInstance == null) {
                synchronized (this) {
                    tempInstance = new AppSettings(context, null);
                    AppSettings.INSTANCE = tempInstance;
                }
            }
            return tempInstance;
        }
    }
}
