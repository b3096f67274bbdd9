/*
 * Declares an empty public class that holds no state and defines no behaviour.
 */
package app.base;

public class BackgroundEvent {
}
