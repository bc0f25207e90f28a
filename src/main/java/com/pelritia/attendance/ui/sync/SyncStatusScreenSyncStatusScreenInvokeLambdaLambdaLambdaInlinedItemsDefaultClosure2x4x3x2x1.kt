package com.pelritia.attendance.ui.sync

// Default content type for lazy list items: always null.
object SyncStatusScreenSyncStatusScreenInvokeLambdaLambdaLambdaInlinedItemsDefaultClosure2x4x3x2x1 : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? =  null
}
