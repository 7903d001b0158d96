package com.calrano.earphonesdk.data

/**
 * Each action maps to a fixed code, 0x00 through 0x05, all distinct.
 */
enum class TouchMode(val value: Int) {
    /**降低音量**/
    ReduceVolume(0x00),

    /**增加音量**/
    AddVolume(0x01),

    /**下一首**/
    Next(0x02),

    /**上一首**/
    Previous(0x03),

    /**播放/暂停**/
    StopOrPlay(0x04),

    /**语音助手**/
    VoiceAssistant(0x05)
}
