/*
 * Saves bitmaps as PNG files in a folder, deletes files or whole folder trees, copies a folder
 * tree, and collects PNG paths from a folder and its direct subfolders. saveBitmap names the file
 * after the last segment of a given path, or after a timestamp, and returns that base name. The
 * methods share no state and can be called in any order.
 */
package app.image.export

import android.graphics.Bitmap

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object BitmapFiles {
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, alName: String?, tempPath: String?): String? {
        // The fallback name is fourteen digits running from the year down to the second, so two
        // saves in the same second get the same name.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        val date = Date(System.currentTimeMillis())

        val al: String = if (alName != null) {
            // For example, "dir/shot.jpg" gives "shot".
            val alNamePart = alName.split("/").toTypedArray()
            // Last path segment without its four-character extension
            alNamePart[alNamePart.size - 1].substring(0, alNamePart[alNamePart.size - 1].length - 4)
        } else {
            sdf.format(date)
        }
        // tempPath must not be null, or the !! throws a NullPointerException.
        val file = File(tempPath!!)
        val filePath = File(tempPath, "$al.png")
        // Only one folder level is created. When the PNG already exists, it is deleted along with
        // an XML file of the same base name; the XML is checked only in that case.
        if (!file.exists()) {
            file.mkdir()
        } else {
            if (filePath.exists()) {
                filePath.delete()
                val xmlFilePath = File(tempPath, "$al.xml")
                if (xmlFilePath.exists()) {
                    xmlFilePath.delete()
                }
            }
        }
        var bos: FileOutputStream? = null
        try {
            bos = FileOutputStream(filePath)
            // Android ignores the quality value for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
            bos.flush()
            // The finally block closes the stream before this value is returned; an IOException
            // leads to null instead.
            return al
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (bos != null) {
                try {
                    bos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    /**
     * Directories are emptied depth-first so each one is empty when it is deleted. Paths that are
     * neither a file nor a directory are left alone.
     */
    fun deleteFile(file: File) {
        if (file.isFile) {
            file.delete()
            return
        }
        if (file.isDirectory) {
            val childFile = file.listFiles()
            // listFiles returns null on an I/O error, and the directory delete is still tried.
            if (childFile == null || childFile.isEmpty()) {
                file.delete()
                return
            }
            for (f in childFile) {
                deleteFile(f)
            }
            file.delete()
        }
    }

    /**
     * Creates the target with its parents, copies each regular file through a 5 KB buffer and
     * recurses into subfolders. Any exception returns false, possibly after a partial copy.
     */
    fun copyDirectory(oldPath: String, newPath: String): Boolean {
        var `is`: FileInputStream
        var os: FileOutputStream
        try {
            var a= File(newPath)
            a.mkdirs()
            val file = File(oldPath)
            // If oldPath is not a readable directory, list returns null and the resulting
            // exception is caught, giving false.
            val files = file.list()
            var temp: File? = null
            for (i in files.indices) {
                // This check avoids a doubled separator in the path.
                temp = if (oldPath.endsWith(File.separator)) {
                    File(oldPath + files[i])
                } else {
                    File(oldPath + File.separator + files[i])
                }
                if (temp!!.isFile) {
                    `is` = FileInputStream(temp)
                    os = FileOutputStream("$newPath/${temp.name}")
                    val b = ByteArray(1024 * 5)
                    var len: Int
                    while (`is`.read(b).also { len = it } != -1) {
                        os.write(b, 0, len)
                    }
                    os.flush()
                    os.close()
                    `is`.close()
                }
                if (temp.isDirectory) {
                    copyDirectory("$oldPath/${files[i]}", "$newPath/${files[i]}")
                }
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Browse all the pictures through the address.
     */
    fun listPictures(tempPath: String?): List<Map<String, String>> {
        val pictures: MutableList<Map<String, String>> = ArrayList()
        val file = File(tempPath!!)
        val files = file.listFiles() ?: return pictures
        for (i in files.indices) {
            // The match is a substring test on the whole path, so "png" in a folder name also
            // counts. Top-level PNGs get the string "null" as filePath.
            if (files[i].path.contains("png")) {
                val map: MutableMap<String, String> = HashMap()
                map["filePath"] = "null"
                map["picturePath"] = files[i].path
                pictures.add(map)
            } else if (files[i].path.contains("xml") || files[i].path.contains("svg") || files[i].path.contains("png")) {
                // XML and SVG files are skipped
            } else {
                // Other entries are treated as folders, and non-directories yield null and are
                // skipped. Only the first PNG in each subfolder is added, together with that
                // folder's path.
                val picturePath = files[i].listFiles() ?: continue
                for (j in picturePath.indices) {
                    if (files[i].listFiles()[j].path.contains("png")) {
                        val map: MutableMap<String, String> = HashMap()
                        map["filePath"] = files[i].path
                        map["picturePath"] = files[i].listFiles()[j].path
                        pictures.add(map)
                        break
                    }
                }
            }
        }
        return pictures
    }
}
