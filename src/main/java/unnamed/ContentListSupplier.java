/*
 * Supplies a list on demand, with the computation chosen by kind. Kind 0 reads the y context of a
 * qu3 request, calls e.b with the request's H and the context's b, and wraps the result with
 * ps1.w0. Any other kind gathers ne1 members from the supertypes of an el5's b and groups them by
 * name, then by whether they are ug5. Each group goes to fc9.e.h together with a dl5 callback that
 * holds a shared result list. That list is finally combined with the el5's own h() list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentListSupplier implements of5 {
    public final int kind;
    public final Object receiver;

    public ContentListSupplier(Object obj, int i) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.receiver;
        // kind is fixed at construction; 0 selects the qu3 path and every other value selects the
        // el5 path, so the receiver's type must match the kind.
        switch (this.kind) {
            case 0:
                qu3 contentRequest = (qu3) obj;
                dt3 context = contentRequest.y;
                return ps1.w0(context.a.e.b(contentRequest.H, context.b));
            default:
                el5 componentProvider = (el5) obj;
                List<ug5> list = componentProvider.h();
                // Shared list handed to every dl5 callback below; the capacity of 3 is only an
                // initial sizing hint.
                List<sc3> arrayList = new ArrayList<>(3);
                Collection<x67> supertypes = componentProvider.b.k().d();
                List list2 = new ArrayList();
                for (x67 supertype : supertypes) {
                    // Each supertype's q() result is queried through uja.a.a with null and 3, and
                    // the results of all supertypes are gathered into the one list2 via ms1.w.
                    ms1.w((Iterable) uja.a.a(supertype.q(), null, 3), list2);
                }
                List<ne1> arrayList2 = new ArrayList<>();
                // Only ne1 instances continue; any other element gathered from the supertypes is
                // dropped here.
                for (Object obj2 : list2) {
                    if (obj2 instanceof ne1) {
                        arrayList2.add((ne1) obj2);
                    }
                }
                // group the inherited members by name
                LinkedHashMap<vr8, List<ne1>> linkedHashMap = new LinkedHashMap<>();
                // LinkedHashMap keeps names in first-seen order, so groups are later handed to the
                // resolver in the order their members first appeared.
                for (ne1 obj4 : arrayList2) {
                    vr8 name = obj4.getName();
                    List<ne1> group = linkedHashMap.get(name);
                    if (group == null) {
                        group = new ArrayList<>();
                        linkedHashMap.put(name, group);
                    }
                    group.add(obj4);
                }
                for (Map.Entry<vr8, List<ne1>> entry : linkedHashMap.entrySet()) {
                    vr8 nameWrapper = entry.getKey();
                    List<ne1> list3 = entry.getValue();
                    // split each group into functions and other members
                    LinkedHashMap<Boolean, List<ne1>> linkedHashMap2 = new LinkedHashMap<>();
                    for (ne1 obj5 : list3) {
                        // The key is true for ug5 members and false for all others, so each name
                        // yields at most two sub-groups.
                        Boolean z = obj5 instanceof ug5;
                        List<ne1> group = linkedHashMap2.get(z);
                        if (group == null) {
                            group = new ArrayList<>();
                            linkedHashMap2.put(z, group);
                        }
                        group.add(obj5);
                    }
                    for (Map.Entry<Boolean, List<ne1>> entry2 : linkedHashMap2.entrySet()) {
                        boolean booleanValue = entry2.getKey();
                        List<ne1> list4 = entry2.getValue();
                        fc9 overloadResolver = fc9.e;
                        Collection declared;
                        // Only the ug5 sub-group is paired with same-named members from h(): if
                        // h() holds two ug5 named n, both go in as declared for group n. The other
                        // sub-group gets a94.a instead.
                        if (booleanValue) {
                            List<ug5> sameName = new ArrayList<>();
                            for (ug5 member : list) {
                                if (al6.a(member.getName(), nameWrapper)) {
                                    sameName.add(member);
                                }
                            }
                            declared = sameName;
                        } else {
                            declared = (Collection) a94.a;
                        }
                        overloadResolver.h(nameWrapper, list4, declared, componentProvider.b, new dl5(arrayList, componentProvider));
                    }
                }
                // Combines the callback-filled list, passed through js1.s, with the h() list
                // through ps1.f0.
                return ps1.f0((Iterable) js1.s(arrayList), list);
        }
    }
}
