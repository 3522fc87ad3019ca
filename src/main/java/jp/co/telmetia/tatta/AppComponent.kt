/*
 * Declares the Dagger root component that injects OuennaviApplication using bindings from
 * ActivityModule.
 */
package jp.co.telmetia.tatta

import dagger.Component
import dagger.android.AndroidInjector
import jp.co.telmetia.ouennavi.OuennaviApplication
import jp.co.telmetia.ouennavi.di.ActivityModule

/**
 * Extending AndroidInjector makes Dagger generate the inject method for the application.
 */
@Component(modules = [ActivityModule::class])
interface AppComponent : AndroidInjector<OuennaviApplication>
