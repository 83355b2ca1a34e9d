/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sylaro.activity;

class EmptyPlaceholder {
}
