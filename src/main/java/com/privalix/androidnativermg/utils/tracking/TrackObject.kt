/*
 * Marker type limiting which payload classes a Tracker accepts.
 */
package com.privalix.androidnativermg.utils.tracking

interface TrackObject
