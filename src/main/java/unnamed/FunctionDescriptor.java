/*
 * Interface for a callable member that is a function. It adds queries for modifiers such as
 * inline, external, infix, operator, suspend, expect and actual. Its substitute, getOriginal and
 * getInitialSignatureDescriptor methods return related FunctionDescriptor instances. newBuilder
 * returns a Builder typed to the descriptor kind. Callers chain the Builder's setters and mark
 * methods, then call build to get a D.
 */
package unnamed;

import java.util.List;

public interface FunctionDescriptor extends CallableMemberDescriptor {

    boolean isInline();

    public boolean isExternal();

    boolean isInfix();

    public boolean isOperator();

    public boolean isSuspend();

    public FunctionDescriptor getOriginal();

    /**
     * Takes a TypeSubstitutor and returns a FunctionDescriptor; what it does with the substitutor
     * is up to each implementation.
     */
    FunctionDescriptor substitute(TypeSubstitutor substitutor);

    public boolean isExpect();

    public FunctionDescriptor getInitialSignatureDescriptor();

    public boolean isActual();

    /**
     * The wildcard lets each implementation return a builder typed to its own descriptor kind.
     */
    FunctionDescriptor.Builder<? extends FunctionDescriptor> newBuilder();

    /**
     * Most members return the builder for chaining. makeCopy, makeSubstituted, setOwner and
     * makeUnsubstituted return a raw Builder, so a caller that keeps chaining after them loses the
     * D type on build.
     */
    public interface Builder<D extends FunctionDescriptor> {
        public Builder<D> setValueParameters(List<ValueParameterDescriptor> list);

        public Builder<D> setDispatchReceiverParameter(ReceiverParameterDescriptor receiver);

        public Builder<D> setTypeParameters(TypeParameterList typeParameters);

        public Builder<D> setReturnType(ResolvedType returnType);

        public D build();

        public Builder<D> markFake();

        public FunctionDescriptor.Builder<D> setModality(Modality modality);

        public Builder makeCopy();

        public Builder<D> setSource(SourceElement source);

        public Builder makeSubstituted();

        public FunctionDescriptor.Builder<D> markAsSynthetic();

        public FunctionDescriptor.Builder<D> setName(Descriptor name);

        public FunctionDescriptor.Builder setOwner(DeclarationDescriptor newOwner);

        public FunctionDescriptor.Builder<D> setCopyOverrides(CallableMemberDescriptor.Kind copyOverrides);

        public FunctionDescriptor.Builder<D> setPreserveSource();

        public FunctionDescriptor.Builder makeUnsubstituted();

        public FunctionDescriptor.Builder<D> setAnnotations(Annotations annotations);

        public FunctionDescriptor.Builder<D> setVisibility(NameWrapper visibility);

        public FunctionDescriptor.Builder<D> markAsHidden();
    }
}
