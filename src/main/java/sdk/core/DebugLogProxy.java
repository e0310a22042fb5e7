/*
 * A lazily created, process-wide logger that forwards every logging and configuration call to
 * whatever DelegateProxy.resolve returns, so a set override replaces the default logger without
 * callers changing. initializeWithLogDir acts once per instance: it enables debug mode when the
 * app is debuggable and sets the log path to a per-package directory unless a directory is given.
 */
package sdk.core;

import android.content.Context;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class DebugLogProxy extends DelegateProxy<PushLogger> implements PushLogger {
    public static DebugLogProxy instance;
    public boolean initialized;

    public DebugLogProxy(PushLogger delegate) {
        super(delegate);
        this.initialized = false;
    }

    public static DebugLogProxy getInstance() {
        if (instance == null) {
            synchronized (DebugLogProxy.class) {
                if (instance == null) {
                    // Created on the first call, with DefaultPushLogger as the required default
                    // implementation.
                    instance = new DebugLogProxy(new DefaultPushLogger());
                }
            }
        }
        return instance;
    }

    @Override
    public void setLogPath(String path) {
        resolve().setLogPath(path);
    }

    @Override
    public void info(String tag, String message) {
        resolve().info(tag, message);
    }

    public void initialize(Context context) {
        initializeWithLogDir(context, null);
    }

    public void initializeWithLogDir(Context context, String logDir) {
        if (this.initialized) {
            return;
        }
        // Set before configuring, so a repeated call, including one through initialize, does
        // nothing.
        this.initialized = true;
        // flag 2 is ApplicationInfo.FLAG_DEBUGGABLE
        setDebugMode((context.getApplicationInfo().flags & 2) != 0);
        // For package com.example.app, the default is the documents path followed by
        // /pushSdk/com.example.app.
        setLogPath(logDir == null ? MzSystemUtils.getDocumentsPath(context) + "/pushSdk/" + context.getPackageName() : logDir);
    }

    @Override
    public void error(String tag, String message) {
        resolve().error(tag, message);
    }

    @Override
    public void setEnabled(boolean enabled) {
        resolve().setEnabled(enabled);
    }

    @Override
    public void debug(String tag, String message) {
        resolve().debug(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        resolve().warn(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        resolve().error(tag, message, throwable);
    }

    @Override
    public void setDebugMode(boolean debug) {
        resolve().setDebugMode(debug);
    }

    @Override
    public boolean isDebugMode() {
        return resolve().isDebugMode();
    }
}
