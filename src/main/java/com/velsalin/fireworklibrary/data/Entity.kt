/*
 * Plain pair of entity type and id; equality compares both.
 */
package com.velsalin.fireworklibrary.data

data class Entity(val type: String, val id: String)
