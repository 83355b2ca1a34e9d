/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sylaro.share;

class EmptyShareStub {
}
