/*
 * Function whose behavior depends on type. 0 closes the target resource. 1 drains a
 * SubscriptionOwner by invoking each state's callback on every stored subscriber. Any other value
 * builds the image variant list for a ValidImage. Each branch casts target to the type it expects,
 * so type and target must agree.
 */
package unnamed;

import kotlin.Unit;
import java.util.Collections;
import com.flipboard.data.models.ValidImage;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class MultiStepTask implements Function0 {

	public final int type;
	public final Object target;

	public MultiStepTask(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		switch (type) {
			case 0:
				((ClosableResource) target).close();
				return Unit.INSTANCE;
			case 1:
				SubscriptionOwner owner = (SubscriptionOwner) target;
				boolean notify;

				do {
					// The draining flag is set and cleared under the lock. A re-entrant call on
					// the same thread gets past synchronized but sees the flag and skips the
					// drain. The finally clears the flag even when a callback throws.
					synchronized (owner.lock) {
						if (!owner.draining) {
							owner.draining = true;
							try {
								StateArray array = owner.states;
								Object[] stat = array.elements;
								int size = array.size;

								for (int index = 0; index < size; ++index) {
									SubscriptionOwner.SubscriptionState state = (SubscriptionOwner.SubscriptionState) stat[index];
									Callback2 observers = state.subscribers;
									Function1 callback = state.callback;

									Object[] values = observers.elements;
									long[] metadata = observers.metadata;
									int lastIndex = metadata.length - 2;

									// visit every occupied slot, eight metadata bytes per word
									if (lastIndex >= 0) {
										int current = 0;

										while (true) {
											long currentVal = metadata[current];
											int slot;
											if ((~currentVal << 7 & currentVal & -9187201950435737472L) != -9187201950435737472L) {
												// The bound is 8 for every word but the last and 7
												// for the last. When current < lastIndex, ~(current
												// - lastIndex) is non-negative, so the shift gives
												// 0; when current == lastIndex it is ~0 = -1, giving
												// 1.
												for (slot = 0; slot < 8 - (~(current - lastIndex) >>> 31); ++slot) {
													if ((currentVal & 255L) < 128) {
														callback.invoke(values[(current << 3) + slot]);
													}

													currentVal >>= 8;
												}

												// Only the last word stops short of 8 slots, so the
												// scan ends there.
												if (slot != 8) {
													break;
												}
											}

											if (current != lastIndex) {
												++current;
												continue;
											}
											break;
										}
									}

									observers.release();
								}
							} finally {
								owner.draining = false;
							}
						}
					}

					// drainAgain is checked outside the lock, and the drain repeats while it
					// returns true.
					notify = owner.drainAgain();
				} while (notify);

				return Unit.INSTANCE;
			default:
				ValidImage vi = (ValidImage) target;
				ValidImage.Variant[] variants;
				// With a positive width and height, this yields four variants in S, M, L, XL
				// order. Otherwise it yields one variant from the first URL that addAll collects,
				// in large, medium, small, xlarge order; first throws if nothing was collected.
				if (vi.width > 0 && vi.height > 0) {
					variants = new ValidImage.Variant[]{vi.createVariant(vi.smallUrl, ValidImage.Size.S), vi.createVariant(vi.mediumUrl, ValidImage.Size.M), vi.createVariant(vi.largeUrl, ValidImage.Size.L), vi.createVariant(vi.xlargeUrl, ValidImage.Size.XL)};
					ArrayList result = new ArrayList();
					ArrayUtils2.addAll(variants, result);
					return result;
				} else {
					String[] arr = new String[]{vi.largeUrl, vi.mediumUrl, vi.smallUrl, vi.xlargeUrl};
					ArrayList candidates = new ArrayList();
					ArrayUtils2.addAll(arr, candidates);
					String best = (String) CollectionsKt.first(candidates);
					return Collections.singletonList(new ValidImage.Variant(best, vi.width, vi.height));
				}
		}
	}
}
