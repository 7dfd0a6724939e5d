/*
 * Declares named text slots for the library's signal sources, request kinds and config holders.
 * Every slot holds a HiddenText. Reading the slot itself is harmless, but calling resolve,
 * asString or lazyValue on it throws FpjsException, so code that wants one of these strings must
 * catch that exception. The Lazy fields build their HiddenText on the first read of value.
 * Kotlin's default lazy is synchronized, so concurrent first reads still share one instance.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * The library's own strings, which it keeps hidden. They are not written here: each entry compiles, and resolving
 * it throws FpjsException saying that the text is hidden.
 */
object Constants {
    /**
     * One lazily built slot for each kind of information source, from audio to window.
     */
    @JvmField
    val AudioInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val BuildInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ClockInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val CpuInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val DeviceInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val FontInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val InputInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val LocaleText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val MemoryInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val NetworkInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val OutcomeMapperText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val PayloadMapperText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ProcessInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ProductInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ResultMapperText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ScreenInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val SensorInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val SettingsInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val TimeZoneText: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val WindowInfoText: Lazy<HiddenText> = lazy { HiddenText() }

    /**
     * Lazily built slots for the config, defaults, object, params and setup entries.
     */
    @JvmField
    val configEntry: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val defaultsEntry: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val objectEntry: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val paramsEntry: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val setupEntry: Lazy<HiddenText> = lazy { HiddenText() }

    /**
     * Upper-case slots for the signal kinds. Each one is lazy, like the slots above.
     */
    @JvmField
    val BUNDLE: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val DEVICE_INFO: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val COMPONENT_LIST: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val SCREEN: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val NETWORK: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val SETTINGS: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val LOG: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val BUILD_INFO: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val SENSOR: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val STORAGE: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val CARD_LIST: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val LOCALE: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val COMPONENT_ENTRY: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val CARD: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val RAW_PAIRS: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val SHARED_PAIRS: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val DISTINCT_GROUPS: Lazy<HiddenText> = lazy { HiddenText() }

    /**
     * One lazily built label for each config holder, A through H.
     */
    @JvmField
    val ConfigHolderALabel: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ConfigHolderBLabel: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ConfigHolderCLabel: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ConfigHolderDLabel: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ConfigHolderELabel: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ConfigHolderFLabel: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ConfigHolderGLabel: Lazy<HiddenText> = lazy { HiddenText() }

    @JvmField
    val ConfigHolderHLabel: Lazy<HiddenText> = lazy { HiddenText() }

    /**
     * From here on the fields are not wrapped in Lazy. Each HiddenText is created as soon as
     * Constants is first initialised, and callers read it directly, without value.
     */
    @JvmField
    val ConfigEntry = HiddenText()

    @JvmField
    val DefaultTag = HiddenText()

    @JvmField
    val FilePath = HiddenText()

    @JvmField
    val ItemEntry = HiddenText()

    @JvmField
    val ReadyStateEntry = HiddenText()

    @JvmField
    val SecondaryEntry = HiddenText()

    @JvmField
    val TertiaryEntry = HiddenText()

    @JvmField
    val ResponseMapperTag = HiddenText()

    @JvmField
    val SimpleResponseMapperTag = HiddenText()

    @JvmField
    val StatusResponseMapperTag = HiddenText()
}
