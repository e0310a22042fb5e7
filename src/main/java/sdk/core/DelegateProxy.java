/*
 * Holds a required default implementation and an optional override; resolve returns the override
 * when it is set, and the default otherwise.
 */
package sdk.core;

public class DelegateProxy<T> {

    public T defaultImpl;
    public T overrideImpl;

    public DelegateProxy(T delegate) {
        if (delegate != null) {
            this.defaultImpl = delegate;
            return;
        }
        throw new RuntimeException("proxy must be has a default implementation");
    }

    public T resolve() {
        return this.overrideImpl != null ? this.overrideImpl : this.defaultImpl;
    }
}
