// Stand-in for the Branch deep-link SDK (io.branch, not served): the error that its callbacks report.
package io.branch.referral;

public class BranchError {
    public static final int ERR_BRANCH_INIT_FAILED = -104;

    private final String message;
    private final int errorCode;

    public BranchError(String failMsg, int statusCode) {
        this.message = failMsg;
        this.errorCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
