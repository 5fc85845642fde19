/*
 * One Function1 whose behaviour is picked by kind. Kind 0 stores a JSON element under the sink's
 * last buffered key, kind 1 appends the editor's text to a list when there is one, and any other
 * kind draws a Drawable over the whole draw area.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.json.JsonElement;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class ElementDispatcher implements Function1 {
    public final int kind;
    public final Object target;

    public ElementDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = false;
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                // getClass() throws NullPointerException on null, so this acts as a null check on
                // the element.
                jsonElement.getClass();
                StreamSink streamSink = (StreamSink) target;
                // The buffer's last entry is the key the element is written under; an empty buffer
                // makes last() throw.
                streamSink.putElement((String) CollectionsKt.last((ArrayList) streamSink.buffer), jsonElement);
                return Unit.INSTANCE;
            case 1:
                SettingsPanelProperties settingsPanelProperties = (SettingsPanelProperties) target;
                List list = (List) obj;
                if (settingsPanelProperties.editor.getValue() != null) {
                    EditorValue editorValue = settingsPanelProperties.editor.getValue();
                    editorValue.getClass();
                    list.add(editorValue.text);
                    z = true;
                }
                // True only when the editor held a value and its text was added.
                return Boolean.valueOf(z);
            default:
                Drawable drawable = (Drawable) target;
                DrawRectHelper drawRectHelper = (DrawRectHelper) obj;
                // The bounds set below are cut to whole pixels by the int cast: a 100.7 by 50.2
                // size gives bounds 0, 0, 100, 50.
                ComposeCanvas canvas = drawRectHelper.getDrawContext().getCanvas();
                // The size packs the width into the high 32 bits and the height into the low 32 bits.
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawRectHelper.getSize() >> 32)), (int) Float.intBitsToFloat((int) (drawRectHelper.getSize() & 4294967295L)));
                drawable.draw(CanvasAdapter.toCanvas(canvas));
                return Unit.INSTANCE;
        }
    }
}
