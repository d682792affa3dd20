/*
 * Declares a single callback with no arguments and no result, run through execute.
 */
package app.proto.util;

public interface Action {
    void execute();
}
