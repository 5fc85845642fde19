/*
 * Response wrapper holding a list of community magazines.
 */
package flipboard.model;

import java.util.List;

import unnamed.BaseModel;

public class CommunityListResult extends BaseModel {
    public List<Magazine> communities;

}
