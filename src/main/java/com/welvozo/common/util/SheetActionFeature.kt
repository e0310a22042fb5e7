/*
 * Implementers supply a single read-only text value, actionText.
 */
package com.welvozo.common.util

interface SheetActionFeature {
    val actionText: String
}
