package com.fentavio.storyly.storylypresenter.layers

internal object TwoDigitFormatter : (Int) -> String {
    override fun invoke(p1: Int): String = if (p1 < 10) "0$p1" else "$p1"
}
