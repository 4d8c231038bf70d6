package com.fentavio.storyly.data

/**
 * Casts its argument to b0, so any other argument type throws ClassCastException.
 */
internal class ErrorReportAction(private val exception: Exception) : (Any) -> Unit {
    override fun invoke(exReport: Any) {
        (exReport as kotlinx.serialization.json.b0).d("error", exception.localizedMessage)
    }
}
