package unnamed;

public final class BoardItemFactory implements of5 {

    public final ItemSource source;

    public BoardItemFactory(ItemSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return new BoardItem.Model(this.source);
    }
}
