/*
 * Maps each level to the android.util.Log priority that StorylyLogger passes to Log.println.
 */
package com.fentavio.storyly.log

enum class LogLevel(val priority: Int) {
    Debug(android.util.Log.DEBUG),
    Error(android.util.Log.ERROR)
}
