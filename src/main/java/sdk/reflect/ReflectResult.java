package sdk.reflect;

/**
 * The outcome of a reflective call: success is false when the class, the method or the call itself
 * failed, and value is then null.
 */
public class ReflectResult<T> {
    public final boolean success;
    public final T value;

    ReflectResult(boolean success, T value) {
        this.success = success;
        this.value = value;
    }
}
