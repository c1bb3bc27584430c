/*
 * Configures a React Native host for the New Architecture. It turns developer support off, takes
 * its packages from PackageList, names index as the JS entry module and supplies the app's
 * TurboModule delegate builder. Its JSI module package yields a single UIManager spec. When that
 * spec's provider is requested, it fills a component factory with core and app components and
 * wraps the instance manager's view managers for a Fabric module provider. The ReactNativeHost
 * base class calls these hooks.
 */
package com.zalbetix.biggo.newarchitecture;

import android.app.Application;

import androidx.annotation.NonNull;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.EmptyReactNativeConfig;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.zalbetix.biggo.newarchitecture.components.MainComponentsRegistry;
import com.zalbetix.biggo.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ReactNativeHost} that helps you load everything needed for the New Architecture, both
 * TurboModule delegates and the Fabric Renderer.
 */
public class MainApplicationReactNativeHost extends ReactNativeHost {
  public MainApplicationReactNativeHost(Application application) {
    super(application);
  }

  @Override
  public boolean getUseDeveloperSupport() {
    // Hard-coded to false, so developer support stays off whatever the build type.
    return false;
  }

  @Override
  protected List<ReactPackage> getPackages() {
    return new PackageList(this).getPackages();
  }

  @NonNull
  @Override
  protected String getJSMainModuleName() {
    return "index";
  }

  @Override
  protected ReactPackageTurboModuleManagerDelegate.Builder
      getReactPackageTurboModuleManagerDelegateBuilder() {
    // Supplies the app's TurboModuleManagerDelegate builder.
    return new MainApplicationTurboModuleManagerDelegate.Builder();
  }

  @Override
  protected JSIModulePackage getJSIModulePackage() {
    return new JSIModulePackage() {
      @Override
      public List<JSIModuleSpec> getJSIModules(
          final ReactApplicationContext reactApplicationContext,
          final JavaScriptContextHolder jsContext) {

        // Each call builds a new list that holds exactly one spec, the UIManager one below.
        final List<JSIModuleSpec> specs = new ArrayList<>();

        specs.add(new JSIModuleSpec() {
          @Override
          public JSIModuleType getJSIModuleType() {
            return JSIModuleType.UIManager;
          }

          @Override
          public JSIModuleProvider<UIManager> getJSIModuleProvider() {
            // A new factory is created on every call. Core components are registered before the
            // app's own, and both go into the same factory.
            final ComponentFactory componentFactory = new ComponentFactory();
            CoreComponentsRegistry.register(componentFactory);

            // Here we initialize all the custom componentFactory!
            MainComponentsRegistry.register(componentFactory);

            // The instance manager is fetched here, when the provider is requested, rather than
            // when the JSI package is created. The view managers it returns for this context are
            // wrapped in a registry for Fabric.
            final ReactInstanceManager reactInstanceManager = getReactInstanceManager();

            final ViewManagerRegistry viewManagerRegistry =
                new ViewManagerRegistry(
                    reactInstanceManager.getOrCreateViewManagers(reactApplicationContext));

            // EmptyReactNativeConfig is passed as the Fabric configuration, so no custom config
            // values are supplied.
            return new FabricJSIModuleProvider(reactApplicationContext,
                componentFactory,
                new EmptyReactNativeConfig(),
                viewManagerRegistry);
          }
        });
        return specs;
      }
    };
  }
}
