/*
 * Gives the content type of a list item by index: it looks up items[index] and applies
 * contentType, and throws for an index out of range.
 */
package com.pelritia.attendance.ui.sync

class ItemContentTypeByIndex(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int) = this.contentType.invoke(this.items[index])
}
