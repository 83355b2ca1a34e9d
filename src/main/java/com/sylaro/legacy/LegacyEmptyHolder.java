/*
 * An empty class, visible only inside this package, with no members.
 */
package com.sylaro.legacy;

class LegacyEmptyHolder {
}
