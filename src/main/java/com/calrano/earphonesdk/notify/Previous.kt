/*
 * Declares a class with no fields; each instance equals only itself.
 */
package com.calrano.earphonesdk.notify

class Previous
