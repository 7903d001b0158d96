/*
 * Turns ints into fixed-size byte arrays in big- or little-endian order, joins arrays, reads
 * little-endian bytes back as unsigned or signed ints, and formats bytes as hex text. Every helper
 * sits in the companion object, keeps no state and depends only on its arguments.
 */
package com.calrano.earphonesdk

class Utils {
    // 静态方法
    companion object {

        fun int2byteBE(s: Int, size: Int = 2): ByteArray {
            val byteArray = ByteArray(size)

            for (i in 0 until size) {
                // Byte i of s, counted from the low end, goes to the far end of the array; s =
                // 0x1234 with size 2 gives [0x12, 0x34], and bits above size * 8 are dropped.
                byteArray[size - i - 1] = (s shr (i * 8) and 0xff).toByte()
            }
            return byteArray
        }

        fun int2byteLE(s: Int, size: Int = 2): ByteArray {
            val byteArray = ByteArray(size)

            for (i in 0 until size) {
                byteArray[i] = (s shr (i * 8) and 0xff).toByte()   // int 为4字节，第i个位置有i * 8 位
            }
            return byteArray
        }

        // 连接两个ByteArray
        fun mergeBytes(first: ByteArray, second: ByteArray): ByteArray {
            val data = ByteArray(first.size + second.size)
            System.arraycopy(first, 0, data, 0, first.size)
            System.arraycopy(second, 0, data, first.size, second.size)
            return data
        }

        // 将ByteArray转换为int值 低位对应低索引 小端
        fun byteArray2Sum(b: List<Byte>) = byteArray2Sum(b.toByteArray())

        fun byteArray2SumDesign(b: List<Byte>): Int {
            val sum = byteArray2Sum(b)
            var add = 0
            for((index, value) in b.withIndex()) {
                // The last byte's top bit is masked off, so add holds only the magnitude bits of a
                // two's complement value.
                add += (value.toInt() and if(index == b.size - 1) 0x7F else 0xFF) shl (index * 8)
            }
            // This works out to add minus the sign bit's weight; [0xFF, 0xFF] gives add 0x7FFF and
            // sign 0x8000, so the result is -1.
            return -(add.inv() + ((0x80 shl (b.size - 1) * 8) and sum) + 1)
        }

        fun byteArray2Sum(b: ByteArray): Int {
            var add = 0
            for ((index, value) in b.withIndex()) {
                add += (value.toInt() and 0xFF) shl (index * 8)
            }
            return add
        }

        // 将ByteArray转换为int值 高位对应低索引 大端
        fun byteArray2SumReverse(b: ByteArray) = byteArray2Sum(b.reversedArray())

        // 将ByteArray拷贝到IntArray 并指定大小 (如果ByteArray的大小小于指定大小，则多余的部分填0)
        fun copyToArray(b: ByteArray, size: Int): IntArray {
            val ret = IntArray(size)
            for (i in 0 until size) {
                // toInt sign-extends each byte, so 0xFF becomes -1 rather than 255.
                ret[i] = if (i < b.size) b[i].toInt() else 0
            }
            return ret
        }

        fun encode(text: String): List<Int> {
            return text.toCharArray().map {
                encode(it)
            }
        }

        fun encode(c: Char): Int {
            return c.code
        }

        fun check(data: Int): Byte {
            return data.toByte()
        }
        fun printHex(data: ByteArray) {
            println(data.map { "0x%02X".format(it) })
        }

        fun formatHex(data: ByteArray): String {
            return data.map { "0x%02X".format(it) }.toString()
        }
        fun printHex(data: UByteArray) {
            println(data.map { "0x%02X".format(it.toByte()) })
        }

        private val hexArray = "0123456789ABCDEF".toCharArray()
        // byte[] 数组 转 16进制的 string
        fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            for (j in bytes.indices) {
                // The mask keeps v in 0..255, so both nibble lookups stay inside hexArray; 0xAB
                // gives "AB".
                val v = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }
    }
}
