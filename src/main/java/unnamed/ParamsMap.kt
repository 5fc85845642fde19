package unnamed

/**
 * Parameter map that starts out with a copy of another map's entries.
 */
class ParamsMap(initial: BaseParamsMap = BaseParamsMap.Empty) : BaseParamsMap() {

    /**
     * The entries are copied once here, so later changes to the initial map are not seen.
     */
    init {
        params.putAll(initial.params)
    }
}
