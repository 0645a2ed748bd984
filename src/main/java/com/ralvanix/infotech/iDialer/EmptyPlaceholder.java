/*
 * Abstract class with no members, so it can only be extended.
 */
package com.ralvanix.infotech.iDialer;

public abstract class EmptyPlaceholder {
}
