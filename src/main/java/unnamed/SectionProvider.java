/*
 * Looks up the section for the source's key in the session's current state. checkInitialized runs
 * before the state is read.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SectionProvider implements Function0 {

    public final SectionSource source;

    public SectionProvider(SectionSource sectionSource) {
        this.source = sectionSource;
    }

    @Override
    public final Object invoke() {
        SectionSource sectionSource = this.source;
        SectionSession session = sectionSource.session;
        session.checkInitialized();
        return SectionLookup.sectionFor((SectionState) session.state.getValue(), sectionSource.key);
    }
}
