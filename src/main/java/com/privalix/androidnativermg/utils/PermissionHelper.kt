package com.privalix.androidnativermg.utils
