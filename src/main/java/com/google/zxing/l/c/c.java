/*
 * Declares an empty, package-private abstract class with no members.
 */
package com.google.zxing.l.c;

abstract class c {}
