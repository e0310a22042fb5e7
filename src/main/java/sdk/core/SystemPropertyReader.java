/*
 * Reads an Android system property by reflection on android.os.SystemProperties.get(String).
 */
package sdk.core;

import sdk.reflect.ReflectClass;
import sdk.reflect.ReflectResult;

public class SystemPropertyReader {


        public static String getSystemProperty(String key) {
            ReflectResult<String> result = ReflectClass.forName("android.os.SystemProperties")
                    .method("get", String.class)
                    .invoke(key);
            // Any reflection failure yields null, so callers must handle null.
            if (result.success) {
                return result.value;
            }
            return null;
        }

}
