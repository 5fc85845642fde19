package unnamed;

/** Hands out an instance on each get(); the injector's providers and factories implement it. */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
