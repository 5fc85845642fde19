package flipboard.model;

import java.util.List;

import unnamed.BaseModel;

/** A server query for ads will return one of these. */
public class FlintObject extends BaseModel {
    public boolean success;
    public int code;
    public long time;

    public List<Ad> ads;

}
