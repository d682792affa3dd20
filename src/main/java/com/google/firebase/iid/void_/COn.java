/*
 * Declares an empty interface with no methods or constants.
 */
package com.google.firebase.iid.void_;

public interface COn {
}
