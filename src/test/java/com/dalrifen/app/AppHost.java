package com.dalrifen.app;

import java.lang.reflect.Field;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;

/** Starts the app as its host does and hands out what Cordova made of it. */
public final class AppHost {

    public static ShowAcrivity start() {
        return Robolectric.buildActivity(ShowAcrivity.class).setup().get();
    }

    public static CordovaWebView appView(ShowAcrivity activity) throws Exception {
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(activity);
    }

    public static CordovaPlugin plugin(ShowAcrivity activity, String feature) throws Exception {
        return appView(activity).getPluginManager().getPlugin(feature);
    }

    /** The callback context of one JS call: keeps what the plugin answers. */
    public static class Answer extends CallbackContext {
        public PluginResult result;

        public Answer(ShowAcrivity activity) throws Exception {
            super("call1", appView(activity));
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    }
}
