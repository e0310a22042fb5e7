/*
 * Logs the current user out by delegating to the user manager.
 */
package com.welvozo.lanma.me

import com.welvozo.common.util.UserManager

fun logoutUser() {
    UserManager.logout()
}
