package com.pelritia.attendance.ui.sync

// Default content type for lazy list items: always null.
object DefaultContentType : Function1<Any?, Nothing?> {
    /**
     * Every row gets the same null type, so any row's slot can be reused for another.
     */
    override fun invoke(item: Any?): Nothing? = null
}
