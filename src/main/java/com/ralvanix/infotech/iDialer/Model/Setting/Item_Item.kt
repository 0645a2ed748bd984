/*
 * Plain mutable pair of an item name and its category string.
 */
package com.ralvanix.infotech.iDialer.Model.Setting

class Item_Item(var itemName: String, var category: String) {}
