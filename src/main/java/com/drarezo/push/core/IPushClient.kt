/*
 * Declares the contract each push client implements: register and unregister, alias and tag
 * binding, and setup through initContext with a PushConfig. The getters default to null and isOem
 * to false, so an implementation overrides only what it supplies.
 */
package com.drarezo.push.core

import android.content.Context
import com.vivo.push.util.VivoPushException

interface IPushClient{
    fun register(account: String,token:String? = null,lang:String? = null)
    fun unRegister()
    fun bindAlias(alias: String)
    fun unBindAlias(alias: String)
    fun addTag(tag:String)
    fun deleteTag(tag: String)
    fun isOem():Boolean{
        return false
    }

    fun getName():String?{
        return null
    }

    fun getToken():String?{
        return null
    }

    fun getRegistrationID():String?{
        return null
    }

    fun getAccount():String?{
        return null
    }

    /**
     * Defaults to true, so a client counts as supported unless it overrides this.
     */
    fun isSupport(context: Context):Boolean{
        return true
    }

    @Throws(VivoPushException::class)
    fun initContext(context: Context,config: PushConfig)
}
