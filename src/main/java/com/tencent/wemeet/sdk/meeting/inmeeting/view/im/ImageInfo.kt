/*
 * Holds one image from a chat message: id, URL, size, local path and download status for a
 * thumbnail, a large and an original version. It also keeps the sender's original path, whether
 * the local user sent it, and the message id. newList turns the msg_content list of a message map
 * into one ImageInfo per entry and copies msg_id and msg_is_self from the outer message into every
 * image. Missing keys become "" for strings and 0 for numbers, so a partly filled entry still
 * gives a complete object. As a data class, equality and copy cover all twenty-one fields.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import com.tencent.wemeet.sdk.appcommon.Variant
import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java serialization.
 */
data class ImageInfo(
        val isSender: Boolean,
        val sendOrigPath: String,
        val thumbId: String,
        val thumbUrl: String,
        val thumbWidth: Int,
        val thumbHeight: Int,
        val thumbPath: String,
        val thumbDownloadStatus: Int,
        val largeId: String,
        val largeUrl: String,
        val largeWidth: Int,
        val largeHeight: Int,
        val largePath: String,
        val largeDownloadStatus: Int,
        val origId: String,
        val origUrl: String,
        val origWidth: Int,
        val origHeight: Int,
        val origPath: String,
        val origDownloadStatus: Int,
        val msgId: String
) : Serializable {

        companion object {
                /**
                 * Example: a message with msg_id "m1", msg_is_self true and two content maps gives
                 * two ImageInfo objects, both with msgId "m1" and isSender true. An empty content
                 * list gives an empty list.
                 */
                fun newList(item: Variant.Map):ArrayList<ImageInfo> {
                        val result = ArrayList<ImageInfo>()
                        // Each element of msg_content is read as a map of image fields.
                        val msgContent = item["msg_content"].asList()
                        val msgId = if (item.has("msg_id")) item.getString("msg_id") else ""
                        val isSelf = if (item.has("msg_is_self")) item.getBoolean("msg_is_self") else false
                        for (imgItem in msgContent) {
                                val img = imgItem.asMap()
                                // Named arguments let the large fields appear in a different order
                                // than the constructor declares them without mixing up values.
                                val info = ImageInfo(
                                isSender = isSelf,
                                sendOrigPath = if (img.has("send_orig_path")) img.getString("send_orig_path") else "",
                                thumbId = if (img.has("thumb_id")) img.getString("thumb_id") else "",
                                thumbUrl = if (img.has("thumb_url")) img.getString("thumb_url") else "",
                                thumbWidth = if (img.has("thumb_width")) img.getInt("thumb_width") else 0,
                                thumbHeight = if (img.has("thumb_height")) img.getInt("thumb_height") else 0,
                                thumbPath = if (img.has("thumb_path")) img.getString("thumb_path") else "",
                                thumbDownloadStatus = if (img.has("thumb_download_status")) img.getInt("thumb_download_status") else 0,
                                largeId = if (img.has("large_id")) img.getString("large_id") else "",
                                largeUrl = if (img.has("large_url")) img.getString("large_url") else "",
                                largePath = if (img.has("large_path")) img.getString("large_path") else "",
                                largeDownloadStatus = if (img.has("large_download_status")) img.getInt("large_download_status") else 0,
                                largeWidth = if (img.has("large_width")) img.getInt("large_width") else 0,
                                largeHeight = if (img.has("large_height")) img.getInt("large_height") else 0,
                                origId = if (img.has("orig_id")) img.getString("orig_id") else "",
                                origUrl = if (img.has("orig_url")) img.getString("orig_url") else "",
                                origWidth = if (img.has("orig_width")) img.getInt("orig_width") else 0,
                                origHeight = if (img.has("orig_height")) img.getInt("orig_height") else 0,
                                origPath = if (img.has("orig_path")) img.getString("orig_path") else "",
                                origDownloadStatus = if (img.has("orig_download_status")) img.getInt("orig_download_status") else 0,
                                msgId = msgId)

                                // The result keeps the order of msg_content.
                                result.add(info)
                        }
                        return result
                }
        }
}
