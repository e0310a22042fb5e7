// Stand-in for the app's REST backend: the paths it answers, read from the app's own Retrofit interfaces.
package com.welvozo.backend;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Every path the interfaces declare, with the shape of the data its callers read. */
final class Routes {

    /** The app's Retrofit interfaces; one that the build leaves out is skipped. */
    private static final String[] APIS = {
            "com.welvozo.common.util.net.api.CoreNetApi",
            "com.welvozo.common.util.net.api.UserApi",
            "com.welvozo.common.util.net.api.IMNetApi",
            "com.welvozo.common.util.net.api.CommunityApplicationApi",
            "com.welvozo.lanma.utils.LanmaApiService",
            "com.welvozo.lanma.utils.UserApiService",
            "com.welvozo.lanma.buinessgroup.CircleApi",
            "com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.NetApi",
    };

    /** Fields a bean may carry beside its lists and still be a page of records. */
    private static final Set<String> PAGE_FIELDS = new HashSet<>(Arrays.asList(
            "cursor", "nextCursor", "total", "count", "hasMore", "hasNext", "pageNum", "pageSize",
            "pages", "current", "size", "code", "msg"));

    enum Kind { LIST, PAGE_BEAN, OBJECT, ANY, STRING, NUMBER, BOOLEAN, UNKNOWN }

    static final class Route {
        final String method;
        final String template;
        final String[] segs;
        Kind kind = Kind.UNKNOWN;
        /** For LIST: the elements are strings, numbers or booleans, not records. */
        boolean scalarItems;
        /** The answer is a LoginData: the path logs a user in. */
        boolean login;
        /** For PAGE_BEAN: JSON names of the list fields, and of the other fields it has. */
        final List<String> listFields = new ArrayList<>();
        final Set<String> otherFields = new HashSet<>();

        Route(String method, String template) {
            this.method = method;
            this.template = template;
            this.segs = template.isEmpty() ? new String[0] : template.split("/");
        }

        int literals() {
            int n = 0;
            for (String s : segs) if (!isParam(s)) n++;
            return n;
        }
    }

    private static List<Route> routes;

    private Routes() {
    }

    static boolean isParam(String seg) {
        return seg.startsWith("{") && seg.endsWith("}");
    }

    /** A path as the interfaces write it: no leading slash, no query. */
    static String normalize(String path) {
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    static synchronized List<Route> all() {
        if (routes == null) routes = load();
        return routes;
    }

    /** The declared route a request takes, the one with the most literal segments; null if none. */
    static Route match(String method, String path) {
        String[] req = path.isEmpty() ? new String[0] : path.split("/");
        Route best = null;
        for (Route r : all()) {
            if (!r.method.equals(method) || r.segs.length != req.length) continue;
            boolean ok = true;
            for (int i = 0; i < req.length && ok; i++) {
                ok = isParam(r.segs[i]) || r.segs[i].equals(req[i]);
            }
            if (ok && (best == null || r.literals() > best.literals())) best = r;
        }
        return best;
    }

    /** A GET at this very template answers one value and takes no id: the path holds one record a user. */
    static boolean singleton(String template) {
        for (Route r : all()) {
            if (r.method.equals("GET") && r.template.equals(template) && r.literals() == r.segs.length
                    && r.kind != Kind.LIST && r.kind != Kind.PAGE_BEAN && r.kind != Kind.UNKNOWN) {
                return true;
            }
        }
        return false;
    }

    private static List<Route> load() {
        List<Route> out = new ArrayList<>();
        ClassLoader loader = Routes.class.getClassLoader();
        for (String name : APIS) {
            Class<?> api;
            try {
                api = Class.forName(name, false, loader);
            } catch (Throwable e) {
                continue;
            }
            for (Method m : api.getDeclaredMethods()) {
                Route r = routeOf(m);
                if (r != null) out.add(r);
            }
        }
        return out;
    }

    private static Route routeOf(Method m) {
        for (Annotation a : m.getAnnotations()) {
            String type = a.annotationType().getName();
            if (!type.startsWith("retrofit2.http.")) continue;
            String method = a.annotationType().getSimpleName();
            if (!Arrays.asList("GET", "POST", "PUT", "DELETE", "PATCH").contains(method)) continue;
            String value;
            try {
                value = (String) a.annotationType().getMethod("value").invoke(a);
            } catch (Exception e) {
                return null;
            }
            Route r = new Route(method, normalize(value));
            try {
                shape(r, m.getGenericReturnType());
            } catch (Throwable e) {
                r.kind = Kind.UNKNOWN;
            }
            return r;
        }
        return null;
    }

    /** Call<BaseResult<T>>, Call<PageDataResult<T>> or Call<ResponseBody>. */
    private static void shape(Route r, Type call) {
        Type result = arg(call);
        Class<?> raw = raw(result);
        String name = raw == null ? "" : raw.getSimpleName();
        if (name.equals("PageDataResult")) {
            r.kind = Kind.LIST;
            r.scalarItems = scalar(raw(arg(result)));
        } else if (name.equals("BaseResult")) {
            Type data = arg(result);
            Class<?> c = raw(data);
            if (c == null) {
                r.kind = Kind.ANY;
            } else if (Collection.class.isAssignableFrom(c) || c.isArray()) {
                r.kind = Kind.LIST;
                Class<?> item = c.isArray() ? c.getComponentType() : raw(arg(data));
                r.scalarItems = scalar(item);
            } else if (CharSequence.class.isAssignableFrom(c)) {
                r.kind = Kind.STRING;
            } else if (Number.class.isAssignableFrom(c)) {
                r.kind = Kind.NUMBER;
            } else if (c == Boolean.class) {
                r.kind = Kind.BOOLEAN;
            } else if (c == Object.class || JsonElement.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c)) {
                r.kind = Kind.ANY;
            } else {
                r.login = c.getSimpleName().equals("LoginData");
                r.kind = pageBean(r, c) ? Kind.PAGE_BEAN : Kind.OBJECT;
            }
        } else {
            r.kind = Kind.ANY;
        }
    }

    /** A bean that is only lists of records beside paging fields, such as a feed or a recommendation page. */
    private static boolean pageBean(Route r, Class<?> c) {
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            SerializedName sn = f.getAnnotation(SerializedName.class);
            String json = sn != null ? sn.value() : f.getName();
            if (Collection.class.isAssignableFrom(f.getType()) && !scalar(raw(arg(f.getGenericType())))) {
                r.listFields.add(json);
            } else if (PAGE_FIELDS.contains(json)) {
                r.otherFields.add(json);
            } else {
                r.listFields.clear();
                r.otherFields.clear();
                return false;
            }
        }
        return !r.listFields.isEmpty();
    }

    private static boolean scalar(Class<?> c) {
        return c != null && (CharSequence.class.isAssignableFrom(c) || Number.class.isAssignableFrom(c)
                || c == Boolean.class || c.isPrimitive());
    }

    private static Type arg(Type t) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (args.length > 0) return args[0];
        }
        return null;
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof WildcardType) return raw(((WildcardType) t).getUpperBounds()[0]);
        if (t instanceof GenericArrayType) return Object[].class;
        return null;
    }
}
