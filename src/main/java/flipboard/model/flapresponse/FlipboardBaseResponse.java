/*
 * Status fields shared by responses: success flag, codes, error and display messages, and a time
 * value.
 */
package flipboard.model.flapresponse;

import unnamed.BaseModel;

public class FlipboardBaseResponse extends BaseModel {
    public int code;
    public String displaymessage;
    public int errorcode;
    public String errormessage;
    public boolean success;
    public long time;
}
