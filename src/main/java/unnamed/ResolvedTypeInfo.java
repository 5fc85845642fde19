/*
 * Holds a resolved type together with its name, annotations and a list of SignatureInfo
 * parameters. Builder has the same four fields, all public and mutable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResolvedTypeInfo {
    public static final int DEFAULT_FLAGS;
    public final List<SignatureInfo> parameters;
    public final String name;
    public final TypeInfo type;
    public final AnnotationSet annotations;

    // Static constructor for the class
    static {
        DEFAULT_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public ResolvedTypeInfo(TypeInfo type, List<SignatureInfo> parameters, AnnotationSet annotations, String name) {
        super();
        this.type = type;
        // The list is stored by reference, so later changes to the caller's list show through
        // here.
        this.parameters = parameters;
        this.annotations = annotations;
        this.name = name;
    }
    
    /**
     * The fields start as null until they are assigned.
     */
    public static final class Builder {
        public ArrayList parameters;
        public String name;
        public TypeInfo type;
        public AnnotationSet annotations;
    }
}
