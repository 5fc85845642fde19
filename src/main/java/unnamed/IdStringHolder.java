package unnamed;

public class IdStringHolder {
    /**
     * Maps the JSON key "id_str" to this field.
     */
    @JsonName("id_str")
    public String idStr;
}
