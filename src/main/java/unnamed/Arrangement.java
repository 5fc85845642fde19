package unnamed;

import androidx.core.math.MathUtils;

public final class Arrangement {

	// lower prio is higher -> first -> wins in case of same cost.
	public final int priority;
	public int smallCount;
	public float smallSize;
	public int mediumCount;
	public float mediumSize;
	public final int largeCount;
	public float largeSize;
	public final float cost;

	// lower is better, MAX_VALUE is not valid.

	public Arrangement(int priority, float tileAspectRatio, float minAspectRatio, float maxAspectRatio, int smallCount, float mediumAspectRatio, int mediumCount, float largeAspectRatio, int largeCount, float width) {
		this.priority = priority;

		this.smallSize = MathUtils.clamp(tileAspectRatio, minAspectRatio, maxAspectRatio);
		this.smallCount = smallCount;
		this.mediumSize = mediumAspectRatio;
		this.mediumCount = mediumCount;
		this.largeSize = largeAspectRatio;
		this.largeCount = largeCount;

		// Distortion due to aspect ratio limits.
		float distortion = width - (this.smallSize * this.smallCount + (this.mediumSize * this.mediumCount + this.largeSize * this.largeCount));
		// Any leftover or missing width is spread over the small items, but never past the max or
		// min aspect. For example, width 10 with four small items at 2 each leaves 2, so each
		// grows by 0.5 if the max allows it.
		if (this.smallCount > 0 && distortion > 0f) {
			float maxSmallGrow = maxAspectRatio - this.smallSize;
			this.smallSize += Math.min(distortion / this.smallCount, maxSmallGrow);
		} else if (this.smallCount > 0 && distortion < 0f) {
			float maxSmallShrink = minAspectRatio - this.smallSize;
			this.smallSize += Math.max(distortion / this.smallCount, maxSmallShrink);
		}

		if (smallCount <= 0) {
			// Collapse
			this.smallSize = 0f;
		}

		// Calculate large size
		this.largeSize = (width - (this.smallCount + this.mediumCount / 2f) * this.smallSize) / (this.mediumCount / 2f + largeCount);
		this.mediumSize = (this.smallSize + this.largeSize) / 2;

		// Shift some of the difference over to the medium-size aspect

		// Idea is that we take out some of the difference in the large-size aspect ratio and put it into the middle bar
		if (this.mediumCount > 0 && this.largeSize != largeAspectRatio) {

			float difference = (largeAspectRatio - this.largeSize) * largeCount;

			// Limit change to 10% of middle row's aspect ratio
			float maxChange = Math.min(Math.abs(difference), this.mediumSize * 0.10f * this.mediumCount);

			// If largeSize is below largeAspectRatio, move size from medium to large; otherwise the other way round
			if (difference > 0f) {
				this.mediumSize -= maxChange / this.mediumCount;
				this.largeSize += maxChange / largeCount;
			} else {
				this.mediumSize += maxChange / this.mediumCount;
				this.largeSize -= maxChange / largeCount;
			}
		}


		// If sizes "cross over", then we don't consider the arrangement at all (infinite cost).
		// Order should be large > med > small.
		if (largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0) {
			if (!(this.largeSize > this.mediumSize && this.mediumSize > this.smallSize)) {
				this.cost = Float.MAX_VALUE;
			} else {
				this.cost = this.priority * Math.abs(largeAspectRatio - this.largeSize);
			}
		} else if (largeCount > 0 && this.smallCount > 0) {
			if (!(this.largeSize > this.smallSize)) {
				this.cost = Float.MAX_VALUE;
			} else {
				this.cost = this.priority * Math.abs(largeAspectRatio - this.largeSize);
			}
		} else {
			this.cost = this.priority * Math.abs(largeAspectRatio - this.largeSize);
		}
	}

	/**
	 * Priority starts at 1 and increases in loop order. The first arrangement wins a tie because
	 * only a strictly lower cost replaces it, and a zero cost returns at once. Empty count arrays
	 * give null.
	 */
	public static Arrangement findCheapest(
			float width,

			float tileAspectRatio,
			float minAspect,
			float maxAspect,
			int[] smallCounts,

			float mediumAspectRatio,
			int[] mediumCounts,

			float largeAspectRatio,
			int[] largeCounts) {

		Arrangement cheapestArrangement = null;
		int i = 1;
		for (int largeCount : largeCounts) {
			for (int mediumCount : mediumCounts) {
				for (int smallCount : smallCounts) {
					Arrangement arr = new Arrangement(i++, tileAspectRatio, minAspect, maxAspect, smallCount, mediumAspectRatio, mediumCount, largeAspectRatio, largeCount, width);

					if (cheapestArrangement == null || arr.cost < cheapestArrangement.cost) {
						cheapestArrangement = arr;

						if (arr.cost == 0f) {
							return arr;
						}
					}
				}
			}
		}

		return cheapestArrangement;
	}


	@Override
	public final String toString() {
		return "Arrangement [" + "priority=" + this.priority + ", smallCount=" + this.smallCount + ", smallSize=" + this.smallSize + ", mediumCount=" +
				this.mediumCount + ", mediumSize=" + this.mediumSize + ", largeCount=" + this.largeCount + ", largeSize=" + this.largeSize + ", cost=" +
				this.cost + ']';
	}
}
