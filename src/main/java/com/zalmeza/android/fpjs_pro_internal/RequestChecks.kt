/*
 * Binds each request kind to a function value. Mappers turn a provider's value into the form that
 * is passed on, and predicates decide whether a value counts as not available. The bindings are
 * shared singletons, so several kinds can run the very same check.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Bundle

// The "not available" checks and the mappers of ProRequestDispatcher's requests, by value type.

internal val ValueMapper: (Any) -> Any = IdentityFunction.INSTANCE

internal val ComponentListMapper: (Any) -> Any = IdentityFunction.INSTANCE

internal val ScreenMapper: (Any) -> Any = IdentityFunction.INSTANCE

/**
 * DeviceInfo, Settings and Locale share one instance, so changing it changes all three checks at
 * once.
 */
internal val DeviceInfoPredicate: (String) -> Boolean = EmptyStringFunction.INSTANCE

internal val SettingsPredicate: (String) -> Boolean = EmptyStringFunction.INSTANCE

internal val LocalePredicate: (String) -> Boolean = EmptyStringFunction.INSTANCE

internal val NetworkPredicate: (String) -> Boolean = EmptyCheckFunction.INSTANCE

internal val LogPredicate: (String) -> Boolean = EmptyCheckFunction.INSTANCE

/**
 * Each typed check matches its request's value type: Int for build info, Long for storage and List
 * for sensors.
 */
internal val BuildInfoPredicate: (Int) -> Boolean = ZeroIntCheckFunction.INSTANCE

internal val StoragePredicate: (Long) -> Boolean = ZeroCheckFunction.INSTANCE

internal val SensorPredicate: (List<*>) -> Boolean = ListPredicate

/** An empty bundle holds no signal. */
internal object BundlePredicate : (Bundle) -> Boolean {
    /**
     * An empty bundle gives true. A bundle with any key gives false, even if that key maps to
     * null.
     */
    override fun invoke(bundle: Bundle): Boolean = bundle.isEmpty
}
