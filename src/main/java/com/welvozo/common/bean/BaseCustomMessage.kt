/*
 * Serializable base for custom messages, tagging each with a businessID string.
 */
package com.welvozo.common.bean

import java.io.Serializable

open class BaseCustomMessage(val businessID: String) : Serializable {
}
