package com.privalix.modules.geocomply.domain.utils

// geocomply
public typealias GeoComplyError = com.geocomply.client.Error
