/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torrinia.adapter;

class EmptyHolder {
}
