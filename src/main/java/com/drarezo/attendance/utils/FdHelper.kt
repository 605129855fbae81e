/*
 * Loads a bundled CSV asset into an in-memory map keyed by each row's fd_coding and answers
 * lookups from that map. readCSV parses the file on an io thread and logs the result on the main
 * thread. getFdInfo reads the same map, so it returns null for a code until the parse has stored
 * that row.
 */
package com.drarezo.attendance.utils

import android.content.Context
import com.google.gson.Gson
import com.drarezo.attendance.model.LongiFdInfo
import com.drarezo.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStreamReader

object FdHelper {
    /**
     * Filled row by row by readCSV and not cleared here, so calling readCSV again overwrites
     * matching codes and keeps the rest; rows stored before a parse error stay in the map.
     */
    private var fdMap = hashMapOf<String, LongiFdInfo>()

    @JvmStatic
    fun getFdInfo(fdCoding: String?): LongiFdInfo? {
        if (fdCoding != null && fdMap.containsKey(fdCoding)) {
            return fdMap.get(fdCoding)
        }
        return null;
    }

    @JvmStatic
    fun readCSV(context: Context) {
        Observable.just("longi_bluetooth_list.csv").map { name ->
            val inputReader =
                InputStreamReader(context.resources.assets.open(name), "utf-8")
            BufferedReader(inputReader)
        }.map { reader -> reader.use { bufferedReader ->
            val fields = bufferedReader.readLine()
            MLog.i(fields)
            var line = bufferedReader.readLine();
            // Reading stops at the first blank line, so any rows after it are ignored.
            while (line != null && !line.isNullOrBlank()) {
                // A plain comma split with no quote handling: a quoted value that holds a comma
                // gives more than 12 parts, and the row is skipped.
                val value = line.split(",")
                if (value.size == 12) {
                    val bean = LongiFdInfo(
                        wrapCSVValue(value[0]),
                        wrapCSVValue(value[1]),
                        wrapCSVValue(value[2]),
                        wrapCSVValue(value[3]),
                        wrapCSVValue(value[4]),
                        wrapCSVValue(value[5]),
                        wrapCSVValue(value[6]),
                        wrapCSVValue(value[7]),
                        wrapCSVValue(value[8]),
                        wrapCSVValue(value[9]),
                        wrapCSVValue(value[10]),
                        wrapCSVValue(value[11]),
                    )

                    bean.fd_coding?.let {
                        // A later row with the same code replaces the earlier one.
                        fdMap[it] = bean
                    }
                }

                line = bufferedReader.readLine()
            }
        } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.i("fdMap size: ${fdMap.size}")
                MLog.i(Gson().toJson(fdMap))
                MLog.i("fdMap parse finish")
            }, { error ->
                MLog.e(error)
            })
    }

    private fun wrapCSVValue(value: String?): String {
        // Drops every double quote and every backslash-N sequence, then trims; for example ' "A1"
        // ' becomes 'A1', and null becomes ''.
        return value?.replace("\"", "")?.replace("\\N", "")?.trim() ?: ""
    }
}
