/*
 * Writes the captured string under the verseLink preference key, as a one-argument suspend block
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

@DebugMetadata(c = "com.hymnsapp.catholichymnals.settings.FirebaseSharedPref$setVerseLink$2", f = "FirebaseSharedPref.kt", l = {}, m = "invokeSuspend")
public final class SetVerseLinkWork extends SuspendLambda implements Function2<Object, Object, Object> {
    // The preferences object given to create. It is untyped, so the cast in invokeSuspend fails
    // with ClassCastException unless it is MutablePreferences.
    public Object result;
    public final String value;

    @Nullable
    @Override
    public final Object invoke(final Object prefs, @Nullable final Object completion) {
        // A fresh copy per call gives each run its own result field.
        return ((SetVerseLinkWork) (Continuation) create(prefs, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public SetVerseLinkWork(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable final Object obj, @NotNull final Continuation<?> completion) {
        SetVerseLinkWork update = new SetVerseLinkWork(this.value, completion);
        update.result = obj;
        return (Continuation) update;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object obj) {

        // Rethrows if the resume value is a failure. The Unit that invoke passes goes through.
        kotlin.ResultKt.throwOnFailure(obj);
        final MutablePreferences prefs = (MutablePreferences) this.result;
        // Replaces any earlier verseLink value; the string is neither checked nor read back.
        prefs.set(AppSettings.PrefKeys.verseLink, this.value);
        return Unit.INSTANCE;
    }
}
