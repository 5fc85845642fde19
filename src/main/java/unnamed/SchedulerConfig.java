/*
 * Value holder pairing a clock with a map of per-priority config values; equality, hashing and the
 * text form all use both fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SchedulerConfig extends AbstractSchedulerConfig {

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    @Override
    public Clock getClock() {
        return this.clock;
    }

    @Override
    public Map<Priority, AbstractSchedulerConfig.ConfigValue> getValues() {
        return this.values;
    }

    public final Clock clock;
    public final HashMap values;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any AbstractSchedulerConfig and compares through its getters, so the other
        // object need not be this class.
        if (obj instanceof AbstractSchedulerConfig) {
            AbstractSchedulerConfig other = (AbstractSchedulerConfig) obj;
            if (this.clock.equals(other.getClock()) && this.values.equals(other.getValues())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the clock hash with 1000003, then XORs in the map hash. A null clock or null map
        // throws NullPointerException here and in equals.
        int hash = (this.clock.hashCode() ^ 1000003) * 1000003;
        return hash ^ this.values.hashCode();
    }

    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
