/*
 * Models the user account response, which can arrive nested inside itself. get returns the inner
 * userInfo when there is one and this object otherwise, and empty reads the states of whichever
 * object get picks.
 */
package flipboard.model;

import java.util.List;
import java.util.Map;

import unnamed.BaseModel;

/** All of the information about the user */
@SuppressWarnings("unused")
public class UserInfo extends FlapObjectResult {
    public static class LoginDetails extends BaseModel {
        public String msg;
        public int error;
    }

    public String name;
    public String userid;
    public boolean apEnabled;
    public boolean apEligible;
    /**
     * When set, get and empty read this inner object instead of the outer fields.
     */
    public UserInfo userInfo;
    public UserStatistics userState;
    public List<UserService> myServices;
    public LoginDetails loginDetails;
    public List<UserState.State> states;
    public List<Magazine> magazines;
    public boolean privateProfile;

    public Map<String, Object> experiments;
    /** The revisions of the user's server state, as sent with a feed's user metadata. */
    public StateRevisions stateRevisions;

    public static class StateRevisions extends BaseModel {
        public String user;
    }

    /**
     * Stays true when the JSON omits the key.
     */
    public boolean hasToc = true;

    public UserInfo get() {
        return (userInfo == null) ? this : userInfo;
    }


    public boolean empty() {
        // True when states is null or has no entries; get is called twice, and both calls return
        // the same object.
        return (get().states == null || get().states.size() == 0);
    }
}
