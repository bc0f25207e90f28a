package com.pelritia.attendance.ui.sync

class SyncStatusScreenSyncStatusScreenInvokeLambdaLambdaLambdaInlinedItemsDefaultClosure2x4x3x2x3(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int) = this.contentType.invoke(this.items[index])
}
