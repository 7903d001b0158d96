package com.calrano.earphonesdk.notify

/**
 * Reply to getModel: the model name as the earphone sends it, in UTF-8.
 */
data class Model(val value: String)
