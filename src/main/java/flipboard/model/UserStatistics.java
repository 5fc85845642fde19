package flipboard.model;

import unnamed.BaseModel;

/** The counts of a user's activity that the server sends with the user's state and info. */
public class UserStatistics extends BaseModel {
}
