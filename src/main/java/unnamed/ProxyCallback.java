/*
 * Function1 adapter whose type code selects how the argument is applied to value: 0 stores a
 * ConnectionState in a MutableState, 1 pushes a Value into a view model's state holder, 2 logs a
 * DataStore corruption error with the process id and returns a replacement result, and any other
 * code returns the holder unchanged.
 */
package unnamed;

import kotlin.Unit;
import android.util.Log;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProxyCallback implements Function1 {
    public final int type;
    public final Object value;

    public ProxyCallback(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        Object target = this.value;
        switch (type) {
            case 0:
                ((MutableState) target).setValue((ConnectionState) obj);
                return Unit.INSTANCE;
            case 1:
                ViewModelHolder viewModelHolder = (ViewModelHolder) target;
                Value value = (Value) obj;
                value.getClass();
                StateViewModel stateViewModel = viewModelHolder.viewModel;
                // A null viewModel means the lateinit property was never assigned, which raises
                // UninitializedPropertyAccessException instead of returning.
                if (stateViewModel != null) {
                    stateViewModel.stateHolder.setValue(value);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 2:
                DataStoreRepository dataStoreRepository = (DataStoreRepository) target;
                CorruptionError corruptionError = (CorruptionError) obj;
                corruptionError.getClass();
                // E.g. a cacheName of prefs in process 1234 logs "CorruptionException in prefs
                // DataStore running in process 1234", tagged with the repository's simple class
                // name.
                StringBuilder sb = new StringBuilder("CorruptionException in ");
                sb.append(dataStoreRepository.cacheName);
                sb.append(" DataStore running in process ");
                int myPid = android.os.Process.myPid();
                sb.append(myPid);
                Log.w(Reflection.factory.getOrCreateKotlinClass(DataStoreRepository.class).getSimpleName(), sb.toString(), corruptionError);
                return new ReplaceResult(true, 1);
            default:
                LayoutDataHolder layoutDataHolder = (LayoutDataHolder) target;
                LayoutInput layoutInput = (LayoutInput) obj;
                return layoutDataHolder;
        }
    }
}
