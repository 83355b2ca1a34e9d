/*
 * An empty package-private class with no fields or methods.
 */
package com.sylaro.fragment;

class UnusedPlaceholder {
}
