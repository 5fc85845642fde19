/*
 * Wraps the list of magazines the server returns.
 */
package flipboard.model;

import java.util.List;

import unnamed.BaseModel;

public class MagazineListResult extends BaseModel {
    public List<Magazine> magazines;
}
