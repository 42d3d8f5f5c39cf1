/*
 * Plants a CrashlyticsTree so that Timber log calls reach Crashlytics; repeated calls plant
 * another tree.
 */
package pl.renteria.cerber.android

import timber.log.Timber

object CerberApplicationHelper {

    @JvmStatic
    fun initTimber() {
        Timber.plant(CrashlyticsTree())
    }
}
