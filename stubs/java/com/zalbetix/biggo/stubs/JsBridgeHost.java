// Stand-in for React Native's JavaScript side and its bridge (the JS engine, which no JVM here can
// run). It plays their part as the bridge would: it creates the ReactApplicationContext with a
// CatalystInstance whose JS modules record what JavaScript receives, has the packages of
// MainApplication's React host create their native modules, and calls a module's @ReactMethod by
// the module's name and the method's name through React Native's own JavaModuleWrapper, with JS
// values as the bridge hands them over and two callbacks for a Promise.
package com.zalbetix.biggo.stubs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSInstance;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeArrayInterface;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class JsBridgeHost implements JSInstance {
  /** What a JS module received: module, method and arguments as Java values. */
  public static class JsCall {
    public final String module;
    public final String method;
    public final List<Object> args;

    JsCall(String module, String method, List<Object> args) {
      this.module = module;
      this.method = method;
      this.args = args;
    }

    @Override
    public String toString() {
      return module + "." + method + args;
    }
  }

  /** How a Promise ended: resolved with a value, or rejected with React Native's error map. */
  public static class Outcome {
    public final boolean resolved;
    public final Object value;

    Outcome(boolean resolved, Object value) {
      this.resolved = resolved;
      this.value = value;
    }

    @Override
    public String toString() {
      return (resolved ? "resolved: " : "rejected: ") + value;
    }
  }

  public final ReactApplicationContext reactContext;
  public final List<JsCall> jsCalls = new ArrayList<>();
  private final NativeModuleRegistry registry;
  private final Map<Integer, List<Object>> callbacks = new HashMap<>();
  private int nextCallbackId;

  /**
   * Starts the JS side for the app: the React context with the native modules of the app's React
   * host. The instance manager is told that its context has been started, so no activity starts
   * the real JS engine.
   */
  public static JsBridgeHost attach(Application app) {
    ReactInstanceManager manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    ReflectionHelpers.setField(manager, "mHasStartedCreatingInitialContext", true);
    return new JsBridgeHost(app, manager);
  }

  private JsBridgeHost(Application app, ReactInstanceManager manager) {
    reactContext = new ReactApplicationContext(app);
    reactContext.initializeWithInstance(proxy(CatalystInstance.class, (method, args) -> {
      switch (method) {
        case "getReactQueueConfiguration":
          return queueConfiguration();
        case "getJSModule":
          return jsModule((Class<?>) args[0]);
        case "getNativeModule":
          return args[0] instanceof Class
              ? registry().getModule((Class) args[0]) : registry().getModule((String) args[0]);
        case "hasNativeModule":
          return args[0] instanceof Class
              ? registry().hasModule((Class) args[0]) : registry().hasModule((String) args[0]);
        case "getNativeModules":
          return registry().getAllModules();
        default:
          return null;
      }
    }));
    NativeModuleRegistryBuilder builder = new NativeModuleRegistryBuilder(reactContext, manager);
    for (ReactPackage reactPackage : manager.getPackages()) {
      builder.processPackage(reactPackage);
    }
    registry = builder.build();
    // The foreground activity, as the delegate of a ReactActivity reports it through the instance
    // manager; other activities are not reported.
    app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityResumed(Activity activity) {
        if (activity instanceof ReactActivity) {
          reactContext.onHostResume(activity);
        }
      }

      @Override public void onActivityPaused(Activity activity) {
        if (activity instanceof ReactActivity) {
          reactContext.onHostPause();
        }
      }

      @Override public void onActivityDestroyed(Activity activity) {
        if (activity instanceof ReactActivity && reactContext.getCurrentActivity() == activity) {
          reactContext.onHostDestroy();
        }
      }

      @Override public void onActivityCreated(Activity activity, Bundle state) {}

      @Override public void onActivityStarted(Activity activity) {}

      @Override public void onActivityStopped(Activity activity) {}

      @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    });
  }

  private NativeModuleRegistry registry() {
    return registry;
  }

  /**
   * Calls MODULE.METHOD as JavaScript does. Arguments are JS values: String, Number, Boolean,
   * null, List (a JS array) or Map (a JS object). Returns how the Promise ended, or null for a
   * method that takes none.
   */
  public Outcome call(String module, String method, Object... jsArgs) throws InterruptedException {
    Map<String, ModuleHolder> holders = ReflectionHelpers.getField(registry, "mModules");
    if (!holders.containsKey(module)) {
      throw new IllegalArgumentException("no native module " + module);
    }
    JavaModuleWrapper wrapper = new JavaModuleWrapper(this, holders.get(module));
    List<JavaModuleWrapper.MethodDescriptor> methods = wrapper.getMethodDescriptors();
    for (int methodId = 0; methodId < methods.size(); methodId++) {
      if (!method.equals(ReflectionHelpers.getField(methods.get(methodId), "name"))) {
        continue;
      }
      List<Object> args = new ArrayList<>(Arrays.asList(jsArgs));
      boolean promise = "promise".equals(ReflectionHelpers.getField(methods.get(methodId), "type"));
      int resolveId = nextCallbackId++;
      int rejectId = nextCallbackId++;
      if (promise) {
        args.add(resolveId);
        args.add(rejectId);
      }
      wrapper.invoke(methodId, Arguments.makeNativeArray(args));
      ShadowLooper.idleMainLooper();
      if (!promise) {
        return null;
      }
      // A module may settle its Promise later, from another thread or the main looper.
      Start.waitFor(() -> callbacks.containsKey(resolveId) || callbacks.containsKey(rejectId));
      if (callbacks.containsKey(resolveId)) {
        return new Outcome(true, callbacks.get(resolveId).get(0));
      }
      return new Outcome(false, callbacks.get(rejectId).get(0));
    }
    throw new IllegalArgumentException("no @ReactMethod " + method + " in " + module);
  }

  /** The bridge hands a callback's arguments back to JavaScript. */
  @Override
  public void invokeCallback(int callbackId, NativeArrayInterface arguments) {
    callbacks.put(callbackId, toJava(arguments));
  }

  private Object jsModule(Class<?> type) {
    return proxy(type, (method, args) -> {
      List<Object> values = new ArrayList<>();
      for (Object arg : args == null ? new Object[0] : args) {
        values.add(toJava(arg));
      }
      jsCalls.add(new JsCall(type.getSimpleName(), method, values));
      return null;
    });
  }

  /** Bridge values as Java ones: native maps and arrays become Maps and Lists. */
  @SuppressWarnings("unchecked")
  private static <T> T toJava(Object value) {
    if (value instanceof ReadableNativeMap) {
      return (T) ((ReadableNativeMap) value).toHashMap();
    }
    if (value instanceof ReadableNativeArray) {
      return (T) ((ReadableNativeArray) value).toArrayList();
    }
    return (T) value;
  }

  /** React Native's three queue threads; here each runs its work at once on the caller's thread. */
  private static ReactQueueConfiguration queueConfiguration() {
    MessageQueueThread inline = proxy(MessageQueueThread.class, (method, args) -> {
      switch (method) {
        case "runOnQueue":
          ((Runnable) args[0]).run();
          return true;
        case "callOnQueue":
          FutureTask<?> task = new FutureTask<>((java.util.concurrent.Callable<?>) args[0]);
          task.run();
          return task;
        case "isOnThread":
          return true;
        default:
          return null;
      }
    });
    return proxy(ReactQueueConfiguration.class, (method, args) -> inline);
  }

  private interface Handler {
    Object handle(String method, Object[] args) throws Exception;
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Handler handler) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("equals") ? self == args[0]
            : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getName();
      }
      Object result = handler.handle(method.getName(), args);
      return result == null && method.getReturnType() == boolean.class ? false : result;
    });
  }
}
