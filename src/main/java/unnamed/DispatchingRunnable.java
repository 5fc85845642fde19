/*
 * Runnable that chooses one of two jobs by id. Id 0 installs a new Snapshot on a task's SlotTable,
 * after checking that it only extends the old one, and grows the bucket arrays to match. Any other
 * id enqueues the second value on the first entry's TaskQueue.
 */
package unnamed;

import java.util.Arrays;

public final class DispatchingRunnable implements Runnable {

	public final int id;
	public final Object first, second;

	public DispatchingRunnable(int index, Object first, Object second) {
		id = index;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		switch (id) {
			case 0:
				SlotTable.Task task = (SlotTable.Task) first;
				Snapshot newSnapshot = (Snapshot) second;

				if (!task.cancelled) {
					SlotTable slotTable = task.owner;
					Snapshot oldSnapshot = slotTable.snapshot;
					if (oldSnapshot != null) {
						int oldLimit = oldSnapshot.size;

						// The new snapshot must keep the header flag and must not shrink. Each old
						// entry from the new start index must match its key, keep at least as many
						// values and keep every non-null value. An end entry may only be the last
						// one.
						Checks.check(oldSnapshot.hasHeader() == newSnapshot.hasHeader());
						Checks.check(newSnapshot.size - oldLimit >= 0);
						for (int index = newSnapshot.start; index < oldLimit; ++index) {
							Snapshot.Entry oldEntry = oldSnapshot.entryAt(index);
							if (oldEntry.isEnd()) {
								Checks.check(index == oldLimit - 1);
								break;
							}

							Snapshot.Entry newEntry = newSnapshot.entryAt(index);
							int oldCount = oldEntry.count;
							Checks.check(oldCount <= newEntry.count);
							Checks.check(oldEntry.key == newEntry.key);

							for (int valueIndex = 0; valueIndex < oldCount; ++valueIndex) {
								Value oldValue = oldEntry.values[valueIndex];
								if (oldValue != null) {
									Checks.check(oldValue.equals(newEntry.values[valueIndex]));
								}
							}
						}

						int diff = newSnapshot.size - oldLimit;
						if (diff > 0) {
							// Adds one empty bucket array per added slot. For example, 4 buckets
							// with old size 5 and new size 7 gives 6 buckets, and slots 4 and 5
							// are empty.
							int newSize = slotTable.buckets.length + diff;
							SlotTable.Bucket[][] newArray = new SlotTable.Bucket[newSize][];
							System.arraycopy(slotTable.buckets, 0, newArray, 0, slotTable.buckets.length);
							for (int i = slotTable.buckets.length; i < newSize; ++i) {
								newArray[i] = new SlotTable.Bucket[0];
							}

							slotTable.buckets = newArray;
						}
					} else {
						// For the first snapshot there is one bucket per slot, minus one when a
						// header is present; all slots share a single empty array instance.
						SlotTable.Bucket[][] newArray = (SlotTable.Bucket[][]) new SlotTable.Bucket[newSnapshot.size - (newSnapshot.hasHeader() ? 1 : 0)][];
						Arrays.fill(newArray, new SlotTable.Bucket[0]);
						slotTable.buckets = newArray;
					}

					slotTable.snapshot = newSnapshot;
					slotTable.refresh();
					slotTable.dispatch();
				}

				return;
			default:
				TaskQueue.Entry entry = (TaskQueue.Entry) first;
				androidx.media3.exoplayer.b event = (androidx.media3.exoplayer.b) second;

				TaskQueue queue = entry.queue;
				String tag = LogTags.TAG;
				queue.enqueue(event);

				return;
		}
	}
}
