package com.zalbetix.biggo.newarchitecture.components;

import com.facebook.react.defaults.DefaultComponentsRegistry;
import com.facebook.react.fabric.ComponentFactory;

/**
 * Registers the app's Fabric components on the factory. The app has no components of its own, so
 * React Native's default registry does the work.
 */
public class MainComponentsRegistry {
  public static DefaultComponentsRegistry register(ComponentFactory componentFactory) {
    return DefaultComponentsRegistry.register(componentFactory);
  }
}
