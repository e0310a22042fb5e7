/*
 * Runs after login succeeds: opens HomeActivity, tells the application the user has logged in,
 * then finishes the fragment's activity so it leaves the back stack.
 */
package com.welvozo.lanma.login

import android.content.Intent
import com.welvozo.lanma.DemoApplication
import com.welvozo.lanma.main.HomeActivity

class LoginImSuccessAction(private val fragment: CodeLoginFragmentKt):()->Unit{
    override fun invoke() {
        fragment.startActivity(Intent(fragment.activity,HomeActivity::class.java))
        DemoApplication.getInstance().onLoggedIn()
        fragment.activity?.finish()
    }
}
