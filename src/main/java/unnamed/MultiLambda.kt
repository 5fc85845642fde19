/*
 * Packs four one-argument functions into one class. The body is picked by kind, and payload and
 * the argument are cast to the types that body expects. A kind with the wrong payload or argument
 * type fails with a cast exception. The branches handle a key press, build a member name's
 * function list, add a type to a signature under construction, and look up a classifier by name
 * index.
 */
package unnamed

import android.view.KeyEvent

class MultiLambda(val payload: Any?, val kind: Int) : (Any?) -> Any? {

  override fun invoke(bounds: Any?): Any? {
    return when (kind) {
      // Enter key: disables the listener and consumes the event.
      0 -> {
        val keyEvent = (bounds as KeyEventWrapper).nativeKeyEvent
        if (keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
          (payload as ItemStateListener).setEnabled(false)
          true
        } else {
          false
        }
      }
      // Functions of a name, keeping only the most specific one per descriptor.
      1 -> {
        val scope = payload as LazyMemberScope
        val name = bounds as MemberName
        @Suppress("UNCHECKED_CAST")
        val functions = LinkedHashSet(scope.declaredFunctions.invoke(name) as Collection<FunctionMember>)
        val groups = LinkedHashMap<String, MutableList<FunctionMember>>()
        for (function in functions) {
          // Functions that share a JVM descriptor are grouped together. Each group of two or more
          // is swapped in the set for its most specific members, so only one variant per
          // descriptor survives.
          val key = jvmDescriptorOf(function, 2)
          groups.getOrPut(key) { ArrayList() }.add(function)
        }

        for (group in groups.values) {
          if (group.size != 1) {
            val mostSpecific = selectMostSpecific(group) { it }
            functions.removeAll(group)
            functions.addAll(mostSpecific)
          }
        }

        // The scope may add further functions to the same set. The whole set is then passed to the
        // enhancer and returned as a list.
        scope.addNonDeclaredFunctions(functions, name)
        val context = scope.context
        context.components.enhancer.enhance(context, functions).toList()
      }
      2 -> {
        val text = payload as String
        val function = bounds as SignatureBuilder.ClassScope.FunctionScope
        function.addType(
          text,
          arrayOf(TypeQualifiers.standard, TypeQualifiers.standard, TypeQualifiers.standard)
        )
        // This kind has no result, so it returns Unit.
        Unit
      }
      // Resolves the classifier for a name index, local classes through the class resolver.
      else -> {
        val reader = payload as TypeReader
        val index = (bounds as Number).toInt()
        val context = reader.context
        // Local classes cannot be found through the module, so they go through the resolver's
        // cache keyed by the class reference. A null result means no classifier was found.
        val ref = classRefOf(context.nameResolver, index)
        val components = context.components
        val classifier: Classifier? = if (ref.isLocal) {
          components.classResolver.classes.invoke(ClassResolver.Key(ref, null))
        } else {
          findClass(components.module, ref)
        }
        classifier
      }
    }
  }

}
