package com.app.sugarcosmetics.entity.forgetpassword

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Reply to forgot password.
 */
class ForgetPasswordResponse : SugarResponse()
