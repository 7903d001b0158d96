/*
 * Builds an outgoing command frame: two header bytes, total length, command byte, payload, then a
 * CRC-8 byte, the layout BleNotify parses.
 */
package com.calrano.earphonesdk

class BleRequest(cmd: UByte, data: UByteArray) {

    var datas: UByteArray

    constructor(cmd: Int, data: UByteArray) : this(cmd.toUByte(), data)

    init {
        val size = data.size
        datas = UByteArray(size + 5)
        datas[0] = 0x57u
        datas[1] = 0x58u
        datas[2] = (size + 5).toUByte()
        datas[3] = cmd
        for (i in 0 until size) {
            datas[i + 4] = data[i]
        }
        // The CRC covers the frame while its own slot is still zero.
        datas[size + 4] = CrcCode().crc8(datas).toUByte()
    }
}
