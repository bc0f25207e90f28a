/*
 * Declares no fields or methods; it carries no state or behavior.
 */
package com.pelritia.attendance;

public final class PelritiaApplication_ComponentTreeDeps {
}
