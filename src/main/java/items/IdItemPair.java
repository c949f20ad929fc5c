package items;

/**
 * One row of a tile list: a stable id (the adapter's unique item id) and the item it stands for.
 */
public final class IdItemPair {
	public final Long id;
	public final Object item;

	public IdItemPair(Long id, Object item) {
		this.id = id;
		this.item = item;
	}
}
