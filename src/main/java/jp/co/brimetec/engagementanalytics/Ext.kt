/*
 * Keeps up to twenty string values, one per slot, addressable either by enum constant or by that
 * constant's 1-based number.
 */
package jp.co.brimetec.engagementanalytics

class Ext {
    enum class Type {
        EXT1, EXT2, EXT3, EXT4, EXT5, EXT6, EXT7, EXT8, EXT9, EXT10,
        EXT11, EXT12, EXT13, EXT14, EXT15, EXT16, EXT17, EXT18, EXT19, EXT20
        ;

        /**
         * 1-based number: EXT1 has ordinal 0 and extId 1, and EXT20 has extId 20.
         */
        val extId = this.ordinal + 1
    }

    private val extValues: MutableMap<Type, String> = mutableMapOf()

    fun setValue(key: Type, value: String?) {
        // Null removes the entry, so getValue then returns null just as for a slot never set.
        if (value == null) {
            extValues.remove(key)
        } else {
            extValues[key] = value
        }
    }

    fun getValue(key: Type): String? {
        return extValues[key]
    }

    fun setValue(id: Int, value: String?) {
        // Ids outside 1..20, such as 0 or 21, are silently ignored.
        val type = idToType(id) ?: return
        setValue(type, value)
    }

    fun getValue(id: Int): String? {
        val type = idToType(id) ?: return null
        return extValues[type]
    }

    fun clear() {
        extValues.clear()
    }

    private fun idToType(id: Int): Type? {
        for (type in Type.values()) {
            if (type.extId == id) return type
        }
        return null
    }

    companion object {
        fun create() = Ext()
    }
}
