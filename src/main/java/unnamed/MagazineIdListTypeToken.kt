package unnamed

import com.google.gson.reflect.TypeToken

/** The type of the stored list of magazine ids, for deserializing. */
class MagazineIdListTypeToken : TypeToken<ArrayList<String>>()
