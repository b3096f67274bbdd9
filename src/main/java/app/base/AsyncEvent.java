/*
 * An empty class with no fields or methods, so its instances differ only by type.
 */
package app.base;

public class AsyncEvent {
}
