/*
 * Writes the captured string under the verseTitle preference key, as a one-argument suspend block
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

@DebugMetadata(c = "com.hymnsapp.catholichymnals.settings.FirebaseSharedPref$setVerseTitle$2", f = "FirebaseSharedPref.kt", l = {}, m = "invokeSuspend")
public final class SetVerseTitleWork extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the preferences being edited. The cast in invokeSuspend throws
    // ClassCastException for anything but MutablePreferences.
    public Object result;
    public final String value;

    @Nullable
    @Override
    public final Object invoke(final Object prefs, @Nullable final Object completion) {
        // Each call makes a fresh copy, so separate runs never share a result field.
        return ((SetVerseTitleWork) (Continuation) create(prefs, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public SetVerseTitleWork(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable final Object obj, @NotNull final Continuation<?> completion) {
        SetVerseTitleWork update = new SetVerseTitleWork(this.value, completion);
        update.result = obj;
        return (Continuation) update;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object obj) {

        // Throws if the resume value is a failure. invoke passes Unit, so this passes.
        kotlin.ResultKt.throwOnFailure(obj);
        final MutablePreferences prefs = (MutablePreferences) this.result;
        // Replaces any earlier verseTitle value; nothing is read back first.
        prefs.set(AppSettings.PrefKeys.verseTitle, this.value);
        return Unit.INSTANCE;
    }
}
