/*
 * Names three response formats: XML, JSON and plain scalar values.
 */
package com.privalix.modules.network

enum class Types {
    API_XML,
    API_JSON,
    API_SCALAR
}
