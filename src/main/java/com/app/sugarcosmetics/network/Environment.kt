/*
 * Names the API environments; NetworkClient puts the chosen name into both the host and the URL
 * path.
 */
package com.app.sugarcosmetics.network

enum class Environment {
    dev,
    prod,
    qa
}
