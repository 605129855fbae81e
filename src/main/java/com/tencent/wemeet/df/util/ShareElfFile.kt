/*
 * Opens the file, checks the ELF identification bytes and header, and exposes the word size and
 * section count. The RandomAccessFile stays open until close; if the constructor throws, it is
 * closed first. getFileTypeByMagic classifies any file by its first four bytes on its own stream.
 */
package com.tencent.wemeet.df.util

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads the header of an ELF file (an oat file is one) and checks that it is well formed; the
 * constructor throws when it is not.
 */
class ShareElfFile @Throws(IOException::class) constructor(file: File) : Closeable {

    companion object {
        const val FILE_TYPE_OTHERS = -1
        const val FILE_TYPE_ELF = 1
        const val FILE_TYPE_ODEX = 0

        private const val EI_NIDENT = 16
        private const val ELFCLASS32 = 1
        private const val ELFCLASS64 = 2
        private const val ELFDATA2LSB = 1
        private const val ELFDATA2MSB = 2
        private const val EV_CURRENT = 1

        /**
         * ELF for "\u007fELF", ODEX for "dey\n", else OTHERS.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getFileTypeByMagic(file: File): Int {
            // A file shorter than four bytes is classed as OTHERS.
            val magic = ByteArray(4)
            FileInputStream(file).use {
                if (it.read(magic) != magic.size) {
                    return FILE_TYPE_OTHERS
                }
            }
            return when {
                magic[0] == 0x7F.toByte() && magic[1] == 'E'.code.toByte() && magic[2] == 'L'.code.toByte() && magic[3] == 'F'.code.toByte() -> FILE_TYPE_ELF
                magic[0] == 'd'.code.toByte() && magic[1] == 'e'.code.toByte() && magic[2] == 'y'.code.toByte() && magic[3] == '\n'.code.toByte() -> FILE_TYPE_ODEX
                else -> FILE_TYPE_OTHERS
            }
        }
    }

    /**
     * Opened before init runs, so init owns closing it when a check fails.
     */
    private val raf = RandomAccessFile(file, "r")

    val is64Bit: Boolean
    val sectionCount: Int

    init {
        try {
            val ident = ByteArray(EI_NIDENT)
            // For files under 16 bytes this throws EOFException, an IOException, and the catch
            // closes the file.
            raf.readFully(ident)
            // The magic is checked by reopening the file through getFileTypeByMagic, not from
            // ident.
            if (getFileTypeByMagic(file) != FILE_TYPE_ELF) {
                throw IOException("bad elf magic in $file")
            }
            // In e_ident, byte 4 is the class, byte 5 the data encoding and byte 6 the version.
            val elfClass = ident[4].toInt()
            if (elfClass != ELFCLASS32 && elfClass != ELFCLASS64) {
                throw IOException("bad elf class $elfClass in $file")
            }
            val order = when (ident[5].toInt()) {
                ELFDATA2LSB -> ByteOrder.LITTLE_ENDIAN
                ELFDATA2MSB -> ByteOrder.BIG_ENDIAN
                else -> throw IOException("bad elf data encoding ${ident[5]} in $file")
            }
            if (ident[6].toInt() != EV_CURRENT) {
                throw IOException("bad elf version ${ident[6]} in $file")
            }
            is64Bit = elfClass == ELFCLASS64
            // The rest of the header: 36 bytes for ELF32, 48 for ELF64.
            val rest = ByteArray(if (is64Bit) 48 else 36)
            // Continues right after the 16 ident bytes, so rest starts at file offset 16.
            raf.readFully(rest)
            val header = ByteBuffer.wrap(rest).order(order)
            // e_shnum sits 2 bytes before the end of the header, after e_shentsize.
            sectionCount = header.getShort(rest.size - 4).toInt() and 0xFFFF
            // e_shoff follows e_type, e_machine, e_version, e_entry and e_phoff: offset 24 in rest
            // for ELF64 (file offset 40) and 16 for ELF32, where it is read unsigned.
            val sectionOffset = if (is64Bit) header.getLong(24) else header.getInt(16).toLong() and 0xFFFFFFFFL
            // A negative value can only come from an ELF64 offset with its top bit set.
            if (sectionOffset < 0 || sectionOffset > raf.length()) {
                throw IOException("bad section header offset $sectionOffset in $file")
            }
        } catch (e: IOException) {
            // Closes the file before rethrowing, since a failed constructor gives the caller
            // nothing to close.
            raf.close()
            throw e
        }
    }

    /**
     * After a successful construction, the caller must call this to release the file.
     */
    override fun close() {
        raf.close()
    }
}
