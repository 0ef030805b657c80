package jp.tallevel.datamodel.extensions

import jp.tallevel.datamodel.Brand

/** Brand names in list order, separated by " / ", e.g. "A / B"; an empty list gives "". */
val List<Brand>.formattedBrandNames: CharSequence
    get() = joinToString(" / ") { it.name }
