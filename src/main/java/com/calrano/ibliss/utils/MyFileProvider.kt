/*
 * Subclasses FileProvider with no added behaviour.
 */
package com.calrano.ibliss.utils

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()
