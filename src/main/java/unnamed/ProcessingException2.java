/*
 * An unchecked exception built from a message, a cause or both, each passed straight to
 * RuntimeException.
 */
package unnamed;

public class ProcessingException2 extends RuntimeException {

	public ProcessingException2(Throwable cause) {
		super(cause);
	}

	public ProcessingException2(String message) {
		super(message);
	}

	public ProcessingException2(String message, Throwable cause) {
		super(message, cause);
	}
}
