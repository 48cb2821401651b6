/*
 * Writes the captured string under the verseBody preference key, as a one-argument suspend block
 * over MutablePreferences. invoke binds the preferences to a fresh copy through create, and
 * invokeSuspend then makes the single write.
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

@DebugMetadata(c = "com.hymnsapp.catholichymnals.settings.FirebaseSharedPref$setVerseBody$2", f = "FirebaseSharedPref.kt", l = {}, m = "invokeSuspend")
public final class SetVerseBodyWork extends SuspendLambda implements Function2<Object, Object, Object> {
    // The preferences passed to create. invokeSuspend casts it to MutablePreferences, so any other
    // type fails with ClassCastException.
    public Object result;
    public final String value;

    @Nullable
    @Override
    public final Object invoke(final Object prefs, @Nullable final Object completion) {
        // Building a new copy for each call keeps every run's preferences separate from the
        // others.
        return ((SetVerseBodyWork) (Continuation) create(prefs, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public SetVerseBodyWork(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable final Object obj, @NotNull final Continuation<?> completion){
        SetVerseBodyWork update = new SetVerseBodyWork(this.value, completion);
        update.result = obj;
        return (Continuation) update;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object obj) {
        // Rethrows if the resume value is a failure. invoke passes Unit, which goes through.
        kotlin.ResultKt.throwOnFailure(obj);
        final MutablePreferences prefs = (MutablePreferences) this.result;
        // Replaces any earlier verseBody value; nothing is read back.
        prefs.set(AppSettings.PrefKeys.verseBody, this.value);
        return Unit.INSTANCE;
    }
}
