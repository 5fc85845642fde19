/*
 * Restart lambda for the commentary body: when invoked with a Composer, it calls
 * CommentaryUi.CommentaryBody again with the stored commentary, section link and four callbacks.
 * The changed flags come from RecomposeScopeImplKt.updateChangedFlags(1). The second argument is
 * only cast to Integer and null-checked, and its value is ignored.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;
import com.flipboard.data.models.ValidSectionLink;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class SectionCommentaryCallback implements Function2 {
    public final Commentary commentary;
    public final ValidSectionLink sectionLink;
    public final Function0 header;
    public final Function1 onClick;
    public final Function0 body;
    public final Function0 footer;

    public SectionCommentaryCallback(Commentary commentary, ValidSectionLink validSectionLink, Function0 function0, Function1 function1, Function0 function02, Function0 function03, int i) {
        this.commentary = commentary;
        this.sectionLink = validSectionLink;
        this.header = function0;
        this.onClick = function1;
        this.body = function02;
        this.footer = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The arguments go in the order commentary, link, header, onClick, body, footer, the same
        // order in which the constructor stored them.
        CommentaryUi.INSTANCE.CommentaryBody(this.commentary, this.sectionLink, this.header, this.onClick, this.body, this.footer, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
