/*
 * Lists the transfer protocols with their wire names, and parse maps a name back, turning null or
 * any unmatched name into UNKNOWN.
 */
package com.branoro.transfer

enum class TransferProtocol(var protocolName:String) {
    IMFileV4("file4"),
    IMFileV5("file5"),
    MideaOSS("oss"),
    UNKNOWN("unknown");

    companion object{
        @JvmStatic
        fun parse(name: String?):TransferProtocol{
           return  when(name){
               "file4"->TransferProtocol.IMFileV4
               "file5"->TransferProtocol.IMFileV5
               "oss"->TransferProtocol.MideaOSS
               else -> TransferProtocol.UNKNOWN
           }
        }
    }
}
