/*
 * Declares an empty internal class with no members or behaviour.
 */
package com.fentavio.storyly.storylypresenter.storylyheader

internal class HeaderPlaceholder
