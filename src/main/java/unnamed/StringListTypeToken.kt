package unnamed

class StringListTypeToken : TypeToken<List<String>>()
