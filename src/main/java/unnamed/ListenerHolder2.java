/*
 * Component type that declares a nested listener with a single completion callback.
 */
package unnamed;

public interface ListenerHolder2 extends Component {
  interface Listener {
    void onDone();
  }
}
