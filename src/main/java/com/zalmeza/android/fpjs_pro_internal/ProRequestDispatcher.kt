/*
 * Turns device-data requests into result wrappers. Each public request method pairs a request
 * provider with a name from Constants and a check function. Most of them pass that triple to
 * executeRequestWithPrerequisite, which adds ValueMapper and calls dispatchState with fixed keys.
 * dispatchState derives a case number from its six keys and runs a handler: cases 5 and the else
 * branch turn the provider's value into a ListResult or an ErrorResult, and the other cases build
 * a nested argument array and call back in. Two shared counters, kept in 0..127, are rewritten on
 * nearly every call, and their parity picks between alternative paths, so call order affects which
 * path a later call takes.
 */
package com.zalmeza.android.fpjs_pro_internal

object ProRequestDispatcher {

    // Opaque branch state that only steers the guarded paths below.
    @JvmField
    var primaryCounter: Int = 0

    /**
     * Starts at 1 while primaryCounter starts at 0. Every write to either counter reduces a sum of
     * non-negative terms mod 128, so both stay in 0..127. The counters are shared by every method
     * here and by nested dispatchState calls. The nested objects below declare their own fields
     * with the same names, and those fields shadow these ones inside the objects.
     */
    @JvmField
    var secondaryCounter: Int = 1

    /**
     * Derives a handler index from the six key arguments and runs that handler on [args].
     */
    @JvmStatic
    fun dispatchState(args: Array<Any?>, k1: Int, k2: Int, k3: Int, k4: Int, k5: Int, k6: Int): Any {
        val invK6 = k6.inv()
        val invK2 = k2.inv()
        // By De Morgan, (invK6 or invK2).inv() is k6 and k2. That makes firstTerm (k6 and not k1)
        // or (k6 and k2) or (k2 and not k1), secondTerm k2 and (k1 or k6), and thirdTerm (k1 and
        // k6) or k2.
        val k2AndK6 = (invK6 or invK2).inv()
        val firstTerm = (invK6 or k1).inv() or k2AndK6 or (invK2 or k1).inv()
        val invK1 = k1.inv()
        val secondTerm = (invK2 or invK1).inv() or k2AndK6
        val thirdTerm = (invK1 or invK6).inv() or k2
        val combined = BranchMath.calculator.combine(k4, -1151578525, -700610695 * k5 + (k6 + k2 + k3))
        // The handler number comes from BranchMath.calculator, fed with combined and with weighted
        // sums of all six keys and the three terms. Callers build their arrays to fit the
        // handlers: four-slot arrays (provider, name, check, mapper) match what case 5 reads, and
        // three-slot arrays (provider, name, mapper) match the else branch.
        when (BranchMath.calculator.selectCase(combined, -395509760,
                k4 * 1568885315 + (k5 * -499299047 + (k3 * 323709601
                + (thirdTerm * 276 + (secondTerm * 276 + (firstTerm * 276 + (k2 * 323709049 + (k6 * 323709325 - 650539883))))))),
                -772603904,
                374145024 * combined + (367394816 * k4 + (-665714688 * k5 + (-597557248 * k3 + (-1762861932 * thirdTerm
                + (secondTerm * -1762861932 + (firstTerm * -1762861932 + (-1366800679 * k2 + (1165304685 * k6 + 1030029312)))))))))) {
            1 -> {
                // A null request is allowed through to the shared path. A non-null value of
                // another type throws ClassCastException here.
                val bundleRequest = args[0] as BundleRequest?
                val counter = primaryCounter
                // ((c or k) shl 1) - (c xor k) equals c + k. With counter 0 and k 0x25, this is 74
                // - 37 = 37, an odd value.
                val next = ((counter or 0x25) shl 1) - (counter xor 0x25)
                secondaryCounter = next % 128
                val parity = next % 2
                val name = Constants.BUNDLE.value.resolve()
                if (parity == 0) {
                    // The name is resolved once, before the parity test, so both paths receive the
                    // same string.
                    executeRequestWithPrerequisite(bundleRequest, name, BundlePredicate)
                    throw NullPointerException()
                }
                val result = executeRequestWithPrerequisite(bundleRequest, name, BundlePredicate)
                primaryCounter = (secondaryCounter + 59) % 128
                return result
            }
            2 -> {
                val deviceInfoRequest = args[0] as DeviceInfoRequest?
                primaryCounter = (secondaryCounter + 23) % 128
                val result = executeRequestWithPrerequisite(deviceInfoRequest, Constants.DEVICE_INFO.value.resolve(), DeviceInfoPredicate)
                val counter = secondaryCounter
                val next = ((counter or 0x6b) shl 1) - (counter xor 0x6b)
                primaryCounter = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return result
            }
            3 -> {
                // Case 3 does not call executeRequestWithPrerequisite. It builds the three-slot
                // shape itself with ComponentListMapper as the mapper, so the fixed ListPredicate
                // check applies rather than a per-request one.
                val nestedArgs = arrayOfNulls<Any>(3)
                nestedArgs[0] = args[0] as ComponentListRequest?
                val counter = secondaryCounter
                // (c and 1) + (c or 1) equals c + 1. For example, 5 gives 1 + 5 = 6.
                primaryCounter = ((counter and 1) + (counter or 1)) % 128
                nestedArgs[1] = Constants.COMPONENT_LIST.value.resolve()
                nestedArgs[2] = ComponentListMapper
                // Kotlin evaluates arguments left to right. The keys are therefore drawn in the
                // order k1, k3, k5, and then k4 inside the argument list. Moving these lines
                // changes which drawn value fills which slot.
                val firstKey = DispatchKeys.next()
                val thirdKey = DispatchKeys.next()
                val fifthKey = DispatchKeys.next()
                val result = dispatchState(nestedArgs, firstKey, 747240535, thirdKey, DispatchKeys.next(),
                        fifthKey, -747240535) as JsonWrapper<Any>
                val counterAfter = primaryCounter
                val next = (counterAfter xor 0x13) + ((counterAfter and 0x13) shl 1)
                secondaryCounter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return result
            }
            4 -> {
                val screenRequest = args[0] as ScreenRequest?
                val next = secondaryCounter + 65
                primaryCounter = next % 128
                if (next % 2 == 0) {
                    // The screen request takes the same three-slot route as case 3, using
                    // ScreenMapper.
                    val nestedArgs = arrayOf<Any?>(screenRequest, Constants.SCREEN.value.resolve(), ScreenMapper)
                    val firstKey = DispatchKeys.next()
                    val thirdKey = DispatchKeys.next()
                    val fifthKey = DispatchKeys.next()
                    return dispatchState(nestedArgs, firstKey, 747240535, thirdKey, DispatchKeys.next(),
                            fifthKey, -747240535) as JsonWrapper<Any>
                }
                val nestedArgs = arrayOf<Any?>(screenRequest, Constants.SCREEN.value.resolve(), ScreenMapper)
                val firstKey = DispatchKeys.next()
                val thirdKey = DispatchKeys.next()
                val fifthKey = DispatchKeys.next()
                val result = dispatchState(nestedArgs, firstKey, 747240535, thirdKey, DispatchKeys.next(),
                        fifthKey, -747240535) as JsonWrapper<Any>
                throw NullPointerException()
            }
            5 -> {
                // Case 5 expects exactly four slots. A null name fails the non-null String cast,
                // and a check or mapper that is not a Function1 fails its cast.
                val provider = args[0] as Provider<*>?
                val name = args[1] as String
                val predicate = args[2] as Function1<Any?, Any?>
                val mapper = args[3] as Function1<Any?, Any?>
                val counter = secondaryCounter
                // (c xor k) + ((c and k) shl 1) is the plain sum c + k, here taken mod 128.
                // Counter 1 with 0x6d gives 110.
                val next = ((counter xor 0x6d) + ((counter and 0x6d) shl 1)) % 128
                primaryCounter = next
                if (provider != null) {
                    secondaryCounter = ((next and 0x3b) + (next or 0x3b)) % 128
                    // A true result from the check leads to the ErrorResult. A non-Boolean result
                    // throws ClassCastException. The check and the mapped value come from two
                    // separate provide() calls.
                    if (!(predicate.invoke(provider.provide()) as Boolean)) {
                        val listResult = ListResult(mapper.invoke(provider.provide()), name)
                        secondaryCounter = (primaryCounter + 125) % 128
                        return listResult
                    }
                }
                // Reached when the provider is null or when its value passes the check. The result
                // carries the name, a null second argument and Status.ErrorKind.KindA.
                return ErrorResult(name, null, Status.ErrorKind.KindA)
            }
            6 -> {
                val networkRequest = args[0] as NetworkRequest?
                val counter = primaryCounter
                secondaryCounter = ((counter and 0x29) + (counter or 0x29)) % 128
                val result = executeRequestWithPrerequisite(networkRequest, Constants.NETWORK.value.resolve(), NetworkPredicate)
                val counterAfter = secondaryCounter
                val next = (counterAfter and 0x31) + (counterAfter or 0x31)
                primaryCounter = next % 128
                if (next % 2 != 0) {
                    60 / 0
                }
                return result
            }
            7 -> {
                val settingsRequest = args[0] as SettingsRequest?
                primaryCounter = (secondaryCounter + 63) % 128
                val result = executeRequestWithPrerequisite(settingsRequest, Constants.SETTINGS.value.resolve(), SettingsPredicate)
                val next = primaryCounter + 101
                secondaryCounter = next % 128
                if (next % 2 == 0) {
                    7 / 0
                }
                return result
            }
            else -> {
                // The else branch reads three slots. It takes no check from args and always
                // applies ListPredicate.
                val provider = args[0] as Provider<*>?
                val name = args[1] as String
                val mapper = args[2] as Function1<Any?, Any?>
                val counter = secondaryCounter
                primaryCounter = ((counter and 0x71) + (counter or 0x71)) % 128
                val predicate = ListPredicate as Function1<Any?, Any?>
                // This overwrites the value assigned to primaryCounter two lines above, so only
                // secondaryCounter + 107 decides the parity.
                val next = secondaryCounter + 107
                primaryCounter = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                val result: JsonWrapper<*>
                // The mapped list comes from a second provide() call, not from the value the check
                // saw. A value that is not an Iterable throws ClassCastException at the cast.
                if (provider != null && !(predicate.invoke(provider.provide()) as Boolean)) {
                    val items = provider.provide() as Iterable<Any?>
                    // The capacity is the exact size for a Collection and 10 for any other
                    // Iterable. An empty Iterable yields a ListResult with an empty list, not an
                    // ErrorResult.
                    val mapped = ArrayList<Any?>(if (items is Collection<*>) items.size else 10)
                    val iterator = items.iterator()
                    // The counter writes inside the loop only advance state. Each element is
                    // mapped once, in iteration order.
                    while (iterator.hasNext()) {
                        secondaryCounter = (primaryCounter + 23) % 128
                        mapped.add(mapper.invoke(iterator.next()))
                        primaryCounter = (secondaryCounter + 99) % 128
                    }
                    result = ListResult(mapped, name)
                    secondaryCounter = (primaryCounter + 47) % 128
                } else {
                    result = ErrorResult(name, null, Status.ErrorKind.KindA)
                    val counterAfter = secondaryCounter
                    primaryCounter = ((counterAfter and 0x1b) + (counterAfter or 0x1b)) % 128
                }
                secondaryCounter = (primaryCounter + 107) % 128
                return result
            }
        }
    }

    /**
     * Packs the request, name and check with ValueMapper and passes them to dispatchState. The
     * cast to JsonWrapper<Any> checks only the class, not the type argument, so a mismatched element
     * type surfaces only where the value is used.
     */
    @JvmStatic
    fun executeRequestWithPrerequisite(
        request: Provider<*>?,
        requestMethod: String,
        prerequisiteCheck: Function1<*, *>,
    ): JsonWrapper<Any> {
        // The same identity as above: next is secondaryCounter + 0x1b, then reduced mod 128 into
        // primaryCounter.
        val counter = secondaryCounter
        val next = ((counter or 0x1b) shl 1) - (counter xor 0x1b)
        primaryCounter = next % 128
        if (next % 2 == 0) {
            // ValueMapper fills the fourth slot, which gives the four-slot shape that case 5
            // reads. The caller's check stays in the third slot.
            val args = arrayOf<Any?>(request, requestMethod, prerequisiteCheck, ValueMapper)
            val firstKey = DispatchKeys.next()
            val thirdKey = DispatchKeys.next()
            val fifthKey = DispatchKeys.next()
            // This cast checks only that the result is a JsonWrapper. An ErrorResult or ListResult
            // passes as long as it is one.
            val result = dispatchState(args, firstKey, -24521226, thirdKey, DispatchKeys.next(), fifthKey,
                    24521231) as JsonWrapper<Any>
            val counterAfter = secondaryCounter
            primaryCounter = ((counterAfter and 0x21) + (counterAfter or 0x21)) % 128
            return result
        }
        val args = arrayOf<Any?>(request, requestMethod, prerequisiteCheck, ValueMapper)
        val firstKey = DispatchKeys.next()
        val thirdKey = DispatchKeys.next()
        val fifthKey = DispatchKeys.next()
        val result = dispatchState(args, firstKey, -24521226, thirdKey, DispatchKeys.next(), fifthKey,
                24521231) as JsonWrapper<Any>
        throw NullPointerException()
    }

    @JvmStatic
    fun requestLog(logRequest: LogRequest?): JsonWrapper<Any> {
        val counter = secondaryCounter
        // The sum here is secondaryCounter + 9. LogPredicate is the check applied to the log
        // request's value.
        primaryCounter = ((counter xor 9) + ((counter and 9) shl 1)) % 128
        val result = executeRequestWithPrerequisite(logRequest, Constants.LOG.value.resolve(), LogPredicate)
        secondaryCounter = (primaryCounter + 119) % 128
        return result
    }

    @JvmStatic
    fun requestBuildInfo(buildInfoRequest: BuildInfoRequest?): JsonWrapper<Any> {
        val counter = primaryCounter
        // With primaryCounter at 0, next is 107 (0 + 0x6b). Its parity is 1, so control reaches
        // the final return.
        val next = (counter xor 0x6b) + ((counter and 0x6b) shl 1)
        secondaryCounter = next % 128
        val parity = next % 2
        val name = Constants.BUILD_INFO.value.resolve()
        if (parity == 0) {
            executeRequestWithPrerequisite(buildInfoRequest, name, BuildInfoPredicate)
            throw NullPointerException()
        }
        return executeRequestWithPrerequisite(buildInfoRequest, name, BuildInfoPredicate)
    }

    @JvmStatic
    fun requestSensor(sensorRequest: SensorRequest?): JsonWrapper<Any> {
        // This reads primaryCounter and writes secondaryCounter, unlike requestLog, which reads
        // secondaryCounter and writes primaryCounter.
        val next = primaryCounter + 125
        secondaryCounter = next % 128
        if (next % 2 == 0) {
            executeRequestWithPrerequisite(sensorRequest, Constants.SENSOR.value.resolve(), SensorPredicate)
            throw NullPointerException()
        }
        val result = executeRequestWithPrerequisite(sensorRequest, Constants.SENSOR.value.resolve(), SensorPredicate)
        val nextAfter = primaryCounter + 103
        secondaryCounter = nextAfter % 128
        if (nextAfter % 2 == 0) {
            72 / 0
        }
        return result
    }

    @JvmStatic
    fun requestStorage(storageRequest: StorageRequest?): JsonWrapper<Any> {
        val next = primaryCounter + 25
        secondaryCounter = next % 128
        if (next % 2 == 0) {
            executeRequestWithPrerequisite(storageRequest, Constants.STORAGE.value.resolve(), StoragePredicate)
            throw NullPointerException()
        }
        // The storage request follows the same pattern as requestSensor, with different counter
        // offsets and StoragePredicate as the check.
        val result = executeRequestWithPrerequisite(storageRequest, Constants.STORAGE.value.resolve(), StoragePredicate)
        val nextAfter = primaryCounter + 107
        secondaryCounter = nextAfter % 128
        if (nextAfter % 2 == 0) {
            73 / 0
        }
        return result
    }

    @JvmStatic
    fun requestCardList(cardListRequest: CardListRequest?): JsonWrapper<List<Any>> {
        val next = secondaryCounter + 113
        primaryCounter = next % 128
        if (next % 2 == 0) {
            // The card list uses the three-slot shape with ThrowingMapperLambda as the mapper. The
            // element type in JsonWrapper<List<Any>> is not checked by the cast.
            val args = arrayOf<Any?>(cardListRequest, Constants.CARD_LIST.value.resolve(), ThrowingMapperLambda)
            val firstKey = DispatchKeys.next()
            val thirdKey = DispatchKeys.next()
            val fifthKey = DispatchKeys.next()
            val result = dispatchState(args, firstKey, 747240535, thirdKey, DispatchKeys.next(), fifthKey,
                    -747240535) as JsonWrapper<List<Any>>
            secondaryCounter = (primaryCounter + 113) % 128
            return result
        }
        val args = arrayOf<Any?>(cardListRequest, Constants.CARD_LIST.value.resolve(), ThrowingMapperLambda)
        val firstKey = DispatchKeys.next()
        val thirdKey = DispatchKeys.next()
        val fifthKey = DispatchKeys.next()
        val result = dispatchState(args, firstKey, 747240535, thirdKey, DispatchKeys.next(), fifthKey,
                -747240535) as JsonWrapper<List<Any>>
        throw NullPointerException()
    }

    @JvmStatic
    fun requestLocale(localeRequest: LocaleRequest?): JsonWrapper<Any> {
        val counter = secondaryCounter
        // Here an even sum takes the final return, the opposite of the parity rule in
        // requestBuildInfo. With secondaryCounter at 1, next is 48.
        val next = (counter xor 0x2f) + ((counter and 0x2f) shl 1)
        primaryCounter = next % 128
        val parity = next % 2
        val name = Constants.LOCALE.value.resolve()
        if (parity != 0) {
            executeRequestWithPrerequisite(localeRequest, name, LocalePredicate)
            throw NullPointerException()
        }
        return executeRequestWithPrerequisite(localeRequest, name, LocalePredicate)
    }

    @JvmStatic
    fun requestComponentEntry(componentEntryRequest: ComponentEntryRequest?): JsonWrapper<Any> {
        secondaryCounter = (primaryCounter + 51) % 128
        // This method does not go through executeRequestWithPrerequisite. It builds the four-slot
        // array directly, using KeyEqualityPredicate as the check and PairGroupingMapper in place
        // of ValueMapper.
        val args = arrayOf<Any?>(componentEntryRequest, Constants.COMPONENT_ENTRY.value.resolve(),
                KeyEqualityPredicate, PairGroupingMapper)
        val firstKey = DispatchKeys.next()
        val thirdKey = DispatchKeys.next()
        val fifthKey = DispatchKeys.next()
        val result = dispatchState(args, firstKey, -24521226, thirdKey, DispatchKeys.next(), fifthKey,
                24521231) as JsonWrapper<Any>
        val next = secondaryCounter + 5
        primaryCounter = next % 128
        if (next % 2 != 0) {
            23 / 0
        }
        return result
    }

    /**
     * Used as the mapper in requestCardList. It carries its own counter pair, separate from the
     * outer object's.
     */
    object ThrowingMapperLambda : (Any?) -> Any {
        @JvmField
        var primaryCounter: Int = 0

        @JvmField
        var secondaryCounter: Int = 1

        fun mapValue(card: Card?): Any {
            val counter = secondaryCounter
            val next = (counter and 7) + (counter or 7)
            primaryCounter = next % 128
            if (next % 2 != 0) {
                Constants.CARD.value.resolve()
                throw NullPointerException()
            }
            Constants.CARD.value.resolve()
            throw NullPointerException()
        }

        override fun invoke(p1: Any?): Any {
            val counter = secondaryCounter
            // next is secondaryCounter + 0x67. Starting from 1, that is 104, which is even.
            val next = ((counter or 0x67) shl 1) - (counter xor 0x67)
            primaryCounter = next % 128
            val result: Any
            if (next % 2 != 0) {
                if (p1 != null) {
                    throw ClassCastException()
                }
                result = mapValue(null)
                25 / 0
            } else {
                if (p1 != null) {
                    throw ClassCastException()
                }
                result = mapValue(null)
            }
            val counterAfter = primaryCounter
            secondaryCounter = ((counterAfter xor 0x33) + ((counterAfter and 0x33) shl 1)) % 128
            return result
        }
    }

    /**
     * Acts as the check for component entries. Its own counters shadow the outer ones.
     */
    object KeyEqualityPredicate : (ComponentEntry?) -> Boolean {
        @JvmField
        var primaryCounter: Int = 0

        @JvmField
        var secondaryCounter: Int = 1

        fun isKeyEqual(entry: ComponentEntry?): Boolean {
            val counter = secondaryCounter
            val next = ((counter or 0xf) shl 1) - (counter xor 0xf)
            primaryCounter = next % 128
            val parity = next % 2
            // Kotlin's == calls equals and handles nulls, so a null entry is equal only when the
            // provided key is also null.
            val equal = entry == ComponentEntry.KeyHolder.provideKey()
            if (parity != 0) {
                64 / 0
            }
            return equal
        }

        /**
         * When this check is passed in the four-slot shape, a true result means case 5 returns an
         * ErrorResult instead of a mapped value.
         */
        override fun invoke(p1: ComponentEntry?): Boolean {
            val counter = primaryCounter
            secondaryCounter = ((counter xor 0x6d) + ((counter and 0x6d) shl 1)) % 128
            val result = isKeyEqual(p1)
            val next = primaryCounter + 91
            secondaryCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }
    }

    object PairGroupingMapper : (ComponentEntry?) -> Any {
        @JvmField
        var primaryCounter: Int = 0

        @JvmField
        var secondaryCounter: Int = 1

        init {
            if (((7 shl 1) - 7) % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Splits the entry's pairs into those present in every group and the rest of each group.
         */
        fun groupByKey(entry: ComponentEntry?): Any {
            // The raw pairs come from one set of dispatch keys. The group list comes from a second
            // set, which is called three times to get the count, the flattened items and the
            // groups to filter.
            val pairsArgs = arrayOf<Any?>(entry)
            val pairsFirstSeed = DispatchSeeds.next()
            val pairsSecondSeed = DispatchSeeds.next()
            // Seeds are drawn in the order first, second, then one seed for the second argument
            // and one for the fourth. Keeping these lines in order keeps each seed in its slot.
            val pairs = ComponentEntry.dispatch(-1460081332, DispatchSeeds.next(), pairsSecondSeed, DispatchSeeds.next(),
                    pairsArgs, 1460081332, pairsFirstSeed) as List<Pair<Any?, Any?>>
            val countArgs = arrayOf<Any?>(entry)
            val countFirstSeed = DispatchSeeds.next()
            val countSecondSeed = DispatchSeeds.next()
            val groupCount = (ComponentEntry.dispatch(-320207491, DispatchSeeds.next(), countSecondSeed, DispatchSeeds.next(),
                    countArgs, 320207493, countFirstSeed) as List<*>).size
            val flattenArgs = arrayOf<Any?>(entry)
            val flattenFirstSeed = DispatchSeeds.next()
            val flattenSecondSeed = DispatchSeeds.next()
            val flattened = (ComponentEntry.dispatch(-320207491, DispatchSeeds.next(), flattenSecondSeed, DispatchSeeds.next(),
                    flattenArgs, 320207493, flattenFirstSeed) as List<List<Any?>>).flatten()
            // A LinkedHashMap keeps the order in which pairs are first seen. It counts every
            // occurrence, not distinct groups, so a pair that appears twice in one group and is
            // absent from another still reaches groupCount.
            val occurrences = LinkedHashMap<Pair<Any?, Any?>, MutableList<Any?>>()
            val iterator = flattened.iterator()
            while (iterator.hasNext()) {
                val next = secondaryCounter + 67
                primaryCounter = next % 128
                if (next % 2 != 0) {
                    occurrences[iterator.next() as Pair<Any?, Any?>]
                    throw NullPointerException()
                }
                val item = iterator.next()
                val pair = item as Pair<Any?, Any?>
                var group = occurrences[pair]
                // The first time a pair is seen, it gets a fresh list that is stored under that
                // pair. Later equal pairs are appended to the same list.
                if (group == null) {
                    group = ArrayList()
                    occurrences[pair] = group
                    val counter = primaryCounter
                    secondaryCounter = ((counter xor 0x5f) + ((counter and 0x5f) shl 1)) % 128
                }
                group.add(item)
            }
            // Holds the pairs whose occurrence count equals the number of groups. If there are no
            // groups, groupCount is 0, nothing was counted, and this map stays empty.
            val common = LinkedHashMap<Pair<Any?, Any?>, MutableList<Any?>>()
            val entryIterator = occurrences.entries.iterator()
            val counter = secondaryCounter
            primaryCounter = ((counter xor 0x3d) + ((counter and 0x3d) shl 1)) % 128
            while (entryIterator.hasNext()) {
                val current = primaryCounter
                val next = (current and 0x7d) + (current or 0x7d)
                secondaryCounter = next % 128
                val mapEntry: MutableMap.MutableEntry<Pair<Any?, Any?>, MutableList<Any?>>
                val matches: Int
                if (next % 2 == 0) {
                    mapEntry = entryIterator.next()
                    val size = mapEntry.value.size
                    44 / 0
                    if (size != groupCount) {
                        secondaryCounter = (primaryCounter + 123) % 128
                        matches = 0
                    } else {
                        primaryCounter = (secondaryCounter + 23) % 128
                        matches = 1
                    }
                } else {
                    mapEntry = entryIterator.next()
                    if (mapEntry.value.size != groupCount) {
                        secondaryCounter = (primaryCounter + 123) % 128
                        matches = 0
                    } else {
                        primaryCounter = (secondaryCounter + 23) % 128
                        matches = 1
                    }
                }
                // (matches xor 1) != 1 holds exactly when matches is 1, that is, when the pair's
                // count equals groupCount.
                if ((matches xor 1) != 1) {
                    val currentAfter = secondaryCounter
                    val nextAfter = ((currentAfter or 0x2b) shl 1) - (currentAfter xor 0x2b)
                    primaryCounter = nextAfter % 128
                    if (nextAfter % 2 != 0) {
                        common[mapEntry.key] = mapEntry.value
                        90 / 0
                        continue
                    }
                    common[mapEntry.key] = mapEntry.value
                }
            }
            // sharedPairs keeps the insertion order of common. Only the pairs are kept; the
            // occurrence lists are dropped.
            val sharedPairs = ArrayList<Pair<Any?, Any?>>(common.size)
            for (mapEntry in common.entries) {
                sharedPairs.add(mapEntry.key)
            }
            val sharedKeys = ArrayList<Any?>(sharedPairs.size)
            val sharedIterator = sharedPairs.iterator()
            while (sharedIterator.hasNext()) {
                val current = secondaryCounter
                val next = (current xor 0x4b) + ((current and 0x4b) shl 1)
                primaryCounter = next % 128
                if (next % 2 != 0) {
                    sharedKeys.add(sharedIterator.next().first as String?)
                    2 / 0
                    continue
                }
                // Only the first component is kept. A key that is neither a String nor null throws
                // ClassCastException.
                sharedKeys.add(sharedIterator.next().first as String?)
            }
            // Membership tests below go through this set, so they do not scan the list.
            val sharedKeySet: Set<Any?> = sharedKeys.toSet()
            val groupsArgs = arrayOf<Any?>(entry)
            val groupsFirstSeed = DispatchSeeds.next()
            val groupsSecondSeed = DispatchSeeds.next()
            val groups = ComponentEntry.dispatch(-320207491, DispatchSeeds.next(), groupsSecondSeed, DispatchSeeds.next(),
                    groupsArgs, 320207493, groupsFirstSeed) as List<*>
            val filteredGroups = ArrayList<List<Any?>>(groups.size)
            val groupIterator = groups.iterator()
            while (groupIterator.hasNext()) {
                val group = groupIterator.next() as List<*>
                val kept = ArrayList<Any?>()
                val itemIterator = group.iterator()
                while (itemIterator.hasNext()) {
                    val current = secondaryCounter
                    primaryCounter = (((current or 0x15) shl 1) - (current xor 0x15)) % 128
                    val item = itemIterator.next()
                    // An item is dropped when its key is shared, even if its value differs. For
                    // example, ("x", 9) is removed when ("x", 1) is common.
                    if (!sharedKeySet.contains((item as Pair<*, *>).first)) {
                        secondaryCounter = (primaryCounter + 79) % 128
                        kept.add(item)
                        continue
                    }
                    val currentAfter = secondaryCounter
                    primaryCounter = ((currentAfter and 0xf) + (currentAfter or 0xf)) % 128
                }
                filteredGroups.add(kept)
            }
            val rawPairsKey = Constants.RAW_PAIRS.value.resolve()
            // toMap keeps the last value for a repeated key, so duplicate keys in the raw pairs
            // collapse to one entry.
            val rawPairsMap = pairs.toMap()
            val rawPairsEntry = Pair(rawPairsKey, rawPairsMap)
            val sharedPairsKey = Constants.SHARED_PAIRS.value.resolve()
            val sharedPairsMap = sharedPairs.toMap()
            val sharedPairsEntry = Pair(sharedPairsKey, sharedPairsMap)
            val distinctGroupsKey = Constants.DISTINCT_GROUPS.value.resolve()
            val groupMaps = ArrayList<Any?>(filteredGroups.size)
            val filteredIterator = filteredGroups.iterator()
            while (filteredIterator.hasNext()) {
                val current = secondaryCounter
                primaryCounter = ((current xor 0xb) + ((current and 0xb) shl 1)) % 128
                // Each filtered group becomes its own map, and the maps are kept in group order.
                groupMaps.add((filteredIterator.next() as List<Pair<Any?, Any?>>).toMap())
            }
            // Worked example: groups [[("x",1),("y",2)], [("x",1),("y",3)]] give counts x1→2,
            // y2→1, y3→1 with groupCount 2. The shared pairs are {x=1}, and the distinct groups
            // are [{y=2}, {y=3}].
            val result = mapOf(rawPairsEntry, sharedPairsEntry, Pair(distinctGroupsKey, groupMaps))
            val next = secondaryCounter + 43
            primaryCounter = next % 128
            if (next % 2 != 0) {
                66 / 0
            }
            return result
        }

        override fun invoke(p1: ComponentEntry?): Any {
            val counter = secondaryCounter
            // (c and k) + (c or k) is c + 0x47. Counter 1 gives 72, which is even, so control
            // reaches the final call.
            val next = (counter and 0x47) + (counter or 0x47)
            primaryCounter = next % 128
            val parity = next % 2
            val entry = p1
            if (parity != 0) {
                groupByKey(entry)
                throw NullPointerException()
            }
            val result = groupByKey(entry)
            System.identityHashCode(this)
            InvocationHooks.afterInvoke()
            return result
        }
    }
}
