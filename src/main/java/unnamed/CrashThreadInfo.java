/*
 * Immutable value object for one thread in a crash report event, holding a name, an importance
 * value and a list of frames, with value-based equality and hashing.
 */
package unnamed;

import java.util.List;

public final class CrashThreadInfo extends Report.Session.Event.Application.Execution.Thread {

	public final String name;
	public final int importance;
	public final List<Report.Session.Event.Application.Execution.Thread.Frame> frames;

	public CrashThreadInfo(String name, int importance, List frames) {
		this.name = name;
		this.importance = importance;
		this.frames = frames;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final int getImportance() {
		return importance;
	}

	@Override
	public final List<Report.Session.Event.Application.Execution.Thread.Frame> getFrames() {
		return frames;
	}

	@Override
	public final boolean equals(Object o) {
		// Equality accepts any Thread implementation and compares through its getters; name and
		// frames are dereferenced, so both must be non-null.
		if (o != this) {
			if (o instanceof Report.Session.Event.Application.Execution.Thread) {
				Report.Session.Event.Application.Execution.Thread other = (Report.Session.Event.Application.Execution.Thread) o;
				if (name.equals(other.getName()) && importance == other.getImportance() && frames.equals(other.getFrames())) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		int h = 1000003;
		// Because * binds tighter than ^, this line computes ((1000003 ^ name hash) * 1000003) ^
		// importance. The next line multiplies by 1000003 again before folding in the frames hash.
		h = (h ^ name.hashCode()) * 1000003 ^ this.importance;
		h = h * 1000003 ^ this.frames.hashCode();
		return h;
	}

	@Override
	public final String toString() {
		return "Thread{name=" + this.name + ", importance=" + this.importance + ", frames=" + this.frames + "}";
	}
}
