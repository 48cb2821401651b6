/*
 * Writes the captured string under the adsSize preference key, as a one-argument suspend block
 * over MutablePreferences. create binds the preferences to a fresh copy, and invokeSuspend then
 * makes the one write.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.hymnsapp.catholichymnals.settings.FirebaseSharedPref$setAdsSize$2", f = "FirebaseSharedPref.kt", l = {}, m = "invokeSuspend")
public final class SetAdsSizeWork extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the preferences being edited. invokeSuspend casts it to MutablePreferences,
    // so any other type throws ClassCastException.
    public Object result;
    public final String value;

    @Nullable
    @Override
    public final Object invoke(final Object prefs, @Nullable final Object completion) {
        // A new copy per call means separate runs never share a result field.
        return ((SetAdsSizeWork) (Continuation) create(prefs, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public SetAdsSizeWork(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable final Object obj, @NotNull final Continuation<?> completion) {
        SetAdsSizeWork update = new SetAdsSizeWork(this.value, completion);
        update.result = obj;
        return (Continuation) update;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object obj) {

        // Throws if the resume value is a failure. invoke always passes Unit, which does not
        // throw.
        kotlin.ResultKt.throwOnFailure(obj);
        final MutablePreferences prefs = (MutablePreferences) this.result;
        // Overwrites any earlier adsSize value; the old one is not read.
        prefs.set(AppSettings.PrefKeys.adsSize, this.value);
        return Unit.INSTANCE;
    }
}
