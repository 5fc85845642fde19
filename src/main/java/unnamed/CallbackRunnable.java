/*
 * One holder object serves two callbacks. invoke reads target as controller info and hands its
 * a_4.p to the argument's v, while run treats target as a GroupContributorsView and clears its
 * nextLoading flag.
 */
package unnamed;

public final class CallbackRunnable implements ha, zl7.a {
    /**
     * The runtime type of this object decides which of invoke or run can be called; the other one
     * fails its cast.
     */
    public final Object target;

    public CallbackRunnable(Object obj) {
        this.target = obj;
    }

    @Override
    public void invoke(Object obj) {
        androidx.media3.session.n.c controllerInfo = (androidx.media3.session.n.c) this.target;
        ((er9.c) obj).v(controllerInfo.a_4.p);
    }

    @Override
    public void run() {
        ((GroupContributorsView) this.target).nextLoading.set(false);
    }
}
