/*
 * RxJava consumer that calls onSuccess on code 0 and passes msg to onError for any other code.
 */
package com.drarezo.avchat.manager

import com.drarezo.http.result.Result
import io.reactivex.functions.Consumer

class BooleanResultConsumer(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : Consumer<Result<Boolean>> {
    override fun accept(result: Result<Boolean>) {
        if (result.code == 0) {
            onSuccess()
        } else {
            onError(result.msg)
        }
    }
}
