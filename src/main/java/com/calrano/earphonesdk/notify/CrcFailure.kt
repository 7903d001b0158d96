/*
 * Declares a class with no members, so instances carry no data and compare only by identity.
 */
package com.calrano.earphonesdk.notify

class CrcFailure
