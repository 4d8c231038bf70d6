/*
 * Declares an internal class with no constructor parameters or members.
 */
package com.fentavio.storyly.data

internal class EmptyPlaceholder2()
