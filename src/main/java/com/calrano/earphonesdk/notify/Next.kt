/*
 * Declares a class with no data, so instances are equal only by identity.
 */
package com.calrano.earphonesdk.notify

class Next
