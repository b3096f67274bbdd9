/*
 * An empty public class with no members, so a subclass inherits only Object's methods.
 */
package app.base;

public class BaseController {
}
