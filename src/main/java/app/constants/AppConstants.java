/*
 * Declares an empty final class with no members, so it holds no constants.
 */
package app.constants;

public final class AppConstants {}
