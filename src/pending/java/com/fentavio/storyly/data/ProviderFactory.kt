package com.fentavio.storyly.data

/**
 * Each call builds a new Provider from the same transform and block.
 */
internal class ProviderFactory(
    private val transform: (i: Any?) -> Any,
    private val block: (i: Any?, p: Any) -> Unit
) : () -> Provider {
    override fun invoke(): Provider {
        return Provider(transform, block)
    }
}
