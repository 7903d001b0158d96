/*
 * Wraps an earphone command protocol in RxJava. Each request method asks one shared BleSend for
 * the command bytes and hands them to the installed write consumer. It then listens on bleNotify's
 * subject and keeps only the reply type it expects. Incoming bytes enter through notify and go to
 * bleNotify, and whatever it publishes on its subject reaches every open request and every stream
 * observable. Nothing is sent until an observable is subscribed, and each subscription sends the
 * command again, so setWrite has to be called before a request method.
 */
package com.calrano.earphonesdk

import android.util.Log

import com.calrano.earphonesdk.data.TouchMode
import com.calrano.earphonesdk.notify.BluetoothStatus
import com.calrano.earphonesdk.notify.EqData
import com.calrano.earphonesdk.notify.FindDevice
import com.calrano.earphonesdk.notify.GemeMode
import com.calrano.earphonesdk.notify.GetCloseTime
import com.calrano.earphonesdk.notify.GetEq
import com.calrano.earphonesdk.notify.GetPlayStatus
import com.calrano.earphonesdk.notify.Model
import com.calrano.earphonesdk.notify.MusicInfo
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

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import kotlin.UByteArray

/**
 * sdk 对外发送命令，接收返回
 */
class BleClient{

    /**
     * Log tag that write uses for every relayed item and for disposal.
     */
    val TAG = "BleClient"

    /**
     * One BleSend instance, created with the client, is replayed to each subscription; every
     * request builds its command bytes from this same object.
     */
    val sender: Observable<BleSend> = Observable.just(BleSend())

    /**
     * Source of all replies. write's flatMap reads this field only after the command has been
     * written, so replacing it affects later subscriptions, while the stream methods read it at
     * the moment they are called.
     */
    var bleNotify = BleNotify()

    /**
     * Transport hook that receives each encoded command. The default does nothing, so commands
     * built before setWrite are dropped while their observables still wait on the subject for
     * replies.
     */
    var onWrite: Consumer<UByteArray> = Consumer {

    }

    /**
     * Only observables created after this call use the new consumer, because write passes the
     * current value of onWrite into doOnNext when it builds the chain, not when it is subscribed.
     */
    fun setWrite(newOnWrite: Consumer<UByteArray>){
        this.onWrite = newOnWrite
    }

    //将接收到的结果推送到广播
    fun notify(data: ByteArray){

        // Bytes are handed over unparsed; subscribers see replies only through what bleNotify
        // publishes on its subject.
        bleNotify.notify(data)

    }



    /**
     * Typical request shape: write sends the command on subscribe and relays every notification,
     * filter keeps SetPlayStatus items, and flatMap with Observable.just only casts them. Any
     * later SetPlayStatus on the subject also passes, until the subscriber disposes.
     */
    fun setPlayStatus(play: Boolean): Observable<SetPlayStatus>{
        return write {
            Single.just(
                    it.setPlayStatus(
                            play
                    )
            )
        }.filter {it is SetPlayStatus}.flatMap {Observable.just(it as SetPlayStatus)}
    }

    fun getPlayStatus(): Observable<GetPlayStatus>{
        return write {
            Single.just(
                    it.getPlayStatus()
            )
        }.filter {it is GetPlayStatus}.flatMap {Observable.just(it as GetPlayStatus)}
    }

    /**
     * Built the same way as setPlayStatus, so a Previous that arrives for any reason after
     * subscription is emitted too.
     */
    fun previous():Observable<Previous>{
        return write {
            Single.just(
                    it.previous()
            )
        }.filter {it is Previous}.flatMap {Observable.just(it as Previous)}
    }

    fun next(): Observable<Next>{
        return write {
            Single.just(
                    it.next()
            )
        }.filter {it is Next}.flatMap {Observable.just(it as Next)}
    }

    fun getVolume(): Observable<Volume>{
        return write {
            Single.just(
                    it.getVolume()
            )
        }.filter {it is Volume}.flatMap {Observable.just(it as Volume)}
    }

    /**
     * Passive listener: nothing is written. It only filters the subject for Volume items, so it
     * also receives the replies to getVolume.
     */
    fun volumeStream(): Observable<Volume>{
        return bleNotify.subject.doOnNext {  }.filter { it is Volume }.flatMap { Observable.just(it as Volume) }
    }

    /**
     * The volume value goes to BleSend as given, with no range check in this class.
     */
    fun setVolume(volume: Int): Observable<SetVolume> {
        return write {
            Single.just(
                    it.setVolume(volume)
            )
        }.filter {it is SetVolume}.flatMap {Observable.just(it as SetVolume)}
    }

    fun getEq(): Observable<GetEq>{
        return write {
            Single.just(
                    it.getEq()
            )
        }.filter {it is GetEq}.flatMap {Observable.just(it as GetEq)}
    }

    fun setEq(eq: Int): Observable<SetEq>{
        return write {
            Single.just(
                    it.setEq(eq)
            )
        }.filter {it is SetEq}.flatMap {Observable.just(it as SetEq)}
    }

    fun getEqData(): Observable<EqData>{
        return write {
            Single.just(
                    it.getEqData()
            )
        }.filter {it is EqData}.flatMap {Observable.just(it as EqData)}
    }

    /**
     * The filter is EqData, the same as getEqData's, so a subscriber here also receives EqData
     * answers to a concurrent getEqData, and the reverse.
     */
    fun setEqData(eqData: IntArray): Observable<EqData>{
        return write {
            Single.just(
                    it.setEqData(eqData)
            )
        }.filter {it is EqData}.flatMap {Observable.just(it as EqData)}
    }

    fun setBleName(name: String): Observable<SetName>{
        return write {
            Single.just(
                    it.setBleName(name)
            )
        }.filter {it is SetName}.flatMap {Observable.just(it as SetName)}
    }

    /**
     * A getter, so each read builds a fresh cold observable. The power query is sent only when
     * that observable is subscribed, once per subscription.
     */
    val power: Observable<Power> get() {
        return write {
            Single.just(
                    it.getPower()
            )
        }.filter {it is Power}.flatMap {Observable.just(it as Power)}
    }

    /**
     * Receives every Power on the subject, including replies to the power getter.
     */
    fun powerStream(): Observable<Power>{
        return bleNotify.subject.doOnNext {  }.filter { it is Power }.flatMap { Observable.just(it as Power) }
    }

    val soundType: Observable<Sound> get() {
        return write {
            Single.just(
                    it.getSoundType()
            )
        }.filter {it is Sound}.flatMap {Observable.just(it as Sound)}
    }

    /**
     * setSoundType and soundType both answer with Sound, so the filter alone does not separate
     * their replies.
     */
    fun setSoundType(soundType: Int, open: Boolean): Observable<Sound>{
        return write {
            Single.just(
                    it.setSoundType(soundType, open)
            )
        }.filter {it is Sound}.flatMap {Observable.just(it as Sound)}
    }

    val soundOpen: Observable<SoundOpen> get() {
        return write {
            Single.just(
                    it.getSoundOpen()
            )
        }.filter {it is SoundOpen}.flatMap {Observable.just(it as SoundOpen)}
    }

    /**
     * Shares the SoundOpen reply type with the soundOpen getter; the same overlap holds for
     * soundVolume and soundFollowMusic with their setters.
     */
    fun setSoundOpen(open: Boolean): Observable<SoundOpen>{
        return write {
            Single.just(
                    it.setSoundOpen(open)
            )
        }.filter {it is SoundOpen}.flatMap {Observable.just(it as SoundOpen)}
    }

    val soundVolume: Observable<SoundVolume> get() {
        return write {
            Single.just(
                    it.getSoundVolume()
            )
        }.filter {it is SoundVolume}.flatMap {Observable.just(it as SoundVolume)}
    }

    fun setSoundVolume(volume: Int): Observable<SoundVolume>{
        return write {
            Single.just(
                    it.setSoundVolume(volume)
            )
        }.filter {it is SoundVolume}.flatMap {Observable.just(it as SoundVolume)}
    }

    val soundFollowMusic: Observable<SoundFollowMusic> get() {
        return write {
            Single.just(
                    it.getSoundFollowMusic()
            )
        }.filter {it is SoundFollowMusic}.flatMap {Observable.just(it as SoundFollowMusic)}
    }

    fun setSoundFollowMusic(follow: Boolean): Observable<SoundFollowMusic>{
        return write {
            Single.just(
                    it.setSoundFollowMusic(follow)
            )
        }.filter {it is SoundFollowMusic}.flatMap {Observable.just(it as SoundFollowMusic)}
    }

    /**
     * Unlike the sound pairs, the query and setCloseTime filter on different types, GetCloseTime
     * and SetCloseTime, so their replies stay apart.
     */
    val closeTime: Observable<GetCloseTime> get() {
        return write {
            Single.just(
                    it.getCloseTime()
            )
        }.filter {it is GetCloseTime}.flatMap {Observable.just(it as GetCloseTime)}
    }

    fun setCloseTime(minute: Int): Observable<SetCloseTime>{
        return write {
            Single.just(
                    it.setCloseTime(minute)
            )
        }.filter {it is SetCloseTime}.flatMap {Observable.just(it as SetCloseTime)}
    }

    fun setSleepMode(open: Boolean): Observable<SetSleepMode>{
        return write {
            Single.just(
                    it.setSleepMode(open)
            )
        }.filter {it is SetSleepMode}.flatMap {Observable.just(it as SetSleepMode)}
    }

    fun setFindDevice(open: Boolean): Observable<FindDevice>{
        return write {
            Single.just(
                    it.setFindDevice(open)
            )
        }.filter {it is FindDevice}.flatMap {Observable.just(it as FindDevice)}
    }

    fun reset(): Observable<Reset>{
        return write {
            Single.just(
                    it.reset()
            )
        }.filter {it is Reset}.flatMap {Observable.just(it as Reset)}
    }

    val bluetoothStatus: Observable<BluetoothStatus> get() {
        return write {
            Single.just(
                    it.getBluetoothStatus()
            )
        }.filter {it is BluetoothStatus}.flatMap {Observable.just(it as BluetoothStatus)}
    }

    fun bluetoothStatusStream(): Observable<BluetoothStatus>{
        return bleNotify.subject.doOnNext {  }.filter{it is BluetoothStatus}.flatMap { Observable.just(it as BluetoothStatus) }
    }

    /**
     * Unlike the set touch methods below, this keeps every Touch, whatever its touchType.
     */
    val touch: Observable<Touch> get() {
        return write {
            Single.just(
                    it.getTouch()
            )
        }.filter {it is Touch}.flatMap {Observable.just(it as Touch)}
    }

    /**
     * Besides the type check, filter compares touchType, so only a Single reply passes and replies
     * for double, three or long settings are skipped. The && makes sure touchType is read only
     * after the smart cast to Touch.
     */
    fun setSingleTouch(leftTouchMode: TouchMode, rightTouchMode: TouchMode): Observable<Touch>{
        return write {
            Single.just(
                    it.setSingleTouch(leftTouchMode, rightTouchMode)
            )
        }.filter {it is Touch && it.touchType == TouchType.Single}.flatMap {Observable.just(it as Touch)}
    }

    fun setDoubleTouch(leftTouchMode: TouchMode, rightTouchMode: TouchMode): Observable<Touch>{
        return write {
            Single.just(
                    it.setDoubleTouch(leftTouchMode, rightTouchMode)
            )
        }.filter {it is Touch && it.touchType == TouchType.Double}.flatMap {Observable.just(it as Touch)}
    }

    fun setThreeTouch(leftTouchMode: TouchMode, rightTouchMode: TouchMode): Observable<Touch>{
        return write {
            Single.just(
                    it.setThreeTouch(leftTouchMode, rightTouchMode)
            )
        }.filter {it is Touch && it.touchType == TouchType.Three}.flatMap {Observable.just(it as Touch)}
    }

    fun setLongTouch(leftTouchMode: TouchMode, rightTouchMode: TouchMode): Observable<Touch>{
        return write {
            Single.just(
                    it.setLongTouch(leftTouchMode, rightTouchMode)
            )
        }.filter {it is Touch && it.touchType == TouchType.Long}.flatMap {Observable.just(it as Touch)}
    }

    /**
     * The reply type is GemeMode as named. This getter, setGameMode and gameModeStream all filter
     * on it, so all three receive the same items.
     */
    val gameMode: Observable<GemeMode> get() {
        return write {
            Single.just(
                    it.getGameMode()
            )
        }.filter {it is GemeMode}.flatMap {Observable.just(it as GemeMode)}
    }

    fun setGameMode(open: Boolean): Observable<GemeMode>{
        return write {
            Single.just(
                    it.setGameMode(open)
            )
        }.filter {it is GemeMode}.flatMap {Observable.just(it as GemeMode)}
    }

    fun gameModeStream(): Observable<GemeMode>{
        return bleNotify.subject.doOnNext {  }.filter { it is GemeMode }.flatMap { Observable.just(it as GemeMode) }
    }

    val version: Observable<Version> get() {
        return write {
            Single.just(
                    it.getVersion()
            )
        }.filter {it is Version}.flatMap {Observable.just(it as Version)}
    }

    val model: Observable<Model> get() {
        return write {
            Single.just(
                    it.getModel()
            )
        }.filter {it is Model}.flatMap {Observable.just(it as Model)}
    }

    /**
     * Music info arrives only through the subject; this class sends no command for it.
     */
    fun musicInfoStream(): Observable<MusicInfo> {
        return bleNotify.subject.doOnNext {  }.filter{it is MusicInfo}.flatMap { Observable.just(it as MusicInfo) }
    }

    /**
     * On each subscription the steps run in order: the mapper turns the shared BleSend into
     * command bytes, doOnNext hands them to onWrite, and only then does flatMap subscribe to
     * bleNotify.subject and relay what it emits as Any. Because sender emits a single BleSend,
     * exactly one command is written per subscription. Callers narrow the items with filter and a
     * cast.
     */
    private fun write(mapper: Function<BleSend, SingleSource<UByteArray>>): Observable<Any>{
        return sender
                .flatMapSingle(
                        mapper
                )
                .doOnNext(onWrite)
                .flatMap {

                    // Replies are not matched to the request. Every item published from now on is
                    // relayed and logged, including unrelated types that the caller filters out,
                    // until disposal.
                    bleNotify.subject
                }
                .doOnNext { Log.d(TAG, it.toString()) }
                .doOnDispose { Log.d(TAG, "disposed") }
    }
}
