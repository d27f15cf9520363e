/*
 * Enumerates two license kinds, DEFAULT and NEW.
 */
package com.privalix.modules.geocomply.domain.entities

enum class GeoLicenseType {
    DEFAULT,
    NEW
}
