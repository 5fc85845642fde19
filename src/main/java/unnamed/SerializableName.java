/*
 * On deserialization, readResolve swaps the object for LoggerFactory's logger named by getName(),
 * which subclasses may override.
 */
package unnamed;

import java.io.Serializable;

import org.slf4j.LoggerFactory;

public abstract class SerializableName implements LevelLogger, Serializable {
    @Override
    public String getName() {
        return null;
    }

    public Object readResolve() {
        return LoggerFactory.getLogger(getName());
    }
}
