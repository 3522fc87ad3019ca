/*
 * Wires activity injection for the app with Dagger: create() or builder().build() makes the
 * component, and its constructor runs initialize, which fills nine provider fields that each
 * return a new subcomponent builder. inject(application) then builds a map from nine activity
 * classes to those providers, wraps it in a DispatchingAndroidInjector and sets it on the
 * application. When the dispatcher handles one of those activities, the matching provider yields a
 * builder whose build() makes a subcomponent. The module() and inject() bodies here are all empty,
 * so these subcomponents set nothing on the activity. initialize must run before any map is built,
 * or the map would hold null providers.
 */
package jp.co.telmetia.ouennavi;

import android.app.Activity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di.CancelPremiumModule;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.di.CancelPremiumSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.cancel_premium.view.CancelPremiumActivity;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.di.LeaderboardModule;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.di.LeaderboardSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity;
import jp.co.telmetia.ouennavi.vipermodule.live_map.di.MapboxLiveModule;
import jp.co.telmetia.ouennavi.vipermodule.live_map.di.MapboxLiveSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.live_map.view.MapboxLiveActivity;
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.di.OuenCounterModule;
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.di.OuenCounterSubComponent;
import jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view.OuenCounterActivity;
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

public final class DaggerAppComponent implements AppComponent {
  /**
   * Provider behind the SelectRaceActivity entry of the injector map; like the eight fields below,
   * it is assigned once in initialize and is null until then.
   */
  private Provider<SelectRaceSubComponent.Builder> selectRaceSubComponentBuilderProvider;

  /**
   * Backs the MapboxLiveActivity key; each get() returns a fresh MapboxLiveSubComponentBuilder, so
   * no builder state is shared between activities.
   */
  private Provider<MapboxLiveSubComponent.Builder> mapboxLiveSubComponentBuilderProvider;

  /**
   * Backs the MapboxReplayActivity key of the map.
   */
  private Provider<MapboxReplaySubComponent.Builder> mapboxReplaySubComponentBuilderProvider;

  /**
   * Backs the RaceHistoryActivity key of the map.
   */
  private Provider<RaceHistorySubComponent.Builder> raceHistorySubComponentBuilderProvider;

  /**
   * Backs the PlanActivity key of the map.
   */
  private Provider<PlanSubComponent.Builder> planSubComponentBuilderProvider;

  /**
   * Backs the RestorePremiumActivity key of the map.
   */
  private Provider<RestorePremiumSubComponent.Builder> restorePremiumSubComponentBuilderProvider;

  /**
   * Backs the CancelPremiumActivity key of the map.
   */
  private Provider<CancelPremiumSubComponent.Builder> cancelPremiumSubComponentBuilderProvider;

  /**
   * Backs the LeaderboardActivity key of the map.
   */
  private Provider<LeaderboardSubComponent.Builder> leaderboardSubComponentBuilderProvider;

  /**
   * Backs the OuenCounterActivity key of the map.
   */
  private Provider<OuenCounterSubComponent.Builder> ouenCounterSubComponentBuilderProvider;

  /**
   * The builder carries no settings, so initialize gets nothing from it; calling initialize here
   * is what makes the provider fields non-null before inject() can read them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a Builder with nothing to configure; build() is its only step.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(); each call yields a separate component with its own providers.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  /**
   * Builds a new nine-entry map on every call, sized by newMapBuilder(9) to match the nine put()
   * calls. The raw (Provider) casts are unchecked, letting each typed builder provider sit under
   * the shared factory value type, so a type mismatch would only surface when the dispatcher uses
   * that value.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
        newMapBuilder(9).put(SelectRaceActivity.class, (Provider) selectRaceSubComponentBuilderProvider)
        .put(MapboxLiveActivity.class, (Provider) mapboxLiveSubComponentBuilderProvider)
        .put(MapboxReplayActivity.class, (Provider) mapboxReplaySubComponentBuilderProvider)
        .put(RaceHistoryActivity.class, (Provider) raceHistorySubComponentBuilderProvider)
        .put(PlanActivity.class, (Provider) planSubComponentBuilderProvider)
        .put(RestorePremiumActivity.class, (Provider) restorePremiumSubComponentBuilderProvider)
        .put(CancelPremiumActivity.class, (Provider) cancelPremiumSubComponentBuilderProvider)
        .put(LeaderboardActivity.class, (Provider) leaderboardSubComponentBuilderProvider)
        .put(OuenCounterActivity.class, (Provider) ouenCounterSubComponentBuilderProvider).build();
  }

  /**
   * Makes a new dispatcher on each call from a freshly built map, so two inject() calls give the
   * application two distinct dispatcher objects.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Assigns each provider as an anonymous class with no caching: every get() call constructs a new
   * builder. The builder argument is not read.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.selectRaceSubComponentBuilderProvider = new Provider<SelectRaceSubComponent.Builder>() {
      @Override
      public SelectRaceSubComponent.Builder get() {
        // A new builder per request, so a module() call on one request never carries into another.
        return new SelectRaceSubComponentBuilder();
      }
    };
    this.mapboxLiveSubComponentBuilderProvider = new Provider<MapboxLiveSubComponent.Builder>() {
      @Override
      public MapboxLiveSubComponent.Builder get() {
        return new MapboxLiveSubComponentBuilder();
      }
    };
    this.mapboxReplaySubComponentBuilderProvider = new Provider<MapboxReplaySubComponent.Builder>() {
      @Override
      public MapboxReplaySubComponent.Builder get() {
        return new MapboxReplaySubComponentBuilder();
      }
    };
    this.raceHistorySubComponentBuilderProvider = new Provider<RaceHistorySubComponent.Builder>() {
      @Override
      public RaceHistorySubComponent.Builder get() {
        return new RaceHistorySubComponentBuilder();
      }
    };
    this.planSubComponentBuilderProvider = new Provider<PlanSubComponent.Builder>() {
      @Override
      public PlanSubComponent.Builder get() {
        return new PlanSubComponentBuilder();
      }
    };
    this.restorePremiumSubComponentBuilderProvider = new Provider<RestorePremiumSubComponent.Builder>() {
      @Override
      public RestorePremiumSubComponent.Builder get() {
        return new RestorePremiumSubComponentBuilder();
      }
    };
    this.cancelPremiumSubComponentBuilderProvider = new Provider<CancelPremiumSubComponent.Builder>() {
      @Override
      public CancelPremiumSubComponent.Builder get() {
        return new CancelPremiumSubComponentBuilder();
      }
    };
    this.leaderboardSubComponentBuilderProvider = new Provider<LeaderboardSubComponent.Builder>() {
      @Override
      public LeaderboardSubComponent.Builder get() {
        return new LeaderboardSubComponentBuilder();
      }
    };
    this.ouenCounterSubComponentBuilderProvider = new Provider<OuenCounterSubComponent.Builder>() {
      @Override
      public OuenCounterSubComponent.Builder get() {
        return new OuenCounterSubComponentBuilder();
      }
    };
  }

  /**
   * The one public injection method here; every activity-side dependency reaches the app only
   * through the dispatcher this sets on the application.
   */
  @Override
  public void inject(OuennaviApplication application) {
    injectOuennaviApplication(application);
  }

  /**
   * Sets the application's activity dispatcher through the members injector and returns the same
   * instance; inject() discards that return value.
   */
  private OuennaviApplication injectOuennaviApplication(OuennaviApplication instance) {
    OuennaviApplication_MembersInjector.injectActivityDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * Its private constructor means instances come only from builder() or create(); it has no
   * setters to call before build().
   */
  public static final class Builder {
    private Builder() {
    }

    /**
     * Each call constructs a new component, which runs initialize again.
     */
    public AppComponent build() {
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Non-static inner class, so each instance belongs to the enclosing component. module() drops
   * its argument and build() ignores the builder's empty state.
   */
  private final class SelectRaceSubComponentBuilder extends SelectRaceSubComponent.Builder {
    @Override
    public void module(SelectRaceModule module) {
    }

    @Override
    public SelectRaceSubComponent build() {
      return new SelectRaceSubComponentImpl(this);
    }
  }

  /**
   * Keeps nothing from its builder; inject() leaves the activity unchanged, so its fields stay as
   * the activity set them.
   */
  private final class SelectRaceSubComponentImpl implements SelectRaceSubComponent {
    private SelectRaceSubComponentImpl(SelectRaceSubComponentBuilder builder) {
    }

    @Override
    public void inject(SelectRaceActivity activity) {
    }
  }

  /**
   * Same shape as the SelectRace builder: the module passed in is not stored, and build() returns
   * a new implementation each time.
   */
  private final class MapboxLiveSubComponentBuilder extends MapboxLiveSubComponent.Builder {
    @Override
    public void module(MapboxLiveModule module) {
    }

    @Override
    public MapboxLiveSubComponent build() {
      return new MapboxLiveSubComponentImpl(this);
    }
  }

  /**
   * inject() returns without touching the MapboxLiveActivity.
   */
  private final class MapboxLiveSubComponentImpl implements MapboxLiveSubComponent {
    private MapboxLiveSubComponentImpl(MapboxLiveSubComponentBuilder builder) {
    }

    @Override
    public void inject(MapboxLiveActivity activity) {
    }
  }

  /**
   * The module passed in is dropped; build() returns a new implementation each time.
   */
  private final class MapboxReplaySubComponentBuilder extends MapboxReplaySubComponent.Builder {
    @Override
    public void module(MapboxReplayModule module) {
    }

    @Override
    public MapboxReplaySubComponent build() {
      return new MapboxReplaySubComponentImpl(this);
    }
  }

  private final class MapboxReplaySubComponentImpl implements MapboxReplaySubComponent {
    private MapboxReplaySubComponentImpl(MapboxReplaySubComponentBuilder builder) {
    }

    @Override
    public void inject(MapboxReplayActivity activity) {
    }
  }

  /**
   * The module passed in is dropped; build() returns a new implementation each time.
   */
  private final class RaceHistorySubComponentBuilder extends RaceHistorySubComponent.Builder {
    @Override
    public void module(RaceHistoryModule module) {
    }

    @Override
    public RaceHistorySubComponent build() {
      return new RaceHistorySubComponentImpl(this);
    }
  }

  private final class RaceHistorySubComponentImpl implements RaceHistorySubComponent {
    private RaceHistorySubComponentImpl(RaceHistorySubComponentBuilder builder) {
    }

    @Override
    public void inject(RaceHistoryActivity activity) {
    }
  }

  /**
   * The module passed in is dropped; build() returns a new implementation each time.
   */
  private final class PlanSubComponentBuilder extends PlanSubComponent.Builder {
    @Override
    public void module(PlanModule module) {
    }

    @Override
    public PlanSubComponent build() {
      return new PlanSubComponentImpl(this);
    }
  }

  private final class PlanSubComponentImpl implements PlanSubComponent {
    private PlanSubComponentImpl(PlanSubComponentBuilder builder) {
    }

    @Override
    public void inject(PlanActivity activity) {
    }
  }

  /**
   * The module passed in is dropped; build() returns a new implementation each time.
   */
  private final class RestorePremiumSubComponentBuilder extends RestorePremiumSubComponent.Builder {
    @Override
    public void module(RestorePremiumModule module) {
    }

    @Override
    public RestorePremiumSubComponent build() {
      return new RestorePremiumSubComponentImpl(this);
    }
  }

  private final class RestorePremiumSubComponentImpl implements RestorePremiumSubComponent {
    private RestorePremiumSubComponentImpl(RestorePremiumSubComponentBuilder builder) {
    }

    @Override
    public void inject(RestorePremiumActivity activity) {
    }
  }

  /**
   * The module passed in is dropped; build() returns a new implementation each time.
   */
  private final class CancelPremiumSubComponentBuilder extends CancelPremiumSubComponent.Builder {
    @Override
    public void module(CancelPremiumModule module) {
    }

    @Override
    public CancelPremiumSubComponent build() {
      return new CancelPremiumSubComponentImpl(this);
    }
  }

  private final class CancelPremiumSubComponentImpl implements CancelPremiumSubComponent {
    private CancelPremiumSubComponentImpl(CancelPremiumSubComponentBuilder builder) {
    }

    @Override
    public void inject(CancelPremiumActivity activity) {
    }
  }

  /**
   * The module passed in is dropped; build() returns a new implementation each time.
   */
  private final class LeaderboardSubComponentBuilder extends LeaderboardSubComponent.Builder {
    @Override
    public void module(LeaderboardModule module) {
    }

    @Override
    public LeaderboardSubComponent build() {
      return new LeaderboardSubComponentImpl(this);
    }
  }

  private final class LeaderboardSubComponentImpl implements LeaderboardSubComponent {
    private LeaderboardSubComponentImpl(LeaderboardSubComponentBuilder builder) {
    }

    @Override
    public void inject(LeaderboardActivity activity) {
    }
  }

  /**
   * The module passed in is dropped; build() returns a new implementation each time.
   */
  private final class OuenCounterSubComponentBuilder extends OuenCounterSubComponent.Builder {
    @Override
    public void module(OuenCounterModule module) {
    }

    @Override
    public OuenCounterSubComponent build() {
      return new OuenCounterSubComponentImpl(this);
    }
  }

  private final class OuenCounterSubComponentImpl implements OuenCounterSubComponent {
    private OuenCounterSubComponentImpl(OuenCounterSubComponentBuilder builder) {
    }

    @Override
    public void inject(OuenCounterActivity activity) {
    }
  }
}
