/*
 * Declares the Dagger subcomponent that injects LeaderboardActivity, and its builder turns the
 * seeded activity into a LeaderboardModule.
 */
package jp.co.telmetia.ouennavi.vipermodule.leaderboard.di

import dagger.Subcomponent
import dagger.android.AndroidInjector

import jp.co.telmetia.ouennavi.vipermodule.leaderboard.view.LeaderboardActivity

/**
 * LeaderboardActivityのDI解決のSubComponent
 */
@Subcomponent(modules = [LeaderboardModule::class])
interface LeaderboardSubComponent: AndroidInjector<LeaderboardActivity> {

    /**
     * LeaderboardModulを解決したLeaderboardSubComponentを作成するためのBuilderを生成する
     */
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<LeaderboardActivity>() {
        /**
         * seedInstance実装
         * @param instance 注入対象となるLeaderboardActivityのインスタンス
         */
        override fun seedInstance(instance: LeaderboardActivity?) {
            // A null activity is ignored, so no module is passed to module() and none of the VIPER
            // parts are built for it.
            if(instance == null){
                return
            }
            // Dagger implements module(), and this call hands it the fully wired stack.
            this.module(LeaderboardModule(instance))
        }

        /**
         * LeaderboardModulを導出する抽象関数を定義する
         */
        abstract fun module(module: LeaderboardModule)
    }
}
