package unnamed;

/**
 * Consumer that passes its fixed int to update on each ItemAdapter it receives.
 */
public final class IntValueConsumer implements Consumer {

	public final int value;

	public IntValueConsumer(int value) {
		this.value = value;
	}

	@Override
	public final void accept(Object o) {
		int v = this.value;
		ItemAdapter adapter = (ItemAdapter) o;
		adapter.update(v);
	}

}
