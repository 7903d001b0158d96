/*
 * Declares a class with no members; each instance is equal only to itself.
 */
package com.calrano.earphonesdk.notify

class Failure
