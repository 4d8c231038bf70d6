/*
 * An empty subclass of SugarActivity with no behaviour of its own.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import com.app.sugarcosmetics.sugar_customs.SugarActivity

class SignUpActivity : SugarActivity()
