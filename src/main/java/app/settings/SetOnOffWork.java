/*
 * Writes the captured string under the onOff preference key, as a one-argument suspend block over
 * MutablePreferences. invoke binds the preferences to a fresh copy through create, and
 * invokeSuspend then makes that single write.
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

@DebugMetadata(c = "com.hymnsapp.catholichymnals.settings.FirebaseSharedPref$setOnOff$2", f = "FirebaseSharedPref.kt", l = {}, m = "invokeSuspend")
public final class SetOnOffWork extends SuspendLambda implements Function2<Object, Object, Object> {
    // Filled by create with the preferences being edited. invokeSuspend casts it, so anything
    // other than MutablePreferences throws ClassCastException.
    public Object result;
    public final String value;

    @Nullable
    @Override
    public final Object invoke(final Object prefs, @Nullable final Object completion) {
        // A fresh copy per call keeps each run's preferences in a result field of its own.
        return ((SetOnOffWork) (Continuation) create(prefs, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public SetOnOffWork(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable final Object obj, @NotNull final Continuation<?> completion) {
        SetOnOffWork update = new SetOnOffWork(this.value, completion);
        update.result = obj;
        return (Continuation) update;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object obj) {

        // Throws if the resume value carries a failure. invoke hands in Unit, so this passes.
        kotlin.ResultKt.throwOnFailure(obj);
        final MutablePreferences prefs = (MutablePreferences) this.result;
        // Stores the string as given and replaces any earlier onOff value.
        prefs.set(AppSettings.PrefKeys.onOff, this.value);
        return Unit.INSTANCE;
    }
}
