/*
 * Lists seven music fields whose ordinals follow the declared order, with Title at zero.
 */
package com.calrano.earphonesdk.notify

enum class MusicType {
    Title, Artist, Album, ID, Total, Genre, Time
}
