/*
 * Pairs a name with an Int value; data-class equality compares both fields.
 */
package com.welvozo.lanma.bean

data class LocalSearchState(val name: String, val value: Int)
