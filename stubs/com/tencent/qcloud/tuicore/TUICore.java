// Stand-in for TUIKit's TUICore: the router (screens by simple name, from the app's manifest), the event bus and the service registry.
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class TUICore {
    private static final String TAG = "TUICore";

    private static final Map<String, ITUIService> SERVICES = new ConcurrentHashMap<>();
    // key -> sub-key -> listeners
    private static final Map<String, Map<String, List<ITUINotification>>> EVENTS = new ConcurrentHashMap<>();
    private static final AtomicInteger RESULT_KEYS = new AtomicInteger();

    private TUICore() {
    }

    // ---- router ----

    /** Opens the screen from the application context, in a new task. */
    public static void startActivity(String activityName, Bundle param) {
        startActivity(null, activityName, param, -1);
    }

    /** The starter is a Context or a Fragment; anything else opens the screen from the application context. */
    public static void startActivity(Object starter, String activityName, Bundle param) {
        startActivity(starter, activityName, param, -1);
    }

    /** A request code of 0 or more asks an Activity or Fragment starter for a result. */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        Context context = starter instanceof Context ? (Context) starter
                : starter instanceof Fragment ? ((Fragment) starter).getContext() : null;
        Intent intent = intentFor(context != null ? context : ServiceInitializer.getAppContext(), activityName, param);
        if (intent == null) {
            return;
        }
        if (starter instanceof Fragment && context != null) {
            if (requestCode >= 0) {
                ((Fragment) starter).startActivityForResult(intent, requestCode);
            } else {
                ((Fragment) starter).startActivity(intent);
            }
        } else if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            (context != null ? context : ServiceInitializer.getAppContext()).startActivity(intent);
        }
    }

    /**
     * The result goes to the callback through the caller's activity result registry, so the caller
     * need not have registered a launcher before it started.
     */
    public static void startActivityForResult(ActivityResultCaller caller, String activityName, Bundle param,
            ActivityResultCallback<ActivityResult> callback) {
        ComponentActivity activity = caller instanceof ComponentActivity ? (ComponentActivity) caller
                : caller instanceof Fragment ? (ComponentActivity) ((Fragment) caller).requireActivity() : null;
        if (activity == null) {
            Log.e(TAG, "startActivityForResult: the caller is neither an activity nor a fragment");
            return;
        }
        Intent intent = intentFor(activity, activityName, param);
        if (intent == null) {
            return;
        }
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        List<ActivityResultLauncher<Intent>> holder = new ArrayList<>(1);
        holder.add(registry.register("TUICore_result_" + RESULT_KEYS.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    holder.get(0).unregister();
                    if (callback != null) {
                        callback.onActivityResult(result);
                    }
                }));
        holder.get(0).launch(intent);
    }

    /** The activity of this package whose class has that simple name, or null (logged) when the manifest has none. */
    private static Intent intentFor(Context context, String activityName, Bundle param) {
        String className = null;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo a : info.activities) {
                    if (a.name.substring(a.name.lastIndexOf('.') + 1).equals(activityName)) {
                        className = a.name;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found: " + context.getPackageName());
        }
        if (className == null) {
            Log.e(TAG, "no activity named " + activityName + " in the manifest");
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (param != null) {
            intent.putExtras(param);
        }
        return intent;
    }

    // ---- events ----

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) {
            return;
        }
        List<ITUINotification> list = EVENTS.computeIfAbsent(key, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(subKey, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(notification)) {
            list.add(notification);
        }
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        Map<String, List<ITUINotification>> subKeys = key == null ? null : EVENTS.get(key);
        List<ITUINotification> list = subKeys == null || subKey == null ? null : subKeys.get(subKey);
        if (list != null) {
            list.remove(notification);
        }
    }

    /** Removes the listener from every key and sub-key. */
    public static void unRegisterEvent(ITUINotification notification) {
        for (Map<String, List<ITUINotification>> subKeys : EVENTS.values()) {
            for (List<ITUINotification> list : subKeys.values()) {
                list.remove(notification);
            }
        }
    }

    /** Calls the listeners of key / sub-key at once, on the calling thread. Callers hand maps of any value type. */
    @SuppressWarnings("unchecked")
    public static void notifyEvent(String key, String subKey, Map<String, ?> param) {
        Map<String, List<ITUINotification>> subKeys = key == null ? null : EVENTS.get(key);
        List<ITUINotification> list = subKeys == null || subKey == null ? null : subKeys.get(subKey);
        if (list == null) {
            return;
        }
        for (ITUINotification notification : list) {
            notification.onNotifyEvent(key, subKey, (Map<String, Object>) param);
        }
    }

    // ---- services ----

    public static void registerService(String serviceName, ITUIService service) {
        if (serviceName != null && service != null) {
            SERVICES.put(serviceName, service);
        }
    }

    /** The service's answer, or null when no service has that name. */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service = serviceName == null ? null : SERVICES.get(serviceName);
        if (service == null) {
            Log.w(TAG, "callService: no service named " + serviceName);
            return null;
        }
        return service.onCall(method, param);
    }

    // ---- extensions ----

    /** No extension is registered in this build, so every extension point answers an empty list. */
    public static List<TUIExtensionInfo> getExtensionList(String extensionID, Map<String, Object> param) {
        return new ArrayList<>();
    }
}
