/*
 * Empty subclass of BaseController that adds no fields or overrides.
 */
package app.base;

public class ThirdController extends BaseController {

}
