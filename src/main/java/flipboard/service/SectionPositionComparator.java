package flipboard.service;

import java.util.Comparator;

public final class SectionPositionComparator implements Comparator<Section> {
    @Override
    public int compare(Section a, Section b) {
        return a.position - b.position;
    }
}
