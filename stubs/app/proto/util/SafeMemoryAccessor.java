// Stand-in for the protocol-buffer runtime's second list-field accessor; it does the same job as UnsafeMemoryAccessor.
package app.proto.util;

final class SafeMemoryAccessor extends UnsafeMemoryAccessor {
}
