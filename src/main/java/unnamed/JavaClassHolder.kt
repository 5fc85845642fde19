package unnamed

object JavaClassHolder {
    @JvmField
    val javaClassDescriptor: QualifiedName = QualifiedName("java.lang.Class")
}
