package unnamed

/** The constant of [T] named [name], or null for a null or unknown name. */
inline fun <reified T : Enum<T>> tryEnum(name: String?): T? = enumValues<T>().firstOrNull { it.name == name }
