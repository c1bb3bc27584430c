/*
 * Hosts the BigGoRN JavaScript component. The delegate chain builds a non-Fabric root view wrapped
 * for Expo modules. onCreate shows a boot splash matched to night mode and registers the activity
 * with MainApplication, and onDestroy unregisters it so LaunchActivity can tell whether it is
 * still running. Configuration changes are rebroadcast as an onConfigurationChanged intent.
 */
package com.zalbetix.biggo.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.zoontek.rnbootsplash.RNBootSplash;

import expo.modules.ReactActivityDelegateWrapper;

public class MainActivity extends ReactActivity {

  public static class MainActivityDelegate extends ReactActivityDelegate {
    public MainActivityDelegate(ReactActivity activity, String mainComponentName) {
      super(activity, mainComponentName);
    }

    @Override
    protected ReactRootView createRootView() {
      ReactRootView reactRootView = new ReactRootView(getContext());

      // disables the Fabric Renderer
      reactRootView.setIsFabric(false);

      return reactRootView;
    }
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegateWrapper(
        this,
        false,
        new MainActivityDelegate(this, getMainComponentName())
    );
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Passing null instead of the saved state makes the activity start fresh rather than restore
    // views or fragments from an earlier instance.
    super.onCreate(null);
    // Night mode is read from the uiMode bits. If masking with UI_MODE_NIGHT_MASK gives
    // UI_MODE_NIGHT_YES, the dark splash is chosen; otherwise the light one is used.
    final boolean isDarkTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    int splashResId = isDarkTheme ? R.drawable.bootsplash_dark   : R.drawable.bootsplash_light;
    RNBootSplash.init(splashResId, this);

    ((MainApplication) this.getApplication()).setRootActivity(this);
    ((MainApplication) this.getApplication()).addActivityToStack(this.getClass());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ((MainApplication) this.getApplication()).removeActivityFromStack(this.getClass());
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Receivers registered for the action onConfigurationChanged get the new Configuration under
    // the extra newConfig.
    Intent intent = new Intent("onConfigurationChanged");
    intent.putExtra("newConfig", newConfig);
    this.sendBroadcast(intent);
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "BigGoRN";
  }
}
