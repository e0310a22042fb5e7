/*
 * Reads two boolean build flags by reflection on android.os.BuildExt, and returns each
 * ReflectResult unchanged so callers can see whether the call succeeded.
 */
package sdk.core;

import sdk.reflect.ReflectClass;
import sdk.reflect.ReflectResult;

public class DeviceRomChecks {
    public static ReflectResult<Boolean> isProductInternational() {
        return ReflectClass.forName("android.os.BuildExt").method("isProductInternational").invoke();
    }

    public static ReflectResult<Boolean> isFlymeRom() {
        return ReflectClass.forName("android.os.BuildExt").method("isFlymeRom").invoke();
    }
}
