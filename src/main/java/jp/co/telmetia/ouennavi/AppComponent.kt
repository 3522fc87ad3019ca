/*
 * Dagger component built from ActivityModule that performs member injection into
 * OuennaviApplication.
 */
package jp.co.telmetia.ouennavi

import dagger.Component
import dagger.android.AndroidInjector
import jp.co.telmetia.ouennavi.di.ActivityModule

@Component(modules = [ActivityModule::class])
interface AppComponent : AndroidInjector<OuennaviApplication>
