/*
 * Base for function references that stores a receiver, owning class, name, signature, arity and
 * flags. These fields define both equality and hash code, so two references to the same function
 * on equal receivers compare equal. toString delegates to Kotlin's Reflection lambda renderer.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public class FunctionReferenceBase2 implements FunctionBase, Serializable {
    public final Object receiver;

    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
    public final int arity;
    public final int flags;

    public FunctionReferenceBase2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // This constructor always sets isTopLevel to false.
        this.isTopLevel = false;
        this.arity = arity;
        // The lowest flag bit is dropped, so flags 4 and 5 both store 2 and compare equal.
        this.flags = flags >> 1;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FunctionReferenceBase2) {
                FunctionReferenceBase2 functionReference = (FunctionReferenceBase2) obj;

                // Receivers are compared with areEqual, so two null receivers match. owner, name
                // and signature must be non-null here and in hashCode, or a NullPointerException
                // is thrown.
                return isTopLevel == functionReference.isTopLevel &&
                        arity == functionReference.arity &&
                        flags == functionReference.flags &&
                        Intrinsics.areEqual(receiver, functionReference.receiver) &&
                        owner.equals(functionReference.owner) &&
                        name.equals(functionReference.name) &&
                        signature.equals(functionReference.signature);
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = receiver;
        // Uses the same fields as equals, keeping the two consistent. A null receiver contributes
        // 0, and 1231 and 1237 are the Boolean hash codes for true and false.
        return ((((HashUtil.hashWithSeed(HashUtil.hashWithSeed(((obj != null ? obj.hashCode() : 0) * 31 + owner.hashCode()) * 31, 31, name), 31, signature) + (isTopLevel ? 1231 : 1237)) * 31) + arity) * 31) + flags;
    }

    @Override
    public final String toString() {
        return Reflection.renderLambdaToString(this);
    }
}
