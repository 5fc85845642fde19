/*
 * Models a user's connected services, profile flags and experiments, with its own StateRevisions
 * type that holds the user state revision string.
 */
package flipboard.model;

import java.util.List;
import java.util.Map;

import unnamed.BaseModel;

public class UserServices extends BaseModel {
    public static class StateRevisions extends BaseModel {
        public String user;
    }
    
    public long userid;
    public StateRevisions stateRevisions;
    public boolean apEnabled;
    public boolean apEligible;
    public List<UserService> myServices;
    public String name;
    public Map<String, Object> experiments;
}
