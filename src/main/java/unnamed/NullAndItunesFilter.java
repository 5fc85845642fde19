/*
 * Tests an item by type. Type 0 passes any non-null string. Other types pass only an ID3 internal
 * frame whose domain and description equal the two fixed iTunes strings.
 */
package unnamed;

public final class NullAndItunesFilter implements ItemFilter {
    public final int type;
    
    public NullAndItunesFilter(int t) { type = t; }
    
    @Override
    public final boolean test(Object x) {
        switch (type) {
            case 0:
                // 非null值
                return ((String) x) != null;
            default:
                // iTunes SMPB检查
                androidx.media3.extractor.metadata.id3.InternalFrame chapter = (androidx.media3.extractor.metadata.id3.InternalFrame) x;
                // Both fields must match exactly, including letter case.
                return chapter.domain.equals("com.apple.iTunes") && chapter.description.equals("iTunSMPB");
        }
    }
}
