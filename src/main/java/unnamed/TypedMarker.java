package unnamed;

public interface TypedMarker<T> extends TypedMarkerBase<T> {
}
