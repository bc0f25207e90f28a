/*
 * Turns a key function over items into one that looks up an item by its list index.
 */
package com.pelritia.attendance.ui.sync

class ItemKeyByIndex(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key.invoke(this.items[index])
}
