/*
 * Rx consumer that tears down the value it receives, chosen by id: id 0 shuts down an
 * ExecutorService and any other id releases an ItemAdapter; a value of the wrong type throws
 * ClassCastException.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.concurrent.ExecutorService;

public final class DisposeConsumer implements Consumer {
    public final int id;

    public DisposeConsumer(int i) {
        this.id = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ((ExecutorService) obj).shutdown();
                return;
            default:
                ((ItemAdapter) obj).release();
                return;
        }
    }
}
