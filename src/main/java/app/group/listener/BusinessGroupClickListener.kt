/*
 * Three click callbacks for a business-group post, each given the tapped View and a nullable post.
 */
package app.group.listener

import android.view.View
import com.welvozo.lanma.bean.BuinessGroupPost

interface BusinessGroupClickListener {
    fun onPrimaryClick(v: View, item: BuinessGroupPost?)
    fun onSecondaryClick(v: View, item: BuinessGroupPost?)
    fun onTertiaryClick(v: View, item: BuinessGroupPost?)
}
