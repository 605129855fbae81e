/*
 * Wraps a lambda as an RxJava Consumer, passing each accepted value straight to it.
 */
package com.drarezo.session.bean

import io.reactivex.functions.Consumer

class ConsumerAdapter(private val function: (temp:Any?) ->Unit) : Consumer<Any> {

    override fun accept(temp:Any?) {
        function.invoke(temp)
    }

}
