/*
 * Gson binds the JSON key "id_str" to idStr.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class IdStringHolder {
    @SerializedName("id_str")
    public String idStr;
}
