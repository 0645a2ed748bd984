/*
 * Holds an image's name, path and time. Equality and hash use only the path, so items for the same
 * file match, and any object that is not an Ios_ImageItem falls back to identity comparison.
 */
package com.ralvanix.infotech.iDialer.Gallery

class Ios_ImageItem (var stringName: String, var stringPath: String, var long_time: Long): Any() {

    override fun equals(obj: Any?): Boolean {
        return try {
            stringPath == (obj as Ios_ImageItem?)?.stringPath
        } catch (ignored: ClassCastException) {
            super.equals(obj)
        }

    }

    override fun hashCode(): Int = stringPath.hashCode()

    override fun toString(): String {
        return "ImageItem{" +
                "name='" + stringName + '\''.toString() +
                ", path='" + stringPath + '\''.toString() +
                ", time=" + long_time +
                '}'.toString()
    }
}
