/*
 * Empty generic marker interface; no member uses the MessageType parameter.
 */
package unnamed;

public interface MessageLike<MessageType> {

}
