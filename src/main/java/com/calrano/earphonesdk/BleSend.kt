package com.calrano.earphonesdk

import com.calrano.earphonesdk.data.TouchMode

// 调用方法
class BleSend {

    // 设置播放状态
    fun setPlayStatus(play: Boolean) = BleRequest(1, ubyteArrayOf(if (play) 1u else 0u)).datas

    // 获取播放状态
    fun getPlayStatus() = BleRequest(6, ubyteArrayOf()).datas

    // 上一首
    fun previous() = BleRequest(2, ubyteArrayOf(1u)).datas

    // 下一首
    fun next() = BleRequest(2, ubyteArrayOf(0u)).datas

    // 设置媒体音量
    fun setVolume(volume: Int) = BleRequest(3, ubyteArrayOf(volume.toUByte())).datas

    // 获取媒体音量
    fun getVolume() = BleRequest(7, ubyteArrayOf()).datas

    // 设置当前场景
    fun setEq(eq: Int) = BleRequest(4, ubyteArrayOf(eq.toUByte())).datas

    // 获取当前场景
    fun getEq() = BleRequest(8, ubyteArrayOf()).datas

    // 设置场景数据
    fun setEqData(eqData: IntArray) = BleRequest(5, eqData.map { (it + 12).toUByte() }.toUByteArray()).datas

    // 获取场景数据
    fun getEqData() = BleRequest(9, ubyteArrayOf()).datas

    // 设置蓝牙名称
    fun setBleName(name: String) = BleRequest(10, name.toByteArray().toUByteArray()).datas

    // 获取左右耳电量
    fun getPower() = BleRequest(11, ubyteArrayOf()).datas

    // 获取轻敲音效
    fun getSoundType() = BleRequest(28, ubyteArrayOf()).datas

    // 设置轻敲音效
    fun setSoundType(soundType: Int, open: Boolean) =
        BleRequest(12, ubyteArrayOf(soundType.toUByte(), if (open) 1u else 0u)).datas

    // 获取轻敲音效是否开启
    fun getSoundOpen() = BleRequest(30, ubyteArrayOf()).datas

    // 设置轻敲音效是否开启
    fun setSoundOpen(open: Boolean) = BleRequest(13, ubyteArrayOf(if (open) 1u else 0u)).datas

    // 获取轻敲音效音量
    fun getSoundVolume() = BleRequest(26, ubyteArrayOf()).datas

    // 设置轻敲音效音量
    fun setSoundVolume(volume: Int) = BleRequest(14, ubyteArrayOf(volume.toUByte())).datas

    // 获取音效随音乐变化
    fun getSoundFollowMusic() = BleRequest(27, ubyteArrayOf()).datas

    // 设置音效随音乐变化
    fun setSoundFollowMusic(follow: Boolean) = BleRequest(15, ubyteArrayOf(if (follow) 1u else 0u)).datas

    // 获取关闭时间
    fun getCloseTime() = BleRequest(42, ubyteArrayOf()).datas

    // 设置关闭时间
    fun setCloseTime(minute: Int) = BleRequest(16, Utils.int2byteBE(minute, 2).toUByteArray()).datas

    // 设置睡眠模式
    fun setSleepMode(open: Boolean) = BleRequest(17, ubyteArrayOf(if (open) 1u else 0u)).datas

    // 设置左右耳寻找
    fun setFindDevice(open: Boolean) = BleRequest(18, ubyteArrayOf(if (open) 1u else 0u)).datas

    // 重置
    fun reset() = BleRequest(19, ubyteArrayOf()).datas

    // 获取蓝牙状态
    fun getBluetoothStatus() = BleRequest(20, ubyteArrayOf()).datas

    // 获取左右耳触摸
    fun getTouch() = BleRequest(25, ubyteArrayOf()).datas

    // 设置左右耳单击
    fun setSingleTouch(leftTouchMode: TouchMode, rightTouchMode: TouchMode) =
        BleRequest(21, ubyteArrayOf(leftTouchMode.value.toUByte(), rightTouchMode.value.toUByte())).datas

    // 设置左右耳双击
    fun setDoubleTouch(leftTouchMode: TouchMode, rightTouchMode: TouchMode) =
        BleRequest(22, ubyteArrayOf(leftTouchMode.value.toUByte(), rightTouchMode.value.toUByte())).datas

    // 设置左右耳三击
    fun setThreeTouch(leftTouchMode: TouchMode, rightTouchMode: TouchMode) =
        BleRequest(23, ubyteArrayOf(leftTouchMode.value.toUByte(), rightTouchMode.value.toUByte())).datas

    // 设置左右耳长按
    fun setLongTouch(leftTouchMode: TouchMode, rightTouchMode: TouchMode) =
        BleRequest(33, ubyteArrayOf(leftTouchMode.value.toUByte(), rightTouchMode.value.toUByte())).datas

    // 获取左右耳游戏模式
    fun getGameMode() = BleRequest(29, ubyteArrayOf()).datas

    // 设置左右耳游戏模式
    fun setGameMode(open: Boolean) = BleRequest(24, ubyteArrayOf(if (open) 1u else 0u)).datas

    // 获取左右耳版本信息
    fun getVersion() = BleRequest(31, ubyteArrayOf()).datas

    // 获取左右耳型号信息
    fun getModel() = BleRequest(41, ubyteArrayOf()).datas
}
