package flipboard.model;

import unnamed.BaseModel;

/**
 * Some API calls don't actually return the retrieved object but just the operation "success" value. We return it with this thing.
 */
public class FlapObjectResult<T> extends BaseModel {
    public T result;
    public String message;
    public String displaymessage;
    public String errormessage;
    public int errorcode;

    public boolean success;
    public int code;
    public long time;
}
