/*
 * Subclasses the JPush common service without adding any behavior.
 */
package com.welvozo.lanma.jpush

import cn.jpush.android.service.JCommonService

class JService:JCommonService() {
}
