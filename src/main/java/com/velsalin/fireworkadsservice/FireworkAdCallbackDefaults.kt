package com.velsalin.fireworkadsservice

abstract class FireworkAdCallbackDefaults {
  companion object {
    // Does nothing beyond requiring a non-null callback.
    @JvmStatic
    fun checkCallback(callback: FireworkAdCallback){

    }
  }

}
