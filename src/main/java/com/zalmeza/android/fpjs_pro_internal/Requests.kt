/*
 * Declares one abstract Provider subclass per signal kind, fixing the value type each must supply:
 * Bundle, String, Int, Long, List, an Iterable, or a nullable ComponentEntry. These types line up
 * with the parameter types of the checks in RequestChecks.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Bundle

// The signal requests: each is a provider that the library's caller hands in.

abstract class BundleRequest : Provider<Bundle>()

abstract class DeviceInfoRequest : Provider<String>()

abstract class ComponentListRequest : Provider<Iterable<Any?>>()

abstract class ScreenRequest : Provider<Iterable<Any?>>()

abstract class NetworkRequest : Provider<String>()

abstract class SettingsRequest : Provider<String>()

abstract class LogRequest : Provider<String>()

abstract class BuildInfoRequest : Provider<Int>()

abstract class SensorRequest : Provider<List<*>>()

abstract class StorageRequest : Provider<Long>()

abstract class CardListRequest : Provider<Iterable<Any?>>()

abstract class LocaleRequest : Provider<String>()

abstract class ComponentEntryRequest : Provider<ComponentEntry?>()
