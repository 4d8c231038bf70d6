/*
 * Declares an empty class with no members or behavior.
 */
package com.fentavio.storyly.data

class EmptyPlaceholder
