/*
 * Fixed set of backend targets, each pairing a display name with a base URL ending in a slash.
 */
package com.privalix.cordish.real.pa.api

enum class Environments(val environmentName: String, val baseUrl: String) {
    Alpha("Alpha", "https://alpha.operator.example/"),
    QA("QA", "https://qa.operator.example/"),
    Live("Live", "https://live.operator.example/")
}
