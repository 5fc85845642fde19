/*
 * Resolves one function or constructor descriptor in a member container by name and exact JVM
 * signature. The name "<init>" selects constructors; any other name looks up functions with that
 * identifier. Candidates whose computed signature string equals the lookup's jvmSignature are
 * kept, and a single match is returned. Zero or several matches raise a ResolutionError that lists
 * every candidate.
 */
package unnamed;

import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Collection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class FunctionResolver implements Function0 {
    public final FunctionLookup owner;
    public final String functionName;

    public FunctionResolver(FunctionLookup owner, String functionName) {
        this.owner = owner;
        this.functionName = functionName;
    }

    @Override
    public final Object invoke() {
        FunctionLookup lookup = this.owner;
        MemberContainer memberScope = lookup.container;
        String signature = lookup.jvmSignature;
        memberScope.getClass();
        signature.getClass();
        String name = this.functionName;
        Collection candidates;
        Collection matches;
        if(name.equals("<init>")) {
            Collection constructors = (Collection) CollectionsKt.toList((Iterable) memberScope.getConstructorDescriptors());
            Collection filtered = new ArrayList();
            for(Object candidate: ((Iterable) constructors)) {
                ConstructorDescriptor constructor = (ConstructorDescriptor) candidate;
                String prefix = "constructor-impl";
                String suffix = ")V";
                String descriptor;
                // Only a primary constructor of an inline class gets a rewritten signature; every
                // other constructor is compared by its plain JVM signature.
                if(constructor.isPrimary()) {
                    ClassDescriptor ownerClass = constructor.getOwnerClass();
                    ownerClass.getClass();
                    if(InlineClasses.isInlineClass(ownerClass)) {
                        String rawDescriptor = JvmSignatures.signatureOf(constructor).asString();
                        // The inline-class form must start with constructor-impl and end with )V;
                        // otherwise Failures.fail receives the constructor and descriptor, and
                        // null is returned.
                        if(!StringPredicates.startsWith(rawDescriptor, prefix, false) || !StringPredicates.endsWith(rawDescriptor, suffix, false)) {
                            Failures.fail("Invalid signature of ", constructor, ": ", rawDescriptor);
                            return null;
                        }

                        // Dropping the trailing V and appending the owner's type descriptor makes
                        // the owner the return type: constructor-impl(I)V becomes
                        // constructor-impl(I) followed by the descriptor JvmTypeNames builds from
                        // the class's internal name.
                        descriptor = StringsKt.removeSuffix(rawDescriptor, "V");
                        ownerClass = constructor.getOwnerClass();
                        ownerClass.getClass();
                        ClassId classId = ClassIds.classIdOf(ownerClass);
                        classId.getClass();
                        descriptor = descriptor.concat(JvmTypeNames.descriptorOf(classId.asInternalName()));
                    }
                    else {
                        descriptor = JvmSignatures.signatureOf(constructor).asString();
                    }
                }
                else {
                    descriptor = JvmSignatures.signatureOf(constructor).asString();
                }

                if(Intrinsics.areEqual(descriptor, signature)) {
                    filtered.add(candidate);
                }
            }

            candidates = constructors;
            matches = filtered;
        }
        else {
            // Functions are fetched by name first, so only members with the same name are compared
            // by signature.
            Collection functions = memberScope.getFunctionsByName(NameWrapper.identifier(name));
            Collection filtered = new ArrayList();
            for(Object candidate: ((Iterable) functions)) {
                if(Intrinsics.areEqual(JvmSignatures.signatureOf(((FunctionDescriptor) candidate)).asString(), signature)) {
                    filtered.add(candidate);
                }
            }

            candidates = functions;
            matches = filtered;
        }

        // Exactly one match is required; an empty result or several equal signatures fall through
        // to the error.
        if(matches.size() == 1) {
            return (FunctionDescriptor) CollectionsKt.single(matches);
        }

        // The error lists all candidates, not just the matches, one per line, rendered by
        // MemberRenderer with no length limit because the limit is -1.
        String members = CollectionsKt.joinToString(((Iterable) candidates), "\n", "", "", -1, "...", MemberRenderer.INSTANCE);
        // An empty list reads " no members found"; otherwise a leading newline puts the first
        // member on its own line.
        if(members.length() == 0) {
            members = " no members found";
        }
        else {
            members = "\n" + members;
        }

        throw new ResolutionError("Function \'" + name + "\' (JVM signature: " + signature + ") not resolved in " + memberScope + ':' + members);
    }
}
