// Stand-in for the ad SDK's mediation slot extras (name from the shrunk build the code imports).
package n3;

import java.util.HashMap;
import java.util.Map;

public final class g_2 {
    public final Map<String, String> extras;

    private g_2(Map<String, String> extras) {
        this.extras = extras;
    }

    /** Builder. */
    public static final class b_2 {
        private final Map<String, String> extras = new HashMap<>();

        public b_2 b(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public g_2 a() {
            return new g_2(new HashMap<>(extras));
        }
    }
}
