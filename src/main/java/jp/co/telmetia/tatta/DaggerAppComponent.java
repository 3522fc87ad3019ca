/*
 * Wires dependency injection for the application and eight activity screens. The entry point is
 * inject(OuennaviApplication): it builds a map from each activity class to a provider of that
 * screen's subcomponent builder, wraps the map in a DispatchingAndroidInjector and stores it on
 * the application. Each provider makes a fresh builder on every call, and each builder makes a
 * fresh subcomponent whose inject leaves the activity unchanged. The providers are fields set once
 * by initialize inside the constructor, so they exist before any map is built. Instances come only
 * from builder().build() or create().
 */
package jp.co.telmetia.tatta;

import android.app.Activity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import jp.co.telmetia.ouennavi.OuennaviApplication;
import jp.co.telmetia.ouennavi.OuennaviApplication_MembersInjector;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di.CancelPremiumModule;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di.CancelPremiumSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.di.LeaderboardModule;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.di.LeaderboardSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity;
import jp.co.telmetia.ouennavi.vipermodule.live_map.di.MapboxLiveModule;
import jp.co.telmetia.ouennavi.vipermodule.live_map.di.MapboxLiveSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity;
import jp.co.telmetia.ouennavi.vipermodule.plan.di.PlanModule;
import jp.co.telmetia.ouennavi.vipermodule.plan.di.PlanSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.plan.view.PlanActivity;
import jp.co.telmetia.ouennavi.vipermodule.race_history.di.RaceHistoryModule;
import jp.co.telmetia.ouennavi.vipermodule.race_history.di.RaceHistorySubComponent;
import jp.co.telmetia.ouennavi.vipermodule.race_history.view.RaceHistoryActivity;
import jp.co.telmetia.ouennavi.vipermodule.replay_map.di.MapboxReplayModule;
import jp.co.telmetia.ouennavi.vipermodule.replay_map.di.MapboxReplaySubComponent;
import jp.co.telmetia.ouennavi.vipermodule.replay_map.view.MapboxReplayActivity;
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.di.RestorePremiumModule;
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.di.RestorePremiumSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.restore_premium.view.RestorePremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.select_race.di.SelectRaceModule;
import jp.co.telmetia.ouennavi.vipermodule.select_race.di.SelectRaceSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.select_race.view.SelectRaceActivity;

/**
 * Implements AppComponent; every nested builder and subcomponent class is a non-static inner
 * class, so each instance keeps a reference to the DaggerAppComponent that created it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One provider field per activity screen, eight in all; each is assigned in initialize and read
   * when the activity map is built.
   */
  private Provider<SelectRaceSubComponent.Builder> selectRaceSubComponentBuilderProvider;

  private Provider<MapboxLiveSubComponent.Builder> mapboxLiveSubComponentBuilderProvider;

  private Provider<MapboxReplaySubComponent.Builder> mapboxReplaySubComponentBuilderProvider;

  private Provider<RaceHistorySubComponent.Builder> raceHistorySubComponentBuilderProvider;

  private Provider<PlanSubComponent.Builder> planSubComponentBuilderProvider;

  private Provider<RestorePremiumSubComponent.Builder>
      restorePremiumSubComponentBuilderProvider;

  private Provider<CancelPremiumSubComponent.Builder>
      cancelPremiumSubComponentBuilderProvider;

  private Provider<LeaderboardSubComponent.Builder>
      leaderboardSubComponentBuilderProvider;

  /**
   * Private so instances come only through Builder.build; initialize runs here so the provider
   * fields are set before inject reads them into the map.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The Builder takes no modules or arguments, so builder().build() yields the same setup as
   * create().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), valid because the Builder needs no input before build.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  /**
   * Builds a new map on every call, keyed by activity class, with each value being the provider of
   * that activity's subcomponent builder. The raw (Provider) casts, covered by the unchecked and
   * rawtypes suppression, let providers typed by subcomponent Builder fill values typed as
   * providers of AndroidInjector.Factory, a pairing the type system does not check.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity of 8 matches the eight put calls; adding a screen takes a new provider field,
    // an assignment in initialize and an entry here.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(8)
        .put(SelectRaceActivity.class, (Provider) selectRaceSubComponentBuilderProvider)
        .put(MapboxLiveActivity.class, (Provider) mapboxLiveSubComponentBuilderProvider)
        .put(MapboxReplayActivity.class, (Provider) mapboxReplaySubComponentBuilderProvider)
        .put(RaceHistoryActivity.class, (Provider) raceHistorySubComponentBuilderProvider)
        .put(PlanActivity.class, (Provider) planSubComponentBuilderProvider)
        .put(RestorePremiumActivity.class, (Provider) restorePremiumSubComponentBuilderProvider)
        .put(CancelPremiumActivity.class, (Provider) cancelPremiumSubComponentBuilderProvider)
        .put(LeaderboardActivity.class, (Provider) leaderboardSubComponentBuilderProvider)
        .build();
  }

  /**
   * Wraps a freshly built class-to-provider map in a new dispatching injector, which picks the
   * entry matching an activity's class when that activity is injected.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Assigns all eight provider fields with anonymous Provider classes. Each get() returns a new
   * builder instance, so nothing is cached and each injection request starts from a fresh builder
   * and subcomponent. The builder argument is not read.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.selectRaceSubComponentBuilderProvider =
        new Provider<SelectRaceSubComponent.Builder>() {
          @Override
          public SelectRaceSubComponent.Builder get() {
            return new SelectRaceSubComponentBuilder();
          }
        };
    this.mapboxLiveSubComponentBuilderProvider =
        new Provider<MapboxLiveSubComponent.Builder>() {
          @Override
          public MapboxLiveSubComponent.Builder get() {
            return new MapboxLiveSubComponentBuilder();
          }
        };
    this.mapboxReplaySubComponentBuilderProvider =
        new Provider<MapboxReplaySubComponent.Builder>() {
          @Override
          public MapboxReplaySubComponent.Builder get() {
            return new MapboxReplaySubComponentBuilder();
          }
        };
    this.raceHistorySubComponentBuilderProvider =
        new Provider<RaceHistorySubComponent.Builder>() {
          @Override
          public RaceHistorySubComponent.Builder get() {
            return new RaceHistorySubComponentBuilder();
          }
        };
    this.planSubComponentBuilderProvider =
        new Provider<PlanSubComponent.Builder>() {
          @Override
          public PlanSubComponent.Builder get() {
            return new PlanSubComponentBuilder();
          }
        };
    this.restorePremiumSubComponentBuilderProvider =
        new Provider<RestorePremiumSubComponent.Builder>() {
          @Override
          public RestorePremiumSubComponent.Builder get() {
            return new RestorePremiumSubComponentBuilder();
          }
        };
    this.cancelPremiumSubComponentBuilderProvider =
        new Provider<CancelPremiumSubComponent.Builder>() {
          @Override
          public CancelPremiumSubComponent.Builder get() {
            return new CancelPremiumSubComponentBuilder();
          }
        };
    this.leaderboardSubComponentBuilderProvider =
        new Provider<LeaderboardSubComponent.Builder>() {
          @Override
          public LeaderboardSubComponent.Builder get() {
            return new LeaderboardSubComponentBuilder();
          }
        };
  }

  @Override
  public void inject(OuennaviApplication ouennaviApplication) {
    injectOuennaviApplication(ouennaviApplication);
  }

  /**
   * Sets the application's activity dispatching injector through
   * OuennaviApplication_MembersInjector, building the map and injector at this moment. Each call
   * builds a new injector from the same provider fields. Returns the same instance it was given.
   */
  private OuennaviApplication injectOuennaviApplication(OuennaviApplication instance) {
    OuennaviApplication_MembersInjector.injectActivityDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * Builder for the leaderboard subcomponent: build returns a new Impl on each call, and the same
   * pattern repeats for the other seven screens below.
   */
  private final class LeaderboardSubComponentBuilder
      extends LeaderboardSubComponent.Builder {
    @Override
    public LeaderboardSubComponent build() {
      return new LeaderboardSubComponentImpl(this);
    }

    /**
     * Accepts a LeaderboardModule and discards it, so no module state reaches the subcomponent.
     */
    @Override
    public void module(LeaderboardModule module) {
    }
  }

  private final class CancelPremiumSubComponentBuilder
      extends CancelPremiumSubComponent.Builder {
    @Override
    public CancelPremiumSubComponent build() {
      return new CancelPremiumSubComponentImpl(this);
    }

    /**
     * As with the leaderboard builder, the CancelPremiumModule passed here is ignored.
     */
    @Override
    public void module(CancelPremiumModule module) {
    }
  }

  private final class RestorePremiumSubComponentBuilder
      extends RestorePremiumSubComponent.Builder {
    @Override
    public RestorePremiumSubComponent build() {
      return new RestorePremiumSubComponentImpl(this);
    }

    /**
     * The RestorePremiumModule argument is dropped, leaving the builder stateless.
     */
    @Override
    public void module(RestorePremiumModule module) {
    }
  }

  private final class PlanSubComponentBuilder
      extends PlanSubComponent.Builder {
    @Override
    public PlanSubComponent build() {
      return new PlanSubComponentImpl(this);
    }

    /**
     * The PlanModule argument is dropped; build does not depend on whether this was called.
     */
    @Override
    public void module(PlanModule module) {
    }
  }

  private final class RaceHistorySubComponentBuilder
      extends RaceHistorySubComponent.Builder {
    @Override
    public RaceHistorySubComponent build() {
      return new RaceHistorySubComponentImpl(this);
    }

    /**
     * The RaceHistoryModule argument is dropped; build does not depend on whether this was called.
     */
    @Override
    public void module(RaceHistoryModule module) {
    }
  }

  private final class MapboxReplaySubComponentBuilder
      extends MapboxReplaySubComponent.Builder {
    @Override
    public MapboxReplaySubComponent build() {
      return new MapboxReplaySubComponentImpl(this);
    }

    /**
     * The MapboxReplayModule argument is dropped, leaving the builder stateless.
     */
    @Override
    public void module(MapboxReplayModule module) {
    }
  }

  private final class MapboxLiveSubComponentBuilder
      extends MapboxLiveSubComponent.Builder {
    @Override
    public MapboxLiveSubComponent build() {
      return new MapboxLiveSubComponentImpl(this);
    }

    /**
     * The MapboxLiveModule argument is dropped, leaving the builder stateless.
     */
    @Override
    public void module(MapboxLiveModule module) {
    }
  }

  private final class SelectRaceSubComponentBuilder
      extends SelectRaceSubComponent.Builder {
    @Override
    public SelectRaceSubComponent build() {
      return new SelectRaceSubComponentImpl(this);
    }

    /**
     * The SelectRaceModule argument is dropped; build does not depend on whether this was called.
     */
    @Override
    public void module(SelectRaceModule module) {
    }
  }

  private final class LeaderboardSubComponentImpl
      implements LeaderboardSubComponent {
    /**
     * Ignores its builder argument and holds no state of its own.
     */
    private LeaderboardSubComponentImpl(LeaderboardSubComponentBuilder builder) {}

    /**
     * Leaves the activity untouched: this subcomponent sets no fields on LeaderboardActivity.
     */
    @Override
    public void inject(LeaderboardActivity activity) {
    }
  }

  private final class CancelPremiumSubComponentImpl
      implements CancelPremiumSubComponent {
    private CancelPremiumSubComponentImpl(CancelPremiumSubComponentBuilder builder) {}

    /**
     * No fields are set on CancelPremiumActivity here.
     */
    @Override
    public void inject(CancelPremiumActivity activity) {
    }
  }

  private final class RestorePremiumSubComponentImpl
      implements RestorePremiumSubComponent {
    private RestorePremiumSubComponentImpl(RestorePremiumSubComponentBuilder builder) {}

    /**
     * No fields are set on RestorePremiumActivity here.
     */
    @Override
    public void inject(RestorePremiumActivity activity) {
    }
  }

  private final class PlanSubComponentImpl
      implements PlanSubComponent {
    private PlanSubComponentImpl(PlanSubComponentBuilder builder) {}

    /**
     * No fields are set on PlanActivity here.
     */
    @Override
    public void inject(PlanActivity activity) {
    }
  }

  private final class RaceHistorySubComponentImpl
      implements RaceHistorySubComponent {
    private RaceHistorySubComponentImpl(RaceHistorySubComponentBuilder builder) {}

    /**
     * No fields are set on RaceHistoryActivity here.
     */
    @Override
    public void inject(RaceHistoryActivity activity) {
    }
  }

  private final class MapboxReplaySubComponentImpl
      implements MapboxReplaySubComponent {
    private MapboxReplaySubComponentImpl(MapboxReplaySubComponentBuilder builder) {}

    /**
     * No fields are set on MapboxReplayActivity here.
     */
    @Override
    public void inject(MapboxReplayActivity activity) {
    }
  }

  private final class MapboxLiveSubComponentImpl
      implements MapboxLiveSubComponent {
    private MapboxLiveSubComponentImpl(MapboxLiveSubComponentBuilder builder) {}

    /**
     * No fields are set on MapboxLiveActivity here.
     */
    @Override
    public void inject(MapboxLiveActivity activity) {
    }
  }

  private final class SelectRaceSubComponentImpl
      implements SelectRaceSubComponent {
    private SelectRaceSubComponentImpl(SelectRaceSubComponentBuilder builder) {}

    /**
     * No fields are set on SelectRaceActivity here.
     */
    @Override
    public void inject(SelectRaceActivity activity) {
    }
  }

  /**
   * Carries no configuration; its private constructor means a Builder is obtained only from
   * builder() or create().
   */
  public static final class Builder {
    private Builder() {
    }

    /**
     * Creates a new component on each call; separate components share no provider fields or
     * injectors.
     */
    public AppComponent build() {
      return new DaggerAppComponent(this);
    }
  }
}
