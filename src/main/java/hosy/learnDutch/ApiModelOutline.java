/*
 * Declares a final class with no fields, methods or behaviour.
 */
package hosy.learnDutch;

public final class ApiModelOutline {
}
