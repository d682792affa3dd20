/*
 * Declares a package-private final class with no members or behavior.
 */
package app.proto.util;

final class EmptyHolder {}
