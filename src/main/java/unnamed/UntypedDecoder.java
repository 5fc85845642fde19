/*
 * Base decoder that refuses untyped reads. Each primitive read implemented here either throws a
 * DecodingException naming the concrete class or forwards to another read. Indexed element reads
 * forward to the matching plain read, and structure and inline decoders are this same object, so
 * closing a structure does nothing. It also carries empty dialog and fragment hooks, an enqueue
 * that treats this object as a WorkScheduler, and a toString chosen by kind.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlin.jvm.internal.ClassReference;

@SuppressLint("AddedAbstractMethod")
public abstract class UntypedDecoder implements Decoder, StructureDecoder {
    /**
     * Selects the toString behaviour; only 6 is handled specially.
     */
    public final int kind;

    public UntypedDecoder(int kind) {
        this.kind = kind;
    }

    /**
     * Always throws; the callers' following "throw null" only satisfies their return types.
     */
    public void throwUntyped() {
        StringBuilder sb = new StringBuilder();
        sb.append(Reflections.factory.kotlinClass(getClass()));
        sb.append(" can't retrieve untyped values");
        throw new DecodingException(sb.toString());
    }

    @Override
    public boolean B() {
        throwUntyped();
        throw null;
    }

    @Override
    public char C() {
        throwUntyped();
        throw null;
    }

    @Override
    public double F(IndexedDescriptor descriptor, int i) {
        // Indexed reads ignore the descriptor and index and forward to the plain read of the same
        // type; here that is z(), which throws unless a subclass overrides it.
        return z();
    }

    @Override
    public Object G(SerialDescriptor serialDescriptor, int i, ValueDeserializer deserializer, Object previous) {
        // Ignores the previous value and decodes afresh.
        return e(deserializer);
    }

    @Override
    public short H(IndexedDescriptor descriptor, int i) {
        return w();
    }

    @Override
    public String I() {
        throwUntyped();
        throw null;
    }

    @Override
    public boolean K(SerialDescriptor serialDescriptor, int i) {
        return B();
    }

    @Override
    public boolean L() {
        // Because this returns true, m decodes every element rather than returning null.
        return true;
    }

    @Override
    public StructureDecoder d(SerialDescriptor serialDescriptor) {
        return this;
    }

    @Override
    public void f(SerialDescriptor serialDescriptor) {
    }

    @Override
    public Decoder h(IndexedDescriptor descriptor, int i) {
        // Resolves the element's descriptor only to pass it to v, which returns this decoder.
        return v(descriptor.elementDescriptor(i));
    }

    @Override
    public int i(SerialDescriptor serialDescriptor) {
        throwUntyped();
        // Element index decoding is unsupported, like the other untyped reads.
        throw null;
    }

    @Override
    public long j(SerialDescriptor serialDescriptor, int i) {
        return s();
    }

    @Override
    public char l(IndexedDescriptor descriptor, int i) {
        return C();
    }

    @Override
    public Object m(SerialDescriptor serialDescriptor, int i, ValueDeserializer deserializer, Object previous) {
        // Decodes when the deserializer descriptor's b() or L() is true; otherwise it returns null
        // without reading anything.
        if (deserializer.getDescriptor().b() || L()) {
            return e(deserializer);
        }
        return null;
    }

    @Override
    public byte o(IndexedDescriptor descriptor, int i) {
        return M();
    }

    @Override
    public int q(SerialDescriptor serialDescriptor, int i) {
        return p();
    }

    @Override
    public String t(SerialDescriptor serialDescriptor, int i) {
        return I();
    }

    @Override
    public Decoder v(SerialDescriptor serialDescriptor) {
        return this;
    }

    @Override
    public float x() {
        throwUntyped();
        throw null;
    }

    @Override
    public float y(SerialDescriptor serialDescriptor, int i) {
        return x();
    }

    @Override
    public double z() {
        throwUntyped();
        throw null;
    }

    public void onDialogShown(DialogResult dialogResult) {
    }

    public void onDialogDismissed(DialogResult dialogResult) {
    }

    public void onFragmentRemoved(androidx.fragment.app.DialogFragment fragment) {
    }

    public void onFragmentValue(androidx.fragment.app.DialogFragment fragment, int i) {
    }

    public void onFragmentAdded(androidx.fragment.app.DialogFragment fragment) {
    }

    public void enqueue(WorkRequestSpec request) {
        // Wraps the single request in a list, because WorkChain takes a list.
        List list = Collections.singletonList(request);
        // This cast throws ClassCastException unless the runtime object is a WorkScheduler.
        WorkScheduler scheduler = (WorkScheduler) this;
        if (!list.isEmpty()) {
            WorkChain chain = new WorkChain(scheduler, list);
            // A chain already marked as enqueued is only logged with its work ids; otherwise an
            // EnqueueTask runs on the scheduler's executor.
            if (!chain.enqueued) {
                EnqueueTask task = new EnqueueTask(chain);
                scheduler.taskExecutor.execute(task);
            } else {
                WorkLogger.get().warning(WorkChain.TAG,
                        TextConcat.of("Already enqueued work ids (", TextUtils.join(", ", chain.workIds), ")"));
            }
            return;
        }
        Failures.fail("enqueue needs at least one WorkRequest.");
    }

    @Override
    public String toString() {
        // Kind 6 prints the delegate's string; every other kind uses Object's default.
        switch (kind) {
            case 6:
                return delegate().toString();
            default:
                return super.toString();
        }
    }

    @Override
    public abstract byte M();

    public abstract Object delegate();

    public abstract void accept(Payload payload);

    public abstract String textRange(int start, int end);

    public abstract KSerializer serializerFor(ClassReference classReference, List typeArguments);

    public abstract int[] intArray();

    public abstract PointF point();

    public abstract boolean booleanValue();

    public abstract String stringValue();

    public abstract int firstInt();

    public abstract int secondInt();

    public abstract ValueDeserializer deserializerFor(ClassReference classReference, String name);

    public abstract ValueSerializer serializerForValue(ClassReference classReference, Object value);

    public abstract Object resolve(InputSource source, ResumeCallback callback);

    public abstract float getFloat(FloatTarget target);

    public abstract boolean isReady();

    public abstract ItemValue lookup(ItemKey key);

    public abstract void setFloat(FloatTarget target, float value);

    public abstract void write(int offset, byte[] data, int length);

    @Override
    public abstract int p();

    @Override
    public abstract long s();

    @Override
    public abstract short w();
}
