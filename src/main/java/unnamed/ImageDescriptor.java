/*
 * Gson-mapped image record whose url, width, height and alt fields are read from and written to
 * JSON keys of the same names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ImageDescriptor {
    @SerializedName(value="url")
    public String url;
    @SerializedName(value="width")
    public int width;
    @SerializedName(value="height")
    public int height;
    @SerializedName(value="alt")
    public String alt;
}
