/*
 * Declares a reader that is first bound to a TimestampAdjuster, a RenderCallbacks output and an
 * IdGenerator, then fed ParsableByteArray chunks with flags, and can be reset. Descriptor carries
 * a name, flags, read-only entries and a raw payload; IdGenerator hands out sequential ids with an
 * optional prefix; NamedPayload pairs a name with bytes.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface ElementIdFactory {
    public static final class Descriptor {
        public final String name;
        public final int flags;
        public final List<NamedPayload> entries;
        public final byte[] payload;

        public Descriptor(int baseTypeId, String name, int flags, ArrayList list, byte[] payload) {
            this.name = name;
            this.flags = flags;
            // A null list becomes the shared empty list; otherwise entries is a read-only view
            // over the caller's list, so later changes to that list still show through.
            this.entries = list == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(list);
            this.payload = payload;
        }

        /**
         * Flags 2 give 2048, flags 3 give 512, and any other value gives 0.
         */
        public final int getBufferSize() {
            switch(this.flags) {
                case 2: {
                    return 2048;
                }
                case 3: {
                    return 0x200;
                }
                default: {
                    return 0;
                }
            }
        }
    }

    public static final class IdGenerator {
        public final String prefix;
        public final int startId;
        public final int step;
        public int currentId;
        public String currentIdString;

        /**
         * Integer.MIN_VALUE (0x80000000) stands for both no prefix and no id yet; e.g. prefix 5,
         * start 1 and step 2 yield "5/1", then "5/3".
         */
        public IdGenerator(int prefix, int startId, int step) {
            this.prefix = prefix == 0x80000000 ? "" : prefix + "/";
            this.startId = startId;
            this.step = step;
            this.currentId = 0x80000000;
            this.currentIdString = "";
        }

        /**
         * With no prefix the ids are bare numbers, e.g. start 0 and step 1 yield "0", then "1".
         */
        public IdGenerator(int startId, int step) {
            this(0x80000000, startId, step);
        }

        /**
         * The first call sets currentId to startId and each later call adds step; Java int
         * addition wraps on overflow instead of failing.
         */
        public final void nextId() {
            if(this.currentId == 0x80000000) {
                this.currentId = this.startId;
            }
            else {
                this.currentId += this.step;
            }
            this.currentIdString = this.prefix + this.currentId;
        }

        /**
         * Before the first nextId this only logs an error; it does not throw, so callers continue
         * with the empty id string.
         */
        public final void checkGenerated() {
            if(this.currentId == 0x80000000) {
                Logger.main.error("generateNewId() must be called before retrieving ids.");
            }
        }
    }

    public static final class NamedPayload {
        public final String name;
        public final byte[] data;

        public NamedPayload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    void bind(androidx.media3.common.util.TimestampAdjuster timeAdjuster, RenderCallbacks output, IdGenerator idGenerator);

    void readFrom(int flags, ParsableByteArray data) throws androidx.media3.common.ParserException;

    void reset();
}
