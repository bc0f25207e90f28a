/*
 * Declares the method through which SingletonC injects PelritiaApplication.
 */
package com.pelritia.attendance;

public interface PelritiaApplication_GeneratedInjector {
  void injectPelritiaApplication(PelritiaApplication pelritiaApplication);
}
