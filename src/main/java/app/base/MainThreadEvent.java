/*
 * Another empty public class, with no fields, no methods and only the default constructor.
 */
package app.base;

public class MainThreadEvent {
}
