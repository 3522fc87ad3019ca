/*
 * Injects the activity injector into OuennaviApplication. It holds a provider, and injectMembers
 * asks that provider for a DispatchingAndroidInjector on each call. It then writes the result into
 * the application's package-private field through the static helper, which works because both
 * classes share a package.
 */
package jp.co.telmetia.ouennavi;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class OuennaviApplication_MembersInjector implements MembersInjector<OuennaviApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider;

  public OuennaviApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider) {
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<OuennaviApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider) {
    return new OuennaviApplication_MembersInjector(activityDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(OuennaviApplication instance) {
    injectActivityDispatchingAndroidInjector(instance, activityDispatchingAndroidInjectorProvider.get());
  }

  /**
   * Can also be called directly with an injector already at hand, bypassing the provider.
   */
  public static void injectActivityDispatchingAndroidInjector(
      OuennaviApplication instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }
}
