/*
 * Declares an empty class that has no members, state or behavior.
 */
package com.fentavio.storyly.data

class EmptyPlaceholder3
