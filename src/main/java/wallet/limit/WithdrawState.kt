/*
 * Gson-mapped withdraw state holding the last withdraw sequence and a count defaulting to 100.
 */
package wallet.limit

import com.google.gson.annotations.SerializedName

class WithdrawState @JvmOverloads constructor(
        @SerializedName("lastWithdrawSq")
        val lastWithdrawSq: Long,
        @SerializedName("count")
        val count: Int = 100,
) {
}
