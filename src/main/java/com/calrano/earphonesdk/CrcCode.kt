package com.calrano.earphonesdk

class CrcCode {

    // The last byte of the input is not included in the calculation
    fun crc8(input: UByteArray): Int {
        //The Polynomial
        val polymial = 0x8Cu

        //Initial CRC.
        var crc = 0x00u


        //Calculation CRC Value.
        for (counter in 0 until input.size - 1) {
            crc = crc xor input[counter].toUInt()
            // 0x8C is 0x31 bit-reversed, so each byte is processed low bit first with right
            // shifts.
            for (i in 0..7)
                if ((crc and 1u) > 0u)
                    crc =
                        crc shr 1 xor polymial
                else
                    crc = crc shr 1
        }
        // Empty input returns 0.
        return crc.toInt()

    }
}
