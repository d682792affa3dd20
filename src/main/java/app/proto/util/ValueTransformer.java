/*
 * Single-method interface that maps one object value to another.
 */
package app.proto.util;

interface ValueTransformer {
    Object transform(Object value);
}
