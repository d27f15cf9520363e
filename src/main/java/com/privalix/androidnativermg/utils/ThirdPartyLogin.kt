package com.privalix.androidnativermg.utils

/**
 * This returns a generator rather than a name; call randomUsername on the result.
 */
fun createUsername(loginOption: LoginOption): LoginOptionInterface{
    return when(loginOption){
        LoginOption.FACEBOOK_LOGIN -> FacebookLogin()
        LoginOption.APPLE_LOGIN -> AppleLogin()
        LoginOption.REGULAR_LOGIN -> RegularLogin()
    }
}

// this is what our LoginOptionInterface implementers will call.
// they will generate and pass as arguments the init letter chosen.
internal fun generateUsername(firstLetter: String): String{
    val stringBuilder = StringBuilder().append(firstLetter)
    // The prefix plus nine digits gives ten characters, for example "F" then 038472915. Leading
    // zeros and duplicate names are possible.
    for (i in 1..9){
        stringBuilder.append((0..9).random())
    }
    return stringBuilder.toString()
}
