package unnamed;

public class ImageDescriptor {
    /**
     * JSON field names match the Java names; width and height default to 0 when absent.
     */
    @JsonName(value="url")
    public String url;
    @JsonName(value="width")
    public int width;
    @JsonName(value="height")
    public int height;
    @JsonName(value="alt")
    public String alt;
}
