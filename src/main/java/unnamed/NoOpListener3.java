package unnamed;

/** Listener with a shared no-op instance. */
public interface NoOpListener3 {

  /**
   * Members added to this interface need default bodies, or this instance stops compiling.
   */
  NoOpListener3 NONE = new NoOpListener3() {};

}
