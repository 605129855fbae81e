package com.tencent.scanlib.model

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable

/**
 * Holds one detected code: an int reader value, a confidence value and the corner points, and can
 * be passed through a Parcel.
 */
class DetectCode : Parcelable {
    var codeReader = 0
    var possibility = 0f
    var points: List<Point>

    constructor(codeReader: Int, points: List<Point>, possibility: Float) {
        this.codeReader = codeReader
        this.points = points
        this.possibility = possibility
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes codeReader, then the points as a typed list, then possibility; createFromParcel must
     * read in this same order, or every field after a change is read from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(codeReader)
        dest.writeTypedList(points)
        dest.writeFloat(possibility.toFloat())
    }

    override fun toString(): String {
        val sb = StringBuilder("DetectCode{")
        sb.append("DetectCode:").append(codeReader)
            .append(",possibility:").append(possibility)
            .append(",points:[")
        val size = points.size
        var idx = 0
        // The index counter puts a comma only between points, so two points give "points:[Point(1,
        // 2),Point(3, 4)]" and an empty list gives "points:[]".
        for (p in points) {
            sb.append(p)
            if (idx < size - 1) {
                sb.append(",")
            }
            idx++
        }
        sb.append("]}")
        return sb.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetectCode> = object : Parcelable.Creator<DetectCode> {
            override fun createFromParcel(parcel: Parcel): DetectCode {
                // Read in the same order as writeToParcel writes
                val codeReader = parcel.readInt()
                // readTypedList fills this fresh list in place, building each element with
                // Point.CREATOR.
                val points = ArrayList<Point>()
                parcel.readTypedList(points, Point.CREATOR)
                // The float is read last because it was written last, and it becomes the third
                // constructor argument, not the second.
                return DetectCode(codeReader, points, parcel.readFloat())
            }

            override fun newArray(size: Int): Array<DetectCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
