/*
 * Gson maps these constants to and from "public" and "private"; key holds the same strings.
 */
package unnamed

import com.google.gson.annotations.SerializedName

enum class MagazineVisibility(val key: String) {
    @SerializedName("public")
    publicMagazine("public"),

    @SerializedName("private")
    privateMagazine("private"),
}
