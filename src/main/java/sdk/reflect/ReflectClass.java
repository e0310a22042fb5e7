package sdk.reflect;

import java.lang.reflect.Method;

/**
 * Looks up a class by name and calls its static methods by reflection; a class or method the
 * device lacks gives a failed ReflectResult instead of an exception.
 */
public class ReflectClass {
    private final Class<?> type;

    private ReflectClass(Class<?> type) {
        this.type = type;
    }

    public static ReflectClass forName(String className) {
        try {
            return new ReflectClass(Class.forName(className));
        } catch (Throwable e) {
            return new ReflectClass(null);
        }
    }

    public ReflectMethod method(String name, Class<?>... parameterTypes) {
        return new ReflectMethod(type, name, parameterTypes);
    }

    /** A static method of the class, called with invoke. */
    public static class ReflectMethod {
        private final Class<?> type;
        private final String name;
        private final Class<?>[] parameterTypes;

        ReflectMethod(Class<?> type, String name, Class<?>[] parameterTypes) {
            this.type = type;
            this.name = name;
            this.parameterTypes = parameterTypes;
        }

        @SuppressWarnings("unchecked")
        public <T> ReflectResult<T> invoke(Object... args) {
            if (type == null) {
                return new ReflectResult<>(false, null);
            }
            try {
                Method method = type.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return new ReflectResult<>(true, (T) method.invoke(null, args));
            } catch (Throwable e) {
                return new ReflectResult<>(false, null);
            }
        }
    }
}
