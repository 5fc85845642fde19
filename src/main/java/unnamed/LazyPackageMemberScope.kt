/*
 * A package-level member scope backed by a class proto. The constructor builds a
 * DeserializationContext from the proto's strings and type table, and hands the proto's functions,
 * properties and type aliases to LazyMemberScopeBase. Function lookups record their location
 * before delegating to the base. Descriptor listing merges the classes that each context class
 * factory produces for ownerModule with the base's contributed descriptors. hasDescriptor checks
 * classNames() first, then asks the factories.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolverImpl
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext
import kotlin.reflect.jvm.internal.impl.name.Name

class LazyPackageMemberScope(
    val module: ModuleDescriptor,
    val classProto: ClassProto,
    domainTable: PackageMetadata,
    nameTable: NameTable,
    containerSource: ClassFileDescriptor,
    builtIns: BuiltInsContext,
    val debugName: String,
    ownerFunction: Function0<Collection<Name>>
) : LazyMemberScopeBase(
    DeserializationContext(
        builtIns,
        domainTable,
        module,
        NameResolverImpl(classProto.strings),
        TypeTableBuilder.create(classProto.typeTable),
        nameTable,
        containerSource,
        null,
        EmptyList
    ),
    classProto.functions,
    classProto.properties,
    classProto.typeAliases,
    ownerFunction
) {
    /**
     * The module's package path, computed once at construction. It is the owner passed to every
     * factory call and the package of every ClassId this scope builds.
     */
    val ownerModule: NodePath = module.packagePath()

    override fun getFunctions(name: Name, location: LookupLocation): FunctionDescriptor? {
        // Every lookup is checked against the lookup tracker before the base lookup runs.
        LocationValidator.validateLocation(
            context.components.lookupTracker, location, module, name
        )
        return super.getFunctions(name, location)
    }

    override fun getDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: Function1<Name, Boolean>
    ): Collection<DeclarationDescriptor> {
        val classifiersAndVariables = getContributedDescriptors(kindFilter, nameFilter, LookupLocation.WHEN_GET_ALL_DESCRIPTORS)
        val additionalClassifiers = context.components.classFactories
        val readDecls = ArrayList<DeclarationDescriptor>()
        // Factory classes come first in the result and base descriptors follow. List +
        // concatenates, so duplicates are kept.
        for (factory in additionalClassifiers) {
            factory.classesFor(ownerModule).toCollection(readDecls)
        }
        return readDecls + classifiersAndVariables
    }

    /**
     * Left empty, so no functions are added beyond the declared ones.
     */
    override fun addNonDeclaredFunctions(
        list: ArrayList<FunctionDescriptor>,
        nameFilter: Function1<Name, Boolean>
    ) {
    }

    override fun getContributedClassifier(name: Name): ClassId? {
        // Each name maps to a ClassId under ownerModule, with no existence check here.
        return ClassId(ownerModule, name)
    }

    override fun getFunctionNames(): Set<Name>? {
        return EmptySet
    }

    override fun getVariableNames(): Set<Name>? {
        return EmptySet
    }

    override fun getClassNames(): Set<Name>? {
        return EmptySet
    }

    override fun hasDescriptor(name: Name): Boolean {
        // any stops at the first factory that provides the name.
        return classNames().contains(name) || context.components.classFactories.any {
            it.provides(ownerModule, name)
        }
    }

    override fun toString(): String = debugName
}
