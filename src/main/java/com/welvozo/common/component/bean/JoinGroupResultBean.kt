/*
 * Wraps the nullable applyRequired value; as a plain class, it has no generated equals or copy.
 */
package com.welvozo.common.component.bean

class JoinGroupResultBean (val applyRequired:Int?)
