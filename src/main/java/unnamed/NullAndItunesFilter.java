package unnamed;

public final class NullAndItunesFilter implements ItemFilter {
    public final int type;
    
    public NullAndItunesFilter(int t) { type = t; }
    
    @Override
    public final boolean apply(Object x) {
        switch (type) {
            case 0:
                // 非null值
                return ((String) x) != null;
            default:
                // iTunes SMPB检查
                ChapterFrame chapter = (ChapterFrame) x;
                // Domain and name must both match exactly, including case. A null domain or name
                // throws.
                return chapter.domain.equals("com.apple.iTunes") && chapter.name.equals("iTunSMPB");
        }
    }
}
