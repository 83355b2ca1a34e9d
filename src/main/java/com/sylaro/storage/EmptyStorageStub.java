/*
 * Declares an empty public class with no fields or methods.
 */
package com.sylaro.storage;

public class EmptyStorageStub {
}
