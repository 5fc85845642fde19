package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class KeyValueFormatter implements Function1 {

    public final int kind;

    public KeyValueFormatter(int i) {
        this.kind = i;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Integer) obj).getClass();
                return null;
            default:
                Pair pair = (Pair) obj;
                pair.getClass();
                String str = (String) pair.getFirst();
                Object obj2 = pair.getSecond();
                // A null second element drops the separator; for example ("page", 2) gives
                // "page=2" and ("page", null) gives "page".
                return obj2 != null ? str + '=' + obj2 : str;
        }
    }
}
