package unnamed;

/**
 * Exposes a resettable state buffer of a fixed size along with listener registration.
 */
public interface StateHolder2 {
    void addListener(StateListener listener);

    ByteBuffer2 getState();

    void setState(ByteBuffer2 state);

    void reset();

    int getSize();

    public static interface StateListener {
    }

}
