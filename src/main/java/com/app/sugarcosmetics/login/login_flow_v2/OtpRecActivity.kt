/*
 * An activity that declares no members beyond SugarActivity.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import com.app.sugarcosmetics.sugar_customs.SugarActivity

class OtpRecActivity: SugarActivity() {
}
