/*
 * An empty public class with only the implicit no-argument constructor and no state.
 */
package app.base;

public class PostingEvent {
}
