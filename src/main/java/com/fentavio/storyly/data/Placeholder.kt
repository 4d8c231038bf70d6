/*
 * An empty class with no properties or methods.
 */
package com.fentavio.storyly.data

internal class Placeholder()
