/*
 * Models the reply to a URL-lengthening request: status fields and a nested result holding type,
 * link and url.
 */
package flipboard.model;

import unnamed.BaseModel;

public class LengthenURLResponse extends BaseModel {
    public boolean success;
    public int code;
    public int time;

    public Result result;

    public static class Result extends BaseModel {
        public String type;
        public String link;
        public String url;
    }
}
