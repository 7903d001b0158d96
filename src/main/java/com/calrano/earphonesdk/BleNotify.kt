/*
 * Reassembles notification fragments from the earphone into whole packets, checks each packet's
 * CRC-8, and turns its payload into typed event objects pushed onto an RxJava subject. Bytes
 * arrive in notify, which restarts its buffer whenever a fragment begins with the two header bytes
 * and otherwise appends to it. A buffer whose last byte matches the CRC goes to notifyData, which
 * reads the length and command bytes, cuts out the payload and hands it to one per-command
 * decoder. Every outcome, including a bad checksum or a malformed payload, is emitted on subject
 * as an event, so callers learn of errors only by subscribing. Fragments must be fed in arrival
 * order, since the buffer persists between calls.
 */
package com.calrano.earphonesdk

import com.calrano.earphonesdk.data.TouchMode
import com.calrano.earphonesdk.notify.BluetoothStatus
import com.calrano.earphonesdk.notify.CrcFailure
import com.calrano.earphonesdk.notify.EqData
import com.calrano.earphonesdk.notify.Failure
import com.calrano.earphonesdk.notify.FindDevice
import com.calrano.earphonesdk.notify.GemeMode
import com.calrano.earphonesdk.notify.GetCloseTime
import com.calrano.earphonesdk.notify.GetEq
import com.calrano.earphonesdk.notify.GetPlayStatus
import com.calrano.earphonesdk.notify.Model
import com.calrano.earphonesdk.notify.MusicInfo
import com.calrano.earphonesdk.notify.MusicType
import com.calrano.earphonesdk.notify.Next
import com.calrano.earphonesdk.notify.Power
import com.calrano.earphonesdk.notify.Previous
import com.calrano.earphonesdk.notify.Reset
import com.calrano.earphonesdk.notify.SetCloseTime
import com.calrano.earphonesdk.notify.SetEq
import com.calrano.earphonesdk.notify.SetName
import com.calrano.earphonesdk.notify.SetPlayStatus
import com.calrano.earphonesdk.notify.SetSleepMode
import com.calrano.earphonesdk.notify.SetVolume
import com.calrano.earphonesdk.notify.Sound
import com.calrano.earphonesdk.notify.SoundFollowMusic
import com.calrano.earphonesdk.notify.SoundOpen
import com.calrano.earphonesdk.notify.SoundVolume
import com.calrano.earphonesdk.notify.Touch
import com.calrano.earphonesdk.notify.TouchType
import com.calrano.earphonesdk.notify.Version
import com.calrano.earphonesdk.notify.Volume

import io.reactivex.subjects.PublishSubject

class BleNotify {
    /**
     * Hot subject: subscribers see only events emitted after they subscribe, delivered
     * synchronously on the thread that calls notify; items are typed Any, so each subscriber must
     * check the event class.
     */
    val subject: PublishSubject<Any> = PublishSubject.create()
    /**
     * Bytes of the packet being assembled, kept across notify calls until a fragment starting with
     * the header arrives.
     */
    var allNotifyData = byteArrayOf()
    /**
     * Payload of the last packet that passed the CRC check, set before its decoder runs.
     */
    var originData = byteArrayOf()

    /**
     * Each call re-checks the whole buffer, so a packet split over several fragments is reported
     * as CrcFailure on early fragments unless their last byte happens to match, and is decoded
     * when a later fragment makes the check pass.
     */
    fun notify(data: ByteArray) {
        // a packet header starts a new buffer
        if (data.size >= 2 && data[0] == 0x57.toByte() && data[1] == 0x58.toByte()) {
            allNotifyData = byteArrayOf()
        }
        allNotifyData = Utils.mergeBytes(allNotifyData, data)
        // With no bytes there is no last byte to compare, so this is reported as a CRC failure
        // rather than a parse failure.
        if (allNotifyData.isEmpty()) {
            notifyCrcFailure()
            return
        }
        // Both sides are compared as unsigned bytes, so a trailing byte 0xF0 matches a CRC value
        // of 240 rather than -16.
        val crcData = CrcCode().crc8(allNotifyData.toUByteArray()).toUByte()
        if (crcData == allNotifyData[allNotifyData.size - 1].toUByte()) {
            // The buffer is not cleared after a decode; it is replaced only when the next header
            // arrives.
            notifyData(allNotifyData)
        } else {
            notifyCrcFailure()
        }
    }

    private fun notifyData(checkedData: ByteArray) {
        // Header, length and command bytes must all be present before any of them is read.
        if (checkedData.size < 4) {
            notifyFailure()
            return
        }
        // Byte 2 is read as the total packet length, as BleRequest writes it; the payload runs
        // from index 4 to length - 2, leaving the last byte for the CRC. For a 7-byte packet, end
        // is 5 and the payload is bytes 4 and 5. A length byte above 127 is negative as a signed
        // Byte, so end is negative and the payload empty.
        val end = checkedData[2] - 2
        // A length claiming more bytes than were received is rejected instead of slicing past the
        // buffer.
        if (end >= checkedData.size) {
            notifyFailure()
            return
        }
        originData = checkedData.slice(IntRange(4, end)).toByteArray()
        // Byte 3 selects the decoder; several codes share one (5 and 9, 13 and 30, 14 and 26, 15
        // and 27, 24 and 29), and unlisted codes such as 25 or 32 emit Failure.
        when (checkedData[3].toInt()) {
            1 -> notifyPlayOrPause(originData, true)//暂停或播放
            2 -> notifyPreviousOrNext(originData)//上一首或下一首
            3 -> notifySetVolume(originData)//设置音量大小
            4 -> notifyEq(originData, true)//设置eq
            5 -> notifyEqData(originData)//eq返回
            6 -> notifyPlayOrPause(originData, false)//设备暂停或播放
            7 -> notifyVolume(originData)//音量大小
            8 -> notifyEq(originData, false)//返回eq
            9 -> notifyEqData(originData)//eq返回
            10 -> notifyName(originData)//返回耳机名称
            11 -> notifyPower(originData)//返回耳机电量
            12 -> notifySetSoundType(originData)//设置环境音
            13 -> notifySoundOpen(originData)//helix开关
            14 -> notifySoundVolume(originData)//helix 音量大小
            15 -> notifySoundFollowMusic(originData)//是否跟随音乐播放
            16 -> notifyCloseTime(originData)//关机时间
            17 -> notifySleepMode(originData)//睡眠模式
            18 -> notifyFindDevice(originData)//查找设备
            19 -> notifyReset(originData)//恢复出厂设置
            20 -> notifyBluetoothStatus(originData)//蓝牙状态
            21 -> notifySingleTouch(originData)//单点模式
            22 -> notifyDoubleTouch(originData)//双点模式
            23 -> notifyThreeTouch(originData)//三点模式
            24 -> notifyGameMode(originData)//游戏模式
            26 -> notifySoundVolume(originData)//helix音量大小
            27 -> notifySoundFollowMusic(originData)//是否音乐播放
            28 -> notifyGetSoundType(originData)//获取helix
            29 -> notifyGameMode(originData)//游戏模式
            30 -> notifySoundOpen(originData)//环境音
            31 -> notifyVersion(originData)//版本号
            33 -> notifyLongTouch(originData)//长按
            34 -> notifyMusicTitle(originData)//歌曲名
            35 -> notifyMusicArtist(originData)//歌手
            36 -> notifyMusicAlbum(originData)//唱片集
            37 -> notifyMusicId(originData)//歌曲号
            38 -> notifyMusicTotal(originData)//歌曲总数
            39 -> notifyMusicGenre(originData)//类型
            40 -> notifyMusicTime(originData)//播放时间
            41 -> notifyModel(originData)//型号
            42 -> notifyGetCloseTime(originData)//返回关机时间
            else -> notifyFailure()
        }
    }

    /**
     * isSet chooses the set-command event or the device-report event; both carry the first payload
     * byte unchanged.
     */
    private fun notifyPlayOrPause(checkedData: ByteArray, isSet: Boolean) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(if (isSet) SetPlayStatus(checkedData[0].toInt()) else GetPlayStatus(checkedData[0].toInt()))
    }

    private fun notifyPreviousOrNext(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        // Only a first byte of 1 means Previous; 0 or any other value yields Next.
        subject.onNext(if (checkedData[0].toInt() == 1) Previous() else Next())
    }

    private fun notifyVolume(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(Volume(checkedData[0].toInt()))
    }

    private fun notifySetVolume(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(SetVolume(checkedData[0].toInt()))
    }

    private fun notifyEq(checkedData: ByteArray, isSet: Boolean) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(if (isSet) SetEq(checkedData[0].toInt()) else GetEq(checkedData[0].toInt()))
    }

    /**
     * Each byte is shifted down by 12, so bytes 0, 12 and 24 become -12, 0 and 12; an empty
     * payload yields an empty array rather than Failure.
     */
    private fun notifyEqData(checkedData: ByteArray) {
        subject.onNext(EqData(checkedData.map { it.toInt() - 12 }.toIntArray()))
    }

    /**
     * Whole payload is decoded as UTF-8 with no length check; malformed sequences become
     * replacement characters, not a failure.
     */
    private fun notifyName(checkedData: ByteArray) {
        subject.onNext(SetName(String(checkedData, Charsets.UTF_8)))
    }

    private fun notifyPower(checkedData: ByteArray) {
        // Both bytes pass through as signed values, so a byte above 127 arrives negative.
        if (checkedData.size < 2) return notifyFailure()
        subject.onNext(Power(checkedData[0].toInt(), checkedData[1].toInt()))
    }

    private fun notifySetSoundType(checkedData: ByteArray) {
        if (checkedData.size < 2) return notifyFailure()
        // First byte is the sound type; only a second byte of 1 sets the flag.
        subject.onNext(Sound(checkedData[0].toInt(), checkedData[1].toInt() == 1))
    }

    private fun notifyGetSoundType(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        // The report form carries no flag byte, so the flag is always true here.
        subject.onNext(Sound(checkedData[0].toInt(), true))
    }

    private fun notifySoundOpen(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        // As in every boolean decoder here, only the value 1 counts as true.
        subject.onNext(SoundOpen(checkedData[0].toInt() == 1))
    }

    private fun notifySoundVolume(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(SoundVolume(checkedData[0].toInt()))
    }

    private fun notifySoundFollowMusic(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(SoundFollowMusic(checkedData[0].toInt() == 1))
    }

    private fun notifyGetCloseTime(checkedData: ByteArray) {
        // No length check: the whole payload, even when empty, goes to Utils.byteArray2SumReverse.
        subject.onNext(GetCloseTime(Utils.byteArray2SumReverse(checkedData)))
    }

    private fun notifyCloseTime(checkedData: ByteArray) {
        subject.onNext(SetCloseTime(Utils.byteArray2SumReverse(checkedData)))
    }

    private fun notifySleepMode(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(SetSleepMode(checkedData[0].toInt() == 1))
    }

    private fun notifyFindDevice(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(FindDevice(checkedData[0].toInt() == 1))
    }

    private fun notifyReset(checkedData: ByteArray) {
        // Payload is ignored; any packet with this code emits Reset.
        subject.onNext(Reset())
    }

    private fun notifyBluetoothStatus(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        subject.onNext(BluetoothStatus(checkedData[0].toInt() == 1))
    }

    private fun notifySingleTouch(checkedData: ByteArray) {
        notifyTouch(checkedData, TouchType.Single)
    }

    private fun notifyDoubleTouch(checkedData: ByteArray) {
        notifyTouch(checkedData, TouchType.Double)
    }

    private fun notifyThreeTouch(checkedData: ByteArray) {
        notifyTouch(checkedData, TouchType.Three)
    }

    private fun notifyLongTouch(checkedData: ByteArray) {
        notifyTouch(checkedData, TouchType.Long)
    }

    /**
     * Shared by all four touch codes, which differ only in the TouchType attached.
     */
    private fun notifyTouch(checkedData: ByteArray, touchType: TouchType) {
        val modes = TouchMode.values()
        // Each byte is an ordinal into TouchMode; getOrNull gives null for a missing byte, a
        // negative value or one past the last constant, and either null becomes Failure. Bytes
        // after the second are ignored.
        val first = checkedData.getOrNull(0)?.let { modes.getOrNull(it.toInt()) }
        val second = checkedData.getOrNull(1)?.let { modes.getOrNull(it.toInt()) }
        if (first == null || second == null) return notifyFailure()
        subject.onNext(Touch(first, second, touchType))
    }

    private fun notifyGameMode(checkedData: ByteArray) {
        if (checkedData.isEmpty()) return notifyFailure()
        // Codes 24 and 29 both land here; the event class is named GemeMode.
        subject.onNext(GemeMode(checkedData[0].toInt() == 1))
    }

    private fun notifyVersion(checkedData: ByteArray) {
        // Version, model and music strings are decoded like the name, so an empty payload gives an
        // empty string.
        subject.onNext(Version(String(checkedData, Charsets.UTF_8)))
    }

    private fun notifyMusicTitle(checkedData: ByteArray) {
        // MusicType tags which field the text is, so one event class serves all seven music codes.
        subject.onNext(MusicInfo(String(checkedData, Charsets.UTF_8), MusicType.Title))
    }

    private fun notifyMusicArtist(checkedData: ByteArray) {
        subject.onNext(MusicInfo(String(checkedData, Charsets.UTF_8), MusicType.Artist))
    }

    private fun notifyMusicAlbum(checkedData: ByteArray) {
        subject.onNext(MusicInfo(String(checkedData, Charsets.UTF_8), MusicType.Album))
    }

    private fun notifyMusicId(checkedData: ByteArray) {
        // ID, total and time arrive as text, not parsed numbers.
        subject.onNext(MusicInfo(String(checkedData, Charsets.UTF_8), MusicType.ID))
    }

    private fun notifyMusicTotal(checkedData: ByteArray) {
        subject.onNext(MusicInfo(String(checkedData, Charsets.UTF_8), MusicType.Total))
    }

    private fun notifyMusicGenre(checkedData: ByteArray) {
        subject.onNext(MusicInfo(String(checkedData, Charsets.UTF_8), MusicType.Genre))
    }

    private fun notifyMusicTime(checkedData: ByteArray) {
        subject.onNext(MusicInfo(String(checkedData, Charsets.UTF_8), MusicType.Time))
    }

    private fun notifyModel(checkedData: ByteArray) {
        subject.onNext(Model(String(checkedData, Charsets.UTF_8)))
    }

    /**
     * Emitted for a short packet, an oversized length, an unknown command, or a payload too short
     * or out of range for its decoder.
     */
    private fun notifyFailure() {
        subject.onNext(Failure())
    }

    private fun notifyCrcFailure() {
        // Emitted only from notify, for an empty buffer or a checksum mismatch.
        subject.onNext(CrcFailure())
    }
}
