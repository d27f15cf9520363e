/*
 * Declares an empty Analytics class with an empty nested Builder class.
 */
package com.privalix.androidnativermg.utils

class Analytics {

    class Builder

}
