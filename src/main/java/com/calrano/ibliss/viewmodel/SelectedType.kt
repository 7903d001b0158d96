/*
 * Names four selectable kinds of map: BMap, AMap, GoogleMap and QQMap.
 */
package com.calrano.ibliss.viewmodel

enum class SelectedType {
    BMap, AMap,GoogleMap,QQMap
}
