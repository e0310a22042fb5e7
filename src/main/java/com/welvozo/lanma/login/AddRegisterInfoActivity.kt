/*
 * Shows the activity_add_register_info layout through BaseActivity's layout hook. onCreate adds
 * nothing beyond the base setup.
 */
package com.welvozo.lanma.login

import android.os.Bundle
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity

class AddRegisterInfoActivity:BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_add_register_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
