/*
 * Two one-shot launch effects; as plain classes, their instances compare by identity.
 */
package com.calrano.ibliss.viewmodel

sealed class LaunchEffect {

    class OpenIndex : LaunchEffect()

    class Shake : LaunchEffect()

}
