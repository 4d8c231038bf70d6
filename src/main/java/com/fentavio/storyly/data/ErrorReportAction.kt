package com.fentavio.storyly.data

import kotlinx.serialization.json.put

/**
 * Casts its argument to JsonObjectBuilder, so any other argument type throws ClassCastException.
 */
internal class ErrorReportAction(private val exception: Exception) : (Any) -> Unit {
    override fun invoke(exReport: Any) {
        (exReport as kotlinx.serialization.json.JsonObjectBuilder).put("error", exception.localizedMessage)
    }
}
