/*
 * Declares the playback lifecycle and source operations that a player implementation must provide.
 */
package unnamed;

public interface PlayerControls {
    void start();
    void stop();
    void reset();
    void release();
    void setSource(String source);
    void pause();
    void resume();
}
