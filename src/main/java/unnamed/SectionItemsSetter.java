/*
 * RxJava mapping function shared through INSTANCE. It stores each list it receives as the items of
 * the Section held in section. Then it passes the same list on unchanged so the stream continues.
 */
package unnamed;

import android.annotation.SuppressLint;

import flipboard.service.Section;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

public final class SectionItemsSetter implements Function {
    @SuppressLint({"StaticFieldLeak"})
    public static final SectionItemsSetter INSTANCE = new SectionItemsSetter();
    /**
     * Must hold a Section before apply runs, since apply casts it. It is shared by every user of
     * INSTANCE.
     */
    public Object section;

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        // Forces a NullPointerException on a null list before the section is touched.
        list.getClass();
        ((Section) section).items = list;
        return list;
    }
}
