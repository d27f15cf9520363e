/*
 * Carries the three required string arguments of the security-questions screen. toBundle writes
 * them under fixed keys, and fromBundle reads them back under the same keys. Each argument must be
 * present and non-null. For example, a bundle with only "security_question_first" and "jsessionid"
 * fails on "security_question_second" with IllegalArgumentException.
 */
package com.privalix.cordish.real.pa.ui.fragment.securityquestions.securityquestions

import android.os.Bundle
import androidx.navigation.NavArgs

data class CordishQuestionsFragmentArgs(
    val securityQuestionFirst: String,
    val securityQuestionSecond: String,
    val jsessionid: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // These keys must match the ones read in fromBundle exactly; renaming one side breaks the
        // round trip.
        val result = Bundle()
        result.putString("security_question_first", this.securityQuestionFirst)
        result.putString("security_question_second", this.securityQuestionSecond)
        result.putString("jsessionid", this.jsessionid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CordishQuestionsFragmentArgs {
            bundle.classLoader = CordishQuestionsFragmentArgs::class.java.classLoader
            // Each argument is checked in two steps: a missing key and a key holding null are told
            // apart, each with its own message. Both cases throw.
            val __securityQuestionFirst : String?
            if (bundle.containsKey("security_question_first")) {
                __securityQuestionFirst = bundle.getString("security_question_first")
                if (__securityQuestionFirst == null) {
                    throw IllegalArgumentException("Argument \"security_question_first\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"security_question_first\" is missing and does not have an android:defaultValue")
            }
            val __securityQuestionSecond : String?
            if (bundle.containsKey("security_question_second")) {
                __securityQuestionSecond = bundle.getString("security_question_second")
                if (__securityQuestionSecond == null) {
                    throw IllegalArgumentException("Argument \"security_question_second\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"security_question_second\" is missing and does not have an android:defaultValue")
            }
            val __jsessionid : String?
            if (bundle.containsKey("jsessionid")) {
                __jsessionid = bundle.getString("jsessionid")
                if (__jsessionid == null) {
                    throw IllegalArgumentException("Argument \"jsessionid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"jsessionid\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all three values are non-null, so the nullable locals fit the
            // non-null constructor parameters. Round-tripping through toBundle then gives an equal
            // instance under data class equality.
            return CordishQuestionsFragmentArgs(__securityQuestionFirst, __securityQuestionSecond,
                    __jsessionid)
        }
    }
}
