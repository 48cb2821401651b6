/*
 * Writes the captured string under the verseColor preference key, as a one-argument suspend block
 * over MutablePreferences. create binds the preferences to a fresh copy, and invokeSuspend then
 * makes the single write.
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

@DebugMetadata(c = "com.hymnsapp.catholichymnals.settings.FirebaseSharedPref$setVerseColor$2", f = "FirebaseSharedPref.kt", l = {}, m = "invokeSuspend")
public final class SetVerseColorWork extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the preferences being edited. The cast in invokeSuspend throws
    // ClassCastException for anything but MutablePreferences.
    public Object result;
    public final String value;

    @Nullable
    @Override
    public final Object invoke(final Object prefs, @Nullable final Object completion) {
        // Each call makes a new copy, so separate runs never share a result field.
        return ((SetVerseColorWork) (Continuation) create(prefs, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public SetVerseColorWork(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable final Object obj, @NotNull final Continuation<?> completion) {
        SetVerseColorWork update = new SetVerseColorWork(this.value, completion);
        update.result = obj;
        return (Continuation) update;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object obj) {

        // Throws on a failed resume value. invoke passes Unit, so the first run goes on.
        kotlin.ResultKt.throwOnFailure(obj);
        final MutablePreferences prefs = (MutablePreferences) this.result;
        // Overwrites any earlier verseColor value; the string is stored as given.
        prefs.set(AppSettings.PrefKeys.verseColor, this.value);
        return Unit.INSTANCE;
    }
}
