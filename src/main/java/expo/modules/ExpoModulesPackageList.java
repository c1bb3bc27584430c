package expo.modules;

import expo.modules.core.interfaces.Package;
import expo.modules.kotlin.ModulesProvider;
import expo.modules.kotlin.modules.Module;

import java.util.Collections;
import java.util.List;

/**
 * The list that Expo's autolinking generates. The app uses no Expo modules, so both lists are
 * empty.
 */
public class ExpoModulesPackageList implements ModulesProvider {
  public static List<Package> getPackageList() {
    return Collections.emptyList();
  }

  @Override
  public List<Class<? extends Module>> getModulesList() {
    return Collections.emptyList();
  }
}
