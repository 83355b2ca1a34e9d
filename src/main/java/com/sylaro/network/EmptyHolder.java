/*
 * An empty class, visible only inside this package, with no members.
 */
package com.sylaro.network;

class EmptyHolder {
}
