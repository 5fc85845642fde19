/*
 * Single-argument function whose kind picks the behavior: 0 recovers from corrupted session data
 * with a fresh session record, 1 calls a two-argument callback with false and true, 2 checks an
 * index and launches a scroll to it, 3 forwards an item event's value to a tick listener, and any
 * other kind reads web-domain history rows for a source. The type of target depends on kind and is
 * cast on each call. Any throwable from a branch is rethrown unchanged through a generic helper.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchingFunction implements Function1 {
    public final int kind;
    public final Object target;

    public DispatchingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch(this.kind) {
                case 0:
                    // The getClass call that follows only acts as a null check, so a null argument
                    // throws NullPointerException before anything is logged.
                    SessionDataCodec codec = (SessionDataCodec)this.target;
                    ((DataCorruptionException) arg).getClass();
                    Log.w("FirebaseSessions", "CorruptionException in session data DataStore", (Throwable) arg);
                    // The corrupt data is replaced by a record for a newly generated session, with
                    // its other two fields null.
                    return new SessionRecord(codec.sessionGenerator.newSession(null), null, null);
                case 1:
                    Function2 callback = (Function2)this.target;
                    ((CallbackEvent)arg).getClass();
                    callback.invoke(false, true);
                    return Unit.INSTANCE;
                case 2:
                    LazySemanticsNode node = (LazySemanticsNode)this.target;
                    int index = (Integer)arg;
                    LazyItemProvider provider = (LazyItemProvider)node.itemProvider.invoke();
                    // Valid indexes run from 0 to itemCount - 1, so with 5 items, indexes 0 to 4
                    // pass while 5 or -1 fail with a message naming the index and the count.
                    if (index < 0 || index >= provider.getItemCount()) {
                        StringBuilder message = MessageBuilders.withValue(index, "Can't scroll to index ", ", it is out of bounds [0, ").append(provider.getItemCount());
                        message.append(')');
                        ArgumentErrors.throwIllegalArgument(message.toString());
                    }

                    // True is returned once the scroll is launched on the node's coroutine scope,
                    // not when the scroll completes.
                    CoroutineLaunch.launch(node.getCoroutineScope(), null, null, new LazySemanticsNode.ScrollToIndexTask(node, index, null), 3);
                    return true;
                case 3:
                    ((TickListener)this.target).onEvent(((ItemEvent)arg).value, TickEvent.Default.INSTANCE);
                    return Unit.INSTANCE;
                default:
                    String domainSource = (String)this.target;
                    SqlConnection connection = (SqlConnection)arg;
                    connection.getClass();
                    // domainSource is the one bound parameter, and a null source binds SQL NULL;
                    // because = never matches NULL, the query then returns no rows.
                    SqlStatement statement = connection.prepare("SELECT * FROM webdomain_history WHERE domainSource=? ");

                    ArrayList entries;
                    try {
                        if (domainSource == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, domainSource);
                        }

                        int sourceColumn = CursorUtils.getColumnIndexOrThrow(statement, "domainSource");
                        int hitCountColumn = CursorUtils.getColumnIndexOrThrow(statement, "hit_count");
                        entries = new ArrayList();

                        Object hitCount;
                        while(statement.step()) {
                            String source = statement.getText(sourceColumn);
                            // A NULL hit_count gives an entry with a null count rather than 0.
                            if (statement.isNull(hitCountColumn)) {
                                hitCount = null;
                            } else {
                                hitCount = statement.getLong(hitCountColumn);
                            }

                            entries.add(new DomainHistoryEntry(source, (Long)hitCount));
                        }
                    } finally {
                        // Closing in finally releases the statement even if binding, column lookup
                        // or stepping throws.
                        statement.close();
                    }

                    return entries;
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so the return null is never reached and only satisfies the
            // compiler.
            rethrow(thrown);
            return null;
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The unchecked cast to T lets checked exceptions leave invoke, which cannot declare them.
        throw (T) throwable;
    }
}
