/*
 * Holds three security questions and their answers; only the answers may be null.
 */
package com.welvozo.lanma.bean

data class SecurityAllDataBen(
    val securityAnswerOne: String?,
    val securityAnswerThree: String?,
    val securityAnswerTwo: String?,
    val securityQuestionOne: String,
    val securityQuestionThree: String,
    val securityQuestionTwo: String
)
